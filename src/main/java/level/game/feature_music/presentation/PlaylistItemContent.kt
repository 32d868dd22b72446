/*
 * Renders one playlist card in a lazy list: the index selects a MusicPlaylistItem, a remembered
 * PlaylistCategoryClick binds that item to the category callback, and BoxCardWithoutFillImage
 * draws it using the item's image and name, a song and XP summary line, the stored card size and
 * typography, a fixed dark green background and a static time icon.
 */
package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import level.game.feature_music.data.MusicPlaylistItem
import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.ui.darkGreen
import level.game.level_resources.R

internal class PlaylistItemContent(
    private val items: List<MusicPlaylistItem>,
    private val onCategoryClicked: (name: String, img: String) -> Unit,
    private val playlistCardWidth: Dp,
    private val playlistCardHeight: Dp,
    private val typography: Typography,
) {
    @Composable
    fun Content(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside the bounds of items throws here, so the caller's item count must match
        // this list.
        val item = items[index]
        // Click handler is recreated only when the callback or the item changes.
        val onItemClicked = remember(onCategoryClicked, item) {
            PlaylistCategoryClick(onCategoryClicked, item)
        }
        BoxCardWithoutFillImage(
            onCardClicked = onItemClicked,
            cardWidth = playlistCardWidth,
            cardHeight = playlistCardHeight,
            thumbnailUrl = item.img,
            title = item.name,
            detailsString = "${item.totalSong} songs • ${item.totalXp} XP",
            typography = typography,
            backgroundColor = darkGreen,
            staticThumbnail = R.drawable.stat_icon_time,
        )
    }
}
