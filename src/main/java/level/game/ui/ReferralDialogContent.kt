/*
 * Builds the referral reward dialog from LevelContext state. cashWithdrawable chooses between a
 * withdraw variant and a claim variant for the emoji, title, message, confirm text and cancel
 * visibility. The amount texts read referralClaimed, referralWithdraw and referralWithdrawTotal.
 * Both buttons go to the referral action classes, which run the stored callbacks and then reset
 * the dialog state, and the animation slot hosts a LottieAnimationContent built from the given
 * progress and composition.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.DialogEmoji
import level.game.ui.dialogs.CustomDialog

class ReferralDialogContent(private val levelContext: LevelContext, private val levelTypography: Typography, private val progress: LottieAnimationState, private val composition: LottieCompositionResult) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val customEmoji = if (levelContext.cashWithdrawable.value) DialogEmoji.WITHDRAW_COIN else DialogEmoji.CLAIM_COIN
        // Example: with cashWithdrawable false and referralClaimed 50, the title reads "₹ 50 added
        // to your wallet".
        val title = if (levelContext.cashWithdrawable.value) "Wohoo!" else "\u20B9 ${levelContext.referralClaimed.value} added to your wallet"
        val message = if (levelContext.cashWithdrawable.value) "You earned  \u20B9 ${levelContext.referralWithdraw.value} and can now withdraw it as cash!" else "Minimum withdrawal amount:\n \u20B9 ${levelContext.referralWithdrawTotal.value}"
        val confirmButtonText = if (levelContext.cashWithdrawable.value) "Withdraw now" else "Okay"
        // The cancel button appears only in the withdrawable case.
        val showCancelButton = levelContext.cashWithdrawable.value
        val cancelButtonText = "Maybe Later"

        // Only this dialog passes an animation, wrapped in a composable lambda with the
        // Lottie progress and composition.
        CustomDialog(
            modifier = null,
            nonDismissable = false,
            customEmoji = customEmoji,
            onCancel = ReferralDialogCancelAction(levelContext),
            onConfirm = ReferralDialogConfirmAction(levelContext),
            title = title,
            message = message,
            confirmButtonText = confirmButtonText,
            showCancelButton = showCancelButton,
            cancelButtonText = cancelButtonText,
            levelTypography = levelTypography,
            animationComposable = { LottieAnimationContent(progress, composition)() }
        )
    }
}
