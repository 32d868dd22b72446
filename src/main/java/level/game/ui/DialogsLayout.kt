/*
 * Shows the app's global modal dialogs, each one controlled by its own boolean flag on the shared
 * level context. Every dialog sits in an AnimatedVisibility block keyed on its flag, and all the
 * blocks are siblings in one full-screen Box, so the flags are independent and more than one
 * dialog can be visible at once. This layout never sets a flag to true; it only reads the flags
 * and clears them from dismiss or button callbacks. Some dialogs turn off back-press and
 * outside-tap dismissal and pass an empty onDismissRequest, so only their own button callback can
 * close them.
 */
package level.game.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.GoogleFitPermissionDialog

import unnamed.levelContext

/**
 * eventHelper is not used by the layout itself. It is only passed on, to AutoDndDialog and
 * StepsPermissionDialog.
 */
@Composable
fun DialogsLayout(
    eventHelper: EventHelper
) {
    // Every visibility flag is read through .value during composition. That read is what lets a
    // write made elsewhere show or hide the matching block here.
    val levelContext = levelContext()
    // Falls back to levelCompactTypography when the context has no typography. This one resolved
    // value is passed to every dialog below that takes a typography.
    val levelTypography = levelContext.typography ?: levelCompactTypography
    // Alignment only places the CustomDialog and GoogleFitPermissionDialog blocks. The
    // Dialog-wrapped ones open in their own windows.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
        content = {
            AnimatedVisibility(visible = levelContext.isAutoDndDialogVisible.value) {
                // Uses the default DialogProperties, so a back press or an outside tap calls
                // onDismissRequest. That callback and the dialog's own close callback both clear
                // the same flag.
                Dialog(onDismissRequest = {
                    levelContext.isAutoDndDialogVisible.value = false
                }, content = {
                    AutoDndDialog(levelTypography, eventHelper, levelContext) {
                        // Close callback handed to AutoDndDialog, together with eventHelper and
                        // the context.
                        levelContext.isAutoDndDialogVisible.value = false
                    }
                })
            }
            AnimatedVisibility(visible = levelContext.skippingMeditationDialog.value) {
                // With back-press and outside-tap dismissal both off, the empty onDismissRequest
                // below is never the way out. The dialog stays until SkippingMeditationDialog
                // calls its callback.
                val properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                )
                Dialog(onDismissRequest = {
                }, content = {
                    SkippingMeditationDialog(levelTypography) {
                        // This callback is the only place in this layout that clears
                        // skippingMeditationDialog.
                        levelContext.skippingMeditationDialog.value = false
                    }
                }, properties = properties)
            }
            AnimatedVisibility(visible = levelContext.journeyChangeDialog.value) {
                // Same locked-down pattern as the meditation dialog: only JourneyChangeDialog's
                // callback can close it.
                val properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                )
                Dialog(onDismissRequest = {
                }, content = {
                    JourneyChangeDialog(levelContext, levelTypography) {
                        // Hiding the dialog also resets changeJourneyInProgress in the same
                        // callback. Closing it therefore always clears both flags together.
                        levelContext.journeyChangeDialog.value = false
                        levelContext.changeJourneyInProgress.value = false
                    }
                }, properties = properties)
            }
            AnimatedVisibility(visible = levelContext.referralClaimDialog.value) {
                // The Lottie asset is loaded inside the AnimatedVisibility, so it is only
                // requested while the referral dialog is shown. The composition and looping
                // progress states are passed to ReferralClaimDialog rather than created inside it.
                val composition = rememberLottieComposition(
                    LottieCompositionSpec.Asset(
                        "journey_rating_success.json"
                    )
                )
                // Loops the animation forever while the block is composed. composition.value is
                // null until the asset has loaded.
                val progress = animateLottieCompositionAsState(
                    composition = composition.value,
                    iterations = LottieConstants.IterateForever,
                )
                // Back and outside dismissal are off, so only the ReferralClaimDialog callback can
                // clear referralClaimDialog.
                val properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                )
                Dialog(onDismissRequest = {
                }, content = {
                    ReferralClaimDialog(levelContext = levelContext, levelTypography = levelTypography, composition = composition, progress = progress) {
                        levelContext.referralClaimDialog.value = false
                    }

                }, properties = properties)
            }
            AnimatedVisibility(visible = levelContext.skippingDfadDialog.value) {
                // Locked down like the other skipping dialogs: no back or outside dismissal.
                val properties = DialogProperties(
                    dismissOnBackPress = false, dismissOnClickOutside = false,
                )
                Dialog(onDismissRequest = {
                }, content = {
                    SkippingDfadDialog(levelTypography) {
                        // The sole path in this layout that clears skippingDfadDialog.
                        levelContext.skippingDfadDialog.value = false
                    }
                }, properties = properties)
            }
            AnimatedVisibility(visible = levelContext.forceUpdate.value) {
                // Back and outside dismissal are off, and ForceUpdateDialog gets no close
                // callback, only the context. Nothing in this layout ever clears forceUpdate.
                val properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                )
                Dialog(onDismissRequest = {
                }, content = {
                    ForceUpdateDialog(levelTypography, levelContext)
                }, properties = properties)
            }
            AnimatedVisibility(visible = levelContext.isGoogleFitInfoDialogVisible.value) {
                // Not wrapped in a Dialog here. Its trailing lambda is the only code in this
                // layout that clears the flag.
                GoogleFitPermissionDialog {
                    levelContext.isGoogleFitInfoDialogVisible.value = false
                }
            }
            AnimatedVisibility(visible = levelContext.isDeleteAllActivitiesDialogVisible.value) {
                // Both callbacks do the same thing: they only hide the dialog. Neither one runs
                // any other action from this layout.
                CustomDialog(
                    title = "Are you sure?",
                    message = "When selected items are deleted from downloads, you won’t be able to access them in offline mode.",
                    littleButtonText = "Cancel",
                    bigButtonText = "Delete",
                    deleteButton = true,
                    onConfirmation = {
                        levelContext.isDeleteAllActivitiesDialogVisible.value = false
                    },
                    onCancel = {
                        levelContext.isDeleteAllActivitiesDialogVisible.value = false

                    },
                    levelTypography = levelTypography
                )
            }
            AnimatedVisibility(visible = levelContext.isReminderDeleteDialogVisible.value) {
                // Each button runs the action the edit screen handed over, then hides the dialog:
                // "Back" its confirm action, "Delete" its cancel action, which deletes the reminder.
                CustomDialog(
                    title = "Are you sure?",
                    message = "This will stop reminders for daily activity.",
                    littleButtonText = "Back",
                    bigButtonText = "Delete",
                    deleteButton = true,
                    onConfirmation = DeleteReminderConfirmAction(levelContext),
                    onCancel = DeleteReminderCancelAction(levelContext),
                    levelTypography = levelTypography
                )
            }
            AnimatedVisibility(visible = levelContext.isDfadSkippingDialogVisible.value) {
                // Texts come from string resources, unlike the hard-coded texts in the other
                // CustomDialogs. Both callbacks simply clear isDfadSkippingDialogVisible.
                CustomDialog(
                    title = stringResource(R.string.dfadSkipDialogTitle),
                    message = stringResource(R.string.dfadSkipDialogDesc),
                    littleButtonText = stringResource(R.string.startnNow),
                    bigButtonText = stringResource(R.string.iWillRisk),
                    deleteButton = true,
                    onConfirmation = {
                        levelContext.isDfadSkippingDialogVisible.value = false
                    },
                    onCancel = {
                        levelContext.isDfadSkippingDialogVisible.value = false

                    },
                    levelTypography = levelTypography
                )
            }
            AnimatedVisibility(visible = levelContext.skippingWorkoutDialog.value) {
                val dialogWidth = levelContext.screenWidth - 100.dp
                // Only back-press dismissal is turned off here. An outside tap still calls
                // onDismissRequest, and that clears skippingWorkoutDialog just like the dialog's
                // own callback.
                val properties = DialogProperties(
                    dismissOnBackPress = false,
                )
                Dialog(onDismissRequest = {
                    levelContext.skippingWorkoutDialog.value = false
                }, content = {
                    SkippingWorkoutDialog(levelTypography) {
                        levelContext.skippingWorkoutDialog.value = false
                    }
                }, properties = properties)
            }
            AnimatedVisibility(visible = levelContext.isNotInternetAvailableDialogVisible.value) {
                // The canGoToDownloadsFromNoInternetDialog flag changes the button label, the
                // deleteButton styling and the confirm behaviour. Example: with the flag true the
                // little button reads " My Downloads" (with a leading space), deleteButton is
                // true, and confirming hides the dialog and then calls triggerEyeMindScreenShow.
                // With the flag false the label is "Exit", deleteButton is false, and confirming
                // only hides the dialog.
                CustomDialog(
                    showImage = false,
                    title = "You’re not connected \nto the internet.",
                    message = "Go to \"My Downloads\" to access your activities offline.",
                    littleButtonText = if (levelContext.canGoToDownloadsFromNoInternetDialog.value)  " My Downloads" else "Exit",
                    bigButtonText = "Cancel",
                    deleteButton = levelContext.canGoToDownloadsFromNoInternetDialog.value,
                    onConfirmation = {
                        levelContext.isNotInternetAvailableDialogVisible.value = false
                        if (levelContext.canGoToDownloadsFromNoInternetDialog.value) {
                            // Runs after isNotInternetAvailableDialogVisible has been cleared. The
                            // condition reads a different flag, so clearing the first one does not
                            // affect this check.
                            levelContext.triggerEyeMindScreenShow()
                        }

                    },
                    onCancel = {
                        levelContext.isNotInternetAvailableDialogVisible.value = false

                    },
                    levelTypography = levelTypography
                )
            }
            AnimatedVisibility(visible = levelContext.isDownloadAvailableForPremiumDialogVisible.value) {
                // Default properties, so a back press, an outside tap and the dialog's own
                // callback all clear the same flag.
                Dialog(onDismissRequest = {
                    levelContext.isDownloadAvailableForPremiumDialogVisible.value = false

                }, content = {
                    DownloadForPremiumDialog(levelTypography) {
                        levelContext.isDownloadAvailableForPremiumDialogVisible.value = false
                    }
                })
            }
            AnimatedVisibility(visible = levelContext.monthlyUserFirstDownload.value) {
                // MonthlyUserFirstDownloadDialog gets the context rather than a close callback.
                // Within this layout only onDismissRequest clears monthlyUserFirstDownload.
                Dialog(onDismissRequest = {
                    levelContext.monthlyUserFirstDownload.value = false

                }, content = {
                    MonthlyUserFirstDownloadDialog(levelContext, levelTypography)
                })
            }
            AnimatedVisibility(visible = levelContext.isActivityDeleteDialogVisible.value) {
                // From here to the end, every block uses the same shape: a Dialog with default
                // properties whose onDismissRequest clears the flag, and a body that receives the
                // context instead of a close callback.
                Dialog(onDismissRequest = {
                    levelContext.isActivityDeleteDialogVisible.value = false
                }, content = {
                    ActivityDeleteDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.isDndPermissionDialogVisible.value) {
                Dialog(onDismissRequest = {
                    levelContext.isDndPermissionDialogVisible.value = false
                }, content = {
                    DndPermissionDialog(levelTypography = levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.isSameJourney.value) {
                // The flag is isSameJourney, but the body shown is SkippingJourneyDialog.
                Dialog(onDismissRequest = {
                    levelContext.isSameJourney.value = false
                }, content = {
                    SkippingJourneyDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.isAffirmationErrorDialogShown.value) {
                Dialog(onDismissRequest = {
                    levelContext.isAffirmationErrorDialogShown.value = false
                }, content = {
                    AffirmationErrorDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.skippingSleepDialog.value) {
                Dialog(onDismissRequest = {
                    levelContext.skippingSleepDialog.value = false
                }, content = {
                    SkippingSleepDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.isAffirmationAudioPermissionDialogShown.value) {
                // Unlike its neighbours, this dialog takes no typography, only the context. The
                // same is true of the audio-video variant below.
                Dialog(onDismissRequest = {
                    levelContext.isAffirmationAudioPermissionDialogShown.value = false
                }, content = {
                    AffirmationAudioPermissionDialog(levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.isAffirmationAudioVideoPermissionDialogShown.value) {
                Dialog(onDismissRequest = {
                    levelContext.isAffirmationAudioVideoPermissionDialogShown.value = false
                }, content = {
                    AffirmationAudioVideoPermissionDialog(levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.isStepsPermissionDialogShown.value) {
                // The second and last place that receives eventHelper.
                Dialog(onDismissRequest = {
                    levelContext.isStepsPermissionDialogShown.value = false
                }, content = {
                    StepsPermissionDialog(levelTypography, eventHelper, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.isStepsTargetDialogShown.value) {
                Dialog(onDismissRequest = {
                    levelContext.isStepsTargetDialogShown.value = false
                }, content = {
                    StepsTargetDialog(levelContext, levelTypography)
                })
            }
            AnimatedVisibility(visible = levelContext.isLogoutDialogVisible.value) {
                Dialog(onDismissRequest = {
                    levelContext.isLogoutDialogVisible.value = false
                }, content = {
                    LogoutDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.premiumRequiredForCommunityDialogVisible.value) {
                // The flag premiumRequiredForCommunityDialogVisible controls
                // NonPremiumCommunityShareDialog.
                Dialog(onDismissRequest = {
                    levelContext.premiumRequiredForCommunityDialogVisible.value = false
                }, content = {
                    NonPremiumCommunityShareDialog(levelTypography, levelContext)
                })
            }

            AnimatedVisibility(visible = levelContext.isDownloadExhaustedDialogVisible.value) {
                Dialog(onDismissRequest = {
                    levelContext.isDownloadExhaustedDialogVisible.value = false
                }, content = {
                    DownloadExhaustedDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.diaryBackWarning.value) {
                // The diary and subscription warning composables are called by their lowercase
                // names exactly as they stand.
                Dialog(onDismissRequest = {
                    levelContext.diaryBackWarning.value = false
                }, content = {
                    exitDiaryWarningDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.subscriptionCancelWarning.value) {
                Dialog(onDismissRequest = {
                    levelContext.subscriptionCancelWarning.value = false
                }, content = {
                    cancelSubscriptionWarningDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.diaryDeleteWarning.value) {
                Dialog(onDismissRequest = {
                    levelContext.diaryDeleteWarning.value = false
                }, content = {
                    deleteDiaryWarningDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.isNotificationPermissionDialogForRemindersVisible.value) {
                // Back press or an outside tap clears
                // isNotificationPermissionDialogForRemindersVisible.
                Dialog(onDismissRequest = {
                    levelContext.isNotificationPermissionDialogForRemindersVisible.value = false
                }, content = {
                    NotificationPermissionForRemindersDialog(levelTypography, levelContext)
                })
            }
            AnimatedVisibility(visible = levelContext.isCannotAccessContentDialogVisible.value) {
                // Last block in the Box. Like the others, it is hidden only when
                // isCannotAccessContentDialogVisible becomes false.
                Dialog(onDismissRequest = {
                    levelContext.isCannotAccessContentDialogVisible.value = false
                }, content = {
                    cannotAccessContent(levelTypography, levelContext)
                })
            }
        }
    )
}
