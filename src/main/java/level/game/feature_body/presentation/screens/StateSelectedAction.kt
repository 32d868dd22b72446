/*
 * Forwards each selected state string unchanged to the onStateSelected callback.
 */
package level.game.feature_body.presentation.screens

internal class StateSelectedAction(
    private val onStateSelected: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        onStateSelected(it)
    }
}
