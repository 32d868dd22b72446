/*
 * A shared action object whose invoke does nothing and returns Unit.
 */
package level.game.feature_body.presentation.screens

internal object DismissExhaustedDownloadAction : () -> Unit {
    override fun invoke() = Unit
}
