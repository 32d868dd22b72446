package level.game.feature_music.presentation

import level.game.level_core.domain.ActivityResponse

/**
 * Supplies the list key for an activity in the playlist.
 */
internal object PlaylistActivityIdSelector : (ActivityResponse) -> Any? {
    /**
     * The id is returned unchanged; activities sharing an id share a key.
     */
    override fun invoke(it: ActivityResponse): Any? {
        return it.id
    }
}
