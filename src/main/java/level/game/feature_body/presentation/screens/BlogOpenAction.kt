/*
 * Callable that navigates to the blog in the section's first data entry.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.data.HighlightedSection

internal class BlogOpenAction(
    private val navigateToBlogs: (String, String) -> Unit,
    private val section: HighlightedSection
) : () -> Unit {

    override fun invoke() {
        // Passes URL then title; it throws if section.data is empty.
        navigateToBlogs.invoke(
            section.data[0].blogUrl,
            section.data[0].blogTitle,
        )
    }
}
