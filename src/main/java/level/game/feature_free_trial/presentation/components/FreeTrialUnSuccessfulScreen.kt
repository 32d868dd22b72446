/*
 * Fills the shared PaymentStatusScreen with the failed-trial texts and the user's name.
 */
package level.game.feature_free_trial.presentation.components

import androidx.compose.runtime.Composable
import level.game.feature_payments.presentation.PaymentStatusScreen
import level.game.level_core.domain.User

/** Shown when the trial's purchase failed: buy again, or subscribe later (home). */
@Composable
fun FreeTrialUnSuccessfulScreen(
    onSubscribeLaterButtonClicked: () -> Unit,
    onBuyButtonClicked: () -> Unit,
    user: User
) {
    // A null name gives an empty string, so the message still reads as a sentence; "Try again"
    // runs onBuyButtonClicked and the second callback runs onSubscribeLaterButtonClicked.
    PaymentStatusScreen(
        "Free trial not started",
        "Sorry ${user.name.orEmpty()}, your trial could not start. No money was taken.",
        "Try again", onBuyButtonClicked, onSubscribeLaterButtonClicked
    )
}
