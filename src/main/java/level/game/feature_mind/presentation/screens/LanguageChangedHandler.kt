/*
 * Turns an (id, name) pair into a CategoriesLanguageChanged event and passes it straight to the
 * wrapped event callback.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.presentation.states.MeditationScreenEvents

internal class LanguageChangedHandler(
    private val onEvents: (MeditationScreenEvents) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(id: String, name: String) {
        onEvents(MeditationScreenEvents.CategoriesLanguageChanged(id, name))
    }
}
