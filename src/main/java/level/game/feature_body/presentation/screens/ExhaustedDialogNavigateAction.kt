/*
 * Returns a lambda that simply forwards to navigateToPayments when invoked.
 */
package level.game.feature_body.presentation.screens

internal fun ExhaustedDialogNavigateAction(navigateToPayments: () -> Unit) =
    { navigateToPayments() }
