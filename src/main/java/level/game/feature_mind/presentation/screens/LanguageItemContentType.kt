/*
 * Turns an item mapping into an index-based content-type function. The default mapping gives every
 * language the same constant type.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.data.LanguageResponse

internal class LanguageItemContentType(
    private val contentType: (LanguageResponse) -> Any,
    private val items: List<LanguageResponse>,
) : (Int) -> Any {
    /**
     * i must be a valid index into items.
     */
    override fun invoke(i: Int): Any = contentType(items[i])
}

/** The one content type every language cell shares. */
internal object LanguageItemDefaultContentType : (LanguageResponse) -> Any {
    override fun invoke(item: LanguageResponse): Any = "language"
}
