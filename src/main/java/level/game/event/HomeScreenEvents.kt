/*
 * Declares a closed set of event values, each carrying only its action's data, so handlers can
 * match them exhaustively with `when`.
 */
package level.game.event

import level.game.feature_onboarding.domain.TagItem

sealed interface HomeScreenEvents {

    data object LoadTagsAndQuestion : HomeScreenEvents

    data class OnStaggeredOptionSelected(
        val option: TagItem,
        val isSelected: Boolean
    ) : HomeScreenEvents

    data class ResetJourney(
        val journeyId: String
    ) : HomeScreenEvents


    data class OnCustomiseScreenChange(val customiseScreenNum : Int) : HomeScreenEvents
    data class ExpandableOptionSelected(val question : String, val optionSelected : String, val isMultiSelection: Boolean) : HomeScreenEvents

    /**
     * The callback is only carried here; whichever handler receives the event decides when to
     * invoke it.
     */
    data class SaveOnboardingAnswers(
        val onSuccess: () -> Unit
    ) : HomeScreenEvents
}
