/*
 * A no-argument click handler that passes its stored option to the toggle callback with false,
 * which marks it deselected.
 */
package level.game.level_core.components

internal class StaggeredTagDeselectClick(
    private val onTagSelectionToggled: (String, Boolean) -> Unit,
    private val currentOption: String
) : Function0<Unit> {
    override fun invoke() {
        onTagSelectionToggled(currentOption, false)
    }
}
