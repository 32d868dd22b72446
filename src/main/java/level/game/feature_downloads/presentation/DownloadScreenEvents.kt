/*
 * Lists the actions the downloads screen handles: choosing or clearing a category, playing an
 * activity, turning delete mode on or off, adding to or removing from the delete list, and
 * deleting the listed items.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

sealed interface DownloadScreenEvents {

    data class SelectCategory(val category: String) : DownloadScreenEvents
    data object DeselectCategory : DownloadScreenEvents

    data class OnActivityPlayed(val activity: ActivityResponse) : DownloadScreenEvents

    data object DeleteStateOn : DownloadScreenEvents
    data object DeleteStateOff : DownloadScreenEvents

    data class AddItemToDeleteList(val activity: ActivityResponse) : DownloadScreenEvents
    data class RemoveItemFromDeleteList(val activity: ActivityResponse) : DownloadScreenEvents

    data object DeleteTheItems : DownloadScreenEvents
}
