/*
 * Models the coach screens' user actions and requests as a closed set of event types, so a handler
 * can match every case exhaustively.
 */
package level.game.feature_coaches.presentation

import android.content.Context

sealed interface CoachScreenEvents {
    data object LoadCoachList : CoachScreenEvents
    data class LoadCoachDetails(val coachId: String) : CoachScreenEvents
    data class OnSearchTextChanged(val text: String) : CoachScreenEvents;
    /**
     * Carries a callback that receives a Boolean result instead of returning one.
     */
    data class BackPressedFromCoachDetails(val isNotificationScheduled: (Boolean) -> Unit) :
        CoachScreenEvents

    data class onShareClicked(
        val context: Context,
        val coachId: String
    ) : CoachScreenEvents
}
