package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

// Maps a list index to the content type of the activity at that index.
class AllCategorySectionContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<ActivityResponse>
) : Function1<Int, Any?> {
    /**
     * Returns whatever contentType gives, null included; an out-of-range index throws first.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
