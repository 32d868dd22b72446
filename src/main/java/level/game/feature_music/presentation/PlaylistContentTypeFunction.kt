/*
 * Maps a list index to the content type of that item; an out-of-range index throws.
 */
package level.game.feature_music.presentation

internal class PlaylistContentTypeFunction(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
