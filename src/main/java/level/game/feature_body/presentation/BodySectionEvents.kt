/*
 * Defines the closed set of events that the body section's presentation layer can receive. Events
 * without arguments are data objects, and the rest are data classes carrying ids, flags,
 * activities, a Context or callbacks. Because the interface is sealed, a when over it can be
 * checked for exhaustiveness.
 */
package level.game.feature_body.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.HighlightedData
import level.game.level_core.data.WorkoutPlayListDetails
import level.game.level_core.domain.ActivityResponse

sealed interface BodySectionEvents{
    data object LoadData: BodySectionEvents
    data object LoadBodyStats :BodySectionEvents
    data object ResetState: BodySectionEvents
    data class OnBlogShared(val data: HighlightedData):BodySectionEvents
    data class OnUrlShared(val category: String,val id: String,val isSeries: Boolean):BodySectionEvents
    data class OnSelectCategory(val category: String): BodySectionEvents
    data class OnSelectState(val state: String): BodySectionEvents
    /**
     * showToast defaults to an empty lambda, so senders may omit it. Data-class equality includes
     * this lambda field, so two otherwise identical events are equal only if they hold the same
     * lambda instance.
     */
    data class OnSeriesItemLikeToggled(val activityId: String, val isDropDown: Boolean,  val showToast: ((String)-> Unit) = {}): BodySectionEvents
    data class ToggleFavorite(val activityId: String, val isSeries: Boolean = false, val showToast: ((String)-> Unit) = {} ): BodySectionEvents
    data class ToggleSingleActivityCard(val item: WorkoutPlayListDetails): BodySectionEvents
    data class GetSingleWorkoutData(val workoutId:String): BodySectionEvents
    data class LoadSingleWorkoutDataOffline(val activity: ActivityResponse): BodySectionEvents
    data class LoadSeriesData(val seriesId: String, val isFromDeeplink: Boolean): BodySectionEvents
    /**
     * activityToDownload may be null and defaults to null.
     */
    data class StartDownloadImmediately(val context: Context, val activityToDownload: ActivityResponse? = null): BodySectionEvents
    /**
     * Unlike showToast elsewhere, this callback has no default, so every sender must supply one.
     */
    data class StartSingleWorkoutDownload(val context: Context, val downloadAvailabilityCallback:((DownloadAvailabilityOptions)-> Unit)): BodySectionEvents
    data class StartDownloadFromSeries(val context: Context, val downloadAvailabilityCallback:((DownloadAvailabilityOptions)-> Unit), val activityToDownload: ActivityResponse, val isDropDown: Boolean): BodySectionEvents
    data class DeleteSingleWorkout(val context: Context, val activity: ActivityResponse): BodySectionEvents
    /**
     * calledByUser defaults to false unless the sender sets it.
     */
    data class DndModeToggled(val toggledTo: Boolean, val onGivePermission: ()-> Unit, val calledByUser: Boolean = false): BodySectionEvents
    data class DismissAutoDndDialog(val isDissmissedForever: Boolean): BodySectionEvents
}
