/*
 * Submits the chosen onboarding tags, hides the edit-preferences screen, then animates the list
 * downward. The submit event is sent first, and the scroll runs in the given coroutine scope.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_mind.presentation.states.MeditationScreenEvents

class SubmitOnboardingTagsAction(
    private val onEvent: (MeditationScreenEvents) -> Unit,
    private val scope: CoroutineScope,
    private val isEditPreferencesScreenVisible: MutableState<Boolean>,
    private val lazyListState: LazyListState,
    private val categoryCardHeight: Float,
) : () -> Unit {
    override fun invoke() {
        onEvent(MeditationScreenEvents.SubmitOnboardingTags)
        isEditPreferencesScreenVisible.value = false
        // The scroll is launched so invoke returns at once. With a card height of 100, the list
        // scrolls 1900 pixels over one second, after one frame.
        scope.launch {
            scrollByCategoryHeight(lazyListState, categoryCardHeight)
        }
    }
}
