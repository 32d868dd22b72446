/*
 * Maps a list index to the stable key of that item through the supplied key function.
 */
package level.game.feature_music.presentation

internal class PlaylistKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
