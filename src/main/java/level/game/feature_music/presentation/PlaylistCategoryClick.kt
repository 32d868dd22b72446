/*
 * Binds one playlist item to the category click callback; each invocation reads that item's name
 * and image and passes them on.
 */
package level.game.feature_music.presentation

import level.game.feature_music.data.MusicPlaylistItem

internal class PlaylistCategoryClick(
    private val onCategoryClicked: (name: String, img: String) -> Unit,
    private val item: MusicPlaylistItem
) : Function0<Unit> {
    override fun invoke() = onCategoryClicked(item.name, item.img)
}
