package level.game.feature_sleep.presentation

import level.game.level_core.data.EventHelper

/**
 * Both analytics events are logged before dispatch; languageUpdated runs only when
 * OnLanguageChanged invokes its callback.
 */
internal class LanguageChangedHandler(
    private val eventHelper: EventHelper,
    private val onEvent: (SleepEvents) -> Unit,
    private val languageUpdated: () -> Unit
) : Function2<String, String, Unit> {
    override operator fun invoke(id: String, name: String) {
        eventHelper.buttonClickedEvent("Language Changed", "Sleep Story", "Sleep")
        eventHelper.languageChangeEvent("Sleep Story", name)
        onEvent(SleepEvents.OnLanguageChanged(id) { languageUpdated() })
    }
}
