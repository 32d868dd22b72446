/*
 * Lists the events the breathwork presentation layer can receive, as a sealed interface so that a
 * when over them can cover every case without an else branch. Data objects carry no payload. Data
 * classes carry an id, an activity, a Context, or callbacks that the receiver can invoke back
 * toward the UI.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

sealed interface BreathworkEvents {
    data class LoadBreathworkDetails(val id: String) : BreathworkEvents

    data object LoadBreathworkList : BreathworkEvents

    /**
     * Unlike OnFavouriteToggled, which carries nothing, this event names its own activity, which
     * may be null.
     */
    data class OnParticularFavouriteToggled(val activity: ActivityResponse?) : BreathworkEvents
    data object OnFavouriteToggled : BreathworkEvents

    data class OnDndToggle(
        val isDndOn: Boolean,
        val onGivePermission: () -> Unit
    ) : BreathworkEvents

    data class StartDownload(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit,
        val activity: ActivityResponse? = null
    ) : BreathworkEvents
    
    data class ShareBreathework(val context: Context) : BreathworkEvents

    data class ShareParticularBreathework(
        val context : Context,
        val activity : ActivityResponse?
    ) : BreathworkEvents

    data object ResetState : BreathworkEvents

    data class DeleteActivity(
        val context : Context,
        val activity: ActivityResponse?
    ) : BreathworkEvents
}
