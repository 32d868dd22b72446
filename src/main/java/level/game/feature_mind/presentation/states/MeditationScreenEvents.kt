/*
 * Defines the closed set of events a meditation screen can send, each a data class or data object
 * that carries only the values that action needs. Because the interface is sealed, a `when` that
 * lists every variant without an else branch stops compiling once a variant is added. Several
 * variants hold a Context or a callback lambda, so an event keeps those objects reachable for as
 * long as it is held.
 */
package level.game.feature_mind.presentation.states

import android.content.Context
import level.game.feature_mind.presentation.screens.TagItem
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse

sealed interface MeditationScreenEvents {
    data class LoadSingleMeditation(val activityId: String) : MeditationScreenEvents

    data class CategoriesLanguageChanged(val languageId: String, val languageName: String) :
        MeditationScreenEvents

    data class LoadCategorisedMeditations(val categoryId: String, val reload: Boolean) :
        MeditationScreenEvents

    data class LoadSeriesMeditation(
        val activityId: String,
        val activityIdToPlay: String,
        val isFromDeeplink: Boolean,
        val isFromIap: Boolean
    ) : MeditationScreenEvents

    /**
     * A data object has exactly one instance, so every use of this event is the same value.
     */
    data object ClearCategories : MeditationScreenEvents
    data class DeleteSingleMeditation(val context: Context, val activity: ActivityResponse) :
        MeditationScreenEvents

    data class LoadAllMeditations(val language: String) : MeditationScreenEvents
    /**
     * The index is not range-checked here, so any Int can be sent.
     */
    data class ChangeCurrentVisibleRecommendation(val index: Int) : MeditationScreenEvents
    data class StartSingleMeditationDownload(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit
    ) : MeditationScreenEvents

    data class StartDownloadFromSeries(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit,
        val activityToDownload: ActivityResponse
    ) : MeditationScreenEvents

    /**
     * activityToDownload defaults to null, so this event can be built from a Context alone.
     */
    data class StartDownloadImmediately(val context: Context, val activityToDownload: ActivityResponse? = null) :
        MeditationScreenEvents

    data class OnOnboardingTagsToggled(val tag: TagItem) : MeditationScreenEvents
    data object SubmitOnboardingTags : MeditationScreenEvents
    data class OnLanguageSelected(val languageId: String) : MeditationScreenEvents
    data class OnFavouriteToggled(val activity: ActivityResponse, val isCurrentPlaying: Boolean) :
        MeditationScreenEvents

    /**
     * isSeries defaults to false when callers omit it.
     */
    data class OnFavouriteToggledForPreviousSessions(val id: String, val isSeries: Boolean = false) :
        MeditationScreenEvents

    data object OnEditPreferencesClosed : MeditationScreenEvents
    data class ShareBlog(val activity: HighlightedData) : MeditationScreenEvents
    data class PlayDownloadedData(val activity: ActivityResponse) : MeditationScreenEvents
    /**
     * Data class equality compares lambdas by reference, so two events with equal toggledTo but
     * different lambda instances are unequal.
     */
    data class OnDndModeToggled(val toggledTo: Boolean, val onGivePermission: () -> Unit) :
        MeditationScreenEvents

    data class ShareMeditation(val activity: ActivityResponse, val isFromController: Boolean) :
        MeditationScreenEvents

    data class DismissAutoDndDialog(val isDissmissedForever: Boolean) :
        MeditationScreenEvents

    data class OnSeriesItemPlayed(val activity: ActivityResponse) :
        MeditationScreenEvents
}
