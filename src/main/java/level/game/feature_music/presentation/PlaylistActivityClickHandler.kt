/*
 * Forwards a tapped activity with source "Music" and its name as the label, using an empty string
 * when the name is null.
 */
package level.game.feature_music.presentation

import level.game.level_core.domain.ActivityResponse

internal class PlaylistActivityClickHandler(
    private val onActivityClicked: (ActivityResponse, String, String) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        onActivityClicked(it, "Music", it.name ?: "")
    }
}
