/*
 * Returns a lambda that just calls the supplied navigateToPayments on invocation.
 */
package level.game.feature_body.presentation.screens

internal fun UpgradeDialogNavigateAction(navigateToPayments: () -> Unit) =
    { navigateToPayments() }
