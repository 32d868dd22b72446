/*
 * Maps a download-availability result to one of three dialogs on the shared LevelContext: an
 * upgrade prompt for non-premium users, a first-download notice for monthly users, or a
 * limit-reached notice. Each case writes its dialog text into LevelContext state and passes
 * confirm and dismiss callbacks to a toggle call. Premium navigation and the immediate-download
 * event go back out through the injected lambdas. Any other option does nothing.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

internal class DownloadAvailabilityHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPremium: () -> Unit,
    private val onEvents: (MeditationScreenEvents) -> Unit,
    private val activity: ActivityResponse,

    ) : (DownloadAvailabilityOptions) -> Unit {

    override fun invoke(option: DownloadAvailabilityOptions) {

        when (option) {

            DownloadAvailabilityOptions.NotAPremiumUser -> {

                // The description is written before the toggle, so it is already in place when the
                // dialog turns on.
                levelContext.downloadDialogDescriptionText.value =
                    context.getString(R.string.upgradeForFeature2)

                levelContext.toggleDownloadAvailableForPremiumDialog(
                    true,
                    {

                        navigateToPremium()

                    },
                    {

                        levelContext.toggleDownloadAvailableForPremiumDialog(false)

                    }
                )

            }

            is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {

                // Confirming starts a download of the activity given at construction, not of one
                // chosen in the dialog.
                levelContext.toggleMonthlyUserFirstDownloadDialog(
                    true,
                    {

                        onEvents(
                            MeditationScreenEvents.StartDownloadImmediately(
                                context,
                                activity
                            )
                        )

                    }
                )

                // With a count of 3 the title reads "3 Activities Left". This text is built in
                // code, not taken from a resource.
                levelContext.monthlyUserFirstDownloadText.value =
                    "${option.count} Activities Left"

                levelContext.monthlyUserFirstDownloadDesc.value =
                    "${context.getString(R.string.canDownloadOnly)} ${option.count} ${
                        context.getString(
                            R.string.activitiesWithCurrPlan
                        )
                    }"

            }

            is DownloadAvailabilityOptions.LimitExhausted -> {

                // With a count of 10 this reads "You have downloaded all 10 " followed by the
                // downloadExhausted string.
                val text =
                    "You have downloaded all ${option.count} ${context.getString(R.string.downloadExhausted)}"

                levelContext.toggleDownloadExhaustedDialog(
                    true,
                    {

                        navigateToPremium()

                    },
                    {

                        // Dismissing closes the dialog with null callbacks and an empty message.
                        levelContext.toggleDownloadExhaustedDialog(false, null, null, "")

                    },
                    text
                )

            }

            else -> {}

        }

    }

}
