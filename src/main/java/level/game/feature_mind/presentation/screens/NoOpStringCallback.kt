/*
 * Empty string handler: invoking it ignores the value and returns Unit.
 */
package level.game.feature_mind.presentation.screens

internal object NoOpStringCallback : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
