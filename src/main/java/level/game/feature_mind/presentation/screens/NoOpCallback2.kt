/*
 * Empty no-argument handler: invoking it has no effect and returns Unit.
 */
package level.game.feature_mind.presentation.screens

internal object NoOpCallback2 : () -> Unit {
    override fun invoke() = Unit
}
