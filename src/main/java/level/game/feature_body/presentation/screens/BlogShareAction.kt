/*
 * Callable that logs a share-button click, then emits a blog-shared event for the section's first
 * entry.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedSection

internal class BlogShareAction(
    private val eventHelper: EventHelper,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val section: HighlightedSection
) : () -> Unit {

    override fun invoke() {
        // Logging comes first, so the click is recorded even when an empty section.data makes
        // data[0] throw.
        eventHelper.buttonClickedEvent("Share", "Blog", "Body")
        onEvent(BodySectionEvents.OnBlogShared(section.data[0]))
    }
}
