package level.game.feature_mind.presentation.screens

import kotlin.jvm.functions.Function1

// Maps a lazy list index to the content type of the item at that position.
class BrowseByCoachesItemContentType(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    /**
     * A null result is returned unchanged; a bad index throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
