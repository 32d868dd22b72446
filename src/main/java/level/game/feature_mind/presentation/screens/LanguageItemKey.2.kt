package level.game.feature_mind.presentation.screens

import kotlin.jvm.functions.Function1

// Maps a lazy list index to the key of the item at that position.
class LanguageItemKey(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
    /**
     * An index outside items throws; key gets the element, not the index.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
