/*
 * Passes a toggled onboarding tag to the screen's event handler, wrapped in an
 * OnOnboardingTagsToggled event.
 */
package level.game.feature_mind.presentation.screens

import kotlin.Unit
import kotlin.jvm.functions.Function1
import level.game.feature_mind.presentation.states.MeditationScreenEvents

internal class OnboardingTagToggledAction(
    private val onEvent: Function1<MeditationScreenEvents, Unit>
) : Function1<TagItem, Unit> {
    override fun invoke(tagItem: TagItem) {
        onEvent(MeditationScreenEvents.OnOnboardingTagsToggled(tagItem))
    }
}
