package level.game.feature_mind.presentation.screens

import kotlin.jvm.functions.Function1

// Maps a lazy list index to the content type of the item at that position.
class LanguageItemContentType(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    /**
     * The result may be null and is passed through unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
