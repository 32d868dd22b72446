/*
 * Runs the downloads screen: it collects the downloads from CommonOfflineRepo into a StateFlow,
 * groups them by a label derived from each activity's type, and handles UI events. Category choice
 * and delete mode live in that StateFlow. Activities marked for deletion live in a separate
 * Compose snapshot list, which DeleteTheItems passes to the repository before emptying it.
 */
package level.game.feature_downloads.presentation

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.domain.CommonOfflineRepo

@HiltViewModel
class DownloadsViewModel @Inject constructor(
   private val commonOfflineRepo: CommonOfflineRepo
) : ViewModel() {

   private val _downloadsScreenState  = MutableStateFlow(DownloadsScreenState())

   val downloadsScreenState = _downloadsScreenState.asStateFlow()

   /**
    * Set by OnActivityPlayed, and null until an activity is played.
    */
   val activityToPlay = MutableStateFlow<ActivityResponse?>(null)

   /**
    * Maps activityType codes to category labels, which serve both as grouping keys and as
    * selectedCategory values.
    */
   private val activityTypeToTextMap = mapOf(
      3 to "Music",
      2 to "Meditation",
      1 to "Workouts",
      5 to "Sleep",
      21 to "Wisdom Stories"
   )

   /**
    * Holds the activities chosen for deletion as a snapshot list, so Compose readers recompose on
    * each add and remove.
    */
   val selectedActivitiesToDelete = mutableStateListOf<ActivityResponse>()

   init {
      viewModelScope.launch {
      }
   }


   /**
    * Starts a collector that regroups the downloads on every repository emission. For example,
    * activityType 2 selects "Meditation" only when a Meditation group exists, and otherwise "All".
    * Each emission resets selectedCategory this way, which replaces any category set through
    * SelectCategory.
    */
   fun getDownloadedItems(activityType: Int){
      viewModelScope.launch {
         commonOfflineRepo.getAllDownloads().collect { downloads ->
            _downloadsScreenState.update {
               // Types absent from the map get an empty label and form their own group.
               var processedDownloads = downloads.groupBy { activityTypeToTextMap[it.downloadedActivity.activityType]?:"" }
               it.copy(
                  downloadedItemCategorised = processedDownloads,
                  selectedCategory = activityTypeToTextMap[activityType]?.let { name ->
                     if(processedDownloads.containsKey(name))  name
                     else "All"
                  }?:"All"
               )
            }

         }
      }
   }

   fun onEvent(event: DownloadScreenEvents) {
      when (event) {
         is DownloadScreenEvents.OnActivityPlayed -> {
            activityToPlay.update {
               event.activity
            }
         }

         is DownloadScreenEvents.AddItemToDeleteList -> {
            // Toggles the activity's selection
            if(!selectedActivitiesToDelete.contains(event.activity)){
               selectedActivitiesToDelete.add(event.activity)
            }else {
               selectedActivitiesToDelete.remove(event.activity)
            }
         }
         is DownloadScreenEvents.RemoveItemFromDeleteList -> {
            selectedActivitiesToDelete.remove(event.activity)
         }
         // Leaving delete mode also empties the selection.
         DownloadScreenEvents.DeleteStateOff -> {
            _downloadsScreenState.update {
               it.copy(
                  isInDeleteState = false
               )
            }
            selectedActivitiesToDelete.removeAll(selectedActivitiesToDelete)
         }
         DownloadScreenEvents.DeleteStateOn -> {
            _downloadsScreenState.update {
               it.copy(
                  isInDeleteState = true
               )
            }
         }

         is DownloadScreenEvents.SelectCategory -> {
            _downloadsScreenState.update {
               it.copy(
                  selectedCategory = event.category
               )
            }
         }
         DownloadScreenEvents.DeselectCategory -> {
            _downloadsScreenState.update {
               it.copy(
                  selectedCategory = "All"
               )
            }
         }
         // Deletes each selected activity by id, in order, within one coroutine, then empties the
         // selection; delete mode itself stays on.
         DownloadScreenEvents.DeleteTheItems -> {
            viewModelScope.launch{
                selectedActivitiesToDelete.forEach {
                   commonOfflineRepo.deleteDownloadedActivity(it.id)
                }
               selectedActivitiesToDelete.removeAll(selectedActivitiesToDelete)
            }
         }
      }
   }
}
