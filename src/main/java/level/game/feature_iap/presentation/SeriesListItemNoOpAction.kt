/*
 * No-argument callback that does nothing when it is invoked.
 */
package level.game.feature_iap.presentation

internal object SeriesListItemNoOpAction : () -> Unit { override fun invoke() {} }
