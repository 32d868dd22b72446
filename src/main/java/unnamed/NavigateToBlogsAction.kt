/*
 * Opens the first highlighted blog by passing its URL and title to navigateToBlogs. A null
 * section, data list or field becomes an empty string.
 */
package unnamed

import level.game.feature_today.presentation.states.TodayScreenState

internal class NavigateToBlogsAction(
    private val navigateToBlogs: (String, String) -> Unit,
    private val screenState: TodayScreenState
) : Function0<Unit> {
    override fun invoke() {
        val articleUrl = screenState.todayHighlightedSection?.data?.get(0)?.blogUrl ?: ""
        val articleTitle = screenState.todayHighlightedSection?.data?.get(0)?.blogTitle ?: ""
        navigateToBlogs(articleUrl, articleTitle)
    }
}
