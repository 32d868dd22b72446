/*
 * Handles a course banner tap by logging a button-click event from the Today screen and then
 * opening the course page; the index is ignored.
 */
package unnamed

import level.game.level_core.data.EventHelper

internal class CourseBannerClick(
    private val eventHelper: EventHelper,
    private val navigateToCoursePage: () -> Unit
) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        eventHelper.buttonClickedEvent(
            buttonName = "Course Ad Banner",
            imFrom = "Today"
        )
        navigateToCoursePage()
    }
}
