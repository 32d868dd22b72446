/*
 * Click handler for a selectable tag that flips the tag's selected state through the callback and
 * allows at most three selected options.
 */
package level.game.level_core.components

import android.content.Context
import android.widget.Toast

internal class StaggeredTagsSelectionClick(
    private val isSelected: Boolean,
    private val selectedMeditationTypes: List<String>,
    private val onTagSelectionToggled: (String, Boolean) -> Unit,
    private val currentOption: String,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // Deselecting always goes through; when three or more are already selected, a new
        // selection shows a toast and skips the callback.
        if (!isSelected && selectedMeditationTypes.size >= 3) {
            Toast.makeText(context, "You can select upto 3 options", Toast.LENGTH_SHORT).show()
        } else {
            onTagSelectionToggled(currentOption, !isSelected)
        }
    }
}
