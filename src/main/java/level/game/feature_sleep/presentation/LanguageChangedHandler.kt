/*
 * Handles a language pick in two steps: it logs a button-click event and a language-change event
 * through eventHelper, then sends an OnLanguageChanged event.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.data.EventHelper

internal class LanguageChangedHandler(
    private val eventHelper: EventHelper,
    private val onEvent: (SleepEvents) -> Unit,
    private val languageUpdated: () -> Unit
) : (String, String) -> Unit {
    override fun invoke(id: String, name: String) {
        eventHelper.buttonClickedEvent(
            "Language Changed",
            "Sleep Meditation",
            "Sleep"
        )
        eventHelper.languageChangeEvent(
            "Sleep Meditation",
            name
        )
        // Only the id goes into the event, while name is used just for logging; languageUpdated
        // runs only when the event's callback is invoked.
        onEvent(SleepEvents.OnLanguageChanged(id) { languageUpdated() })
    }
}
