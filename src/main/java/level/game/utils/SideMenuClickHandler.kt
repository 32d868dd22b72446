/*
 * Handles the side menu tap: it logs a "Side Menu" button click from Today, then calls the
 * supplied openNavigationBar callback.
 */
package level.game.utils

import level.game.level_core.data.EventHelper

class SideMenuClickHandler(
    private val eventHelper: EventHelper,
    private val openNavigationBar: () -> Unit
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Side Menu",
            imFrom = "Today"
        )
        openNavigationBar.invoke()
    }
}
