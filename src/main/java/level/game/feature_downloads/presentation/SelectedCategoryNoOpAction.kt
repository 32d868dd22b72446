/*
 * A no-argument callback with an empty body; invoking it does nothing.
 */
package level.game.feature_downloads.presentation

internal object SelectedCategoryNoOpAction : () -> Unit {
    override fun invoke() { }
}
