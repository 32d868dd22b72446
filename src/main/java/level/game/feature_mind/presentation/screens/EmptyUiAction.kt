/*
 * A shared no-argument callback object that does nothing when it is invoked.
 */
package level.game.feature_mind.presentation.screens

internal object EmptyUiAction : () -> Unit {

    override fun invoke() {}

}
