/*
 * Wraps a list of MusicPlaylistItem entries as one playlist, with data-class equality and copy.
 */
package level.game.feature_music.data

data class MusicPlaylist(
    val musicPlaylistStaticData : List<MusicPlaylistItem>
)
