/*
 * Turns a download request into dialogs on the shared LevelContext. The returned callback asks
 * startDownload to fetch the chosen activity, then reacts to the availability status that
 * startDownload reports back. Users without premium, and users whose download limit is used up,
 * are offered navigation to premium. Monthly users on a first download see how many downloads
 * remain and may confirm to request the download again. Dialog text is written into LevelContext
 * state values as the dialogs are toggled.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

fun startDownloadForActivity(
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    context: Context,
    levelContext: LevelContext,
    navigateToPremium: () -> Unit,
    activity: ActivityResponse,
): (ActivityResponse) -> Unit = { selectedActivity: ActivityResponse ->
    startDownload(
        context,
        { downloadStatus ->
            when (downloadStatus) {
                // Confirming here, as in the exhausted-limit case, routes to navigateToPremium
                // rather than retrying the download.
                DownloadAvailabilityOptions.NotAPremiumUser -> {
                    // The description is written before the dialog is toggled on, and cancelling
                    // only hides the dialog again with empty actions.
                    levelContext.downloadDialogDescriptionText.value =
                        context.getString(R.string.upgradeForFeature2)
                    levelContext.toggleDownloadAvailableForPremiumDialog(
                        isVisible = true,
                        confirmAction = {
                            navigateToPremium()
                        },
                        cancelAction = {
                            levelContext.toggleDownloadAvailableForPremiumDialog(
                                false,
                                {},
                                {}
                            )
                        }
                    )
                }

                is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                    // Retry requests the selected activity again with a no-op status callback, so
                    // its outcome shows no dialog here.
                    levelContext.toggleMonthlyUserFirstDownloadDialog(
                        isVisible = true,
                        confirmAction = {
                            startDownload(context, {}, selectedActivity)
                        }
                    )
                    // For a count of 3 the title reads "3 Activities Left". The description below
                    // joins two resource strings around the same count with single spaces.
                    levelContext.monthlyUserFirstDownloadText.value =
                        "${downloadStatus.count} Activities Left"
                    levelContext.monthlyUserFirstDownloadDesc.value =
                        context.getString(R.string.canDownloadOnly) + " " + downloadStatus.count + " " + context.getString(
                            R.string.activitiesWithCurrPlan
                        )
                }

                is DownloadAvailabilityOptions.LimitExhausted -> {
                    // The count and a resource string form the dialog text. Cancelling hides the
                    // dialog and clears its text, while confirming opens premium.
                    val activitiesCompleteText = "You have downloaded all ${downloadStatus.count} ${
                        context.getString(R.string.downloadExhausted)
                    }"
                    levelContext.toggleDownloadExhaustedDialog(
                        isVisible = true,
                        confirmAction = {
                            navigateToPremium()
                        },
                        cancelAction = {
                            levelContext.toggleDownloadExhaustedDialog(
                                false,
                                {},
                                {},
                                ""
                            )
                        },
                        downloadExhaustedDialogText = activitiesCompleteText
                    )
                }

                // A download that may go ahead shows no dialog.
                else -> {}
            }
        },
        selectedActivity
    )
}
