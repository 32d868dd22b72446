/*
 * Share callback: sets the state flag, then calls onReferralPermissionDenied and after it
 * onReferralCodeShared with the context, in that order. Unlike SetReminderNavigation, it does not
 * navigate itself.
 */
package level.game.feature_post_activity.presentation

import android.content.Context

import androidx.compose.runtime.State

internal class ReferralShareNavigation(val postActivityViewModel: PostActivityViewModel, val context: Context, val state: State<PostActivityState>) : Function0<Unit> {
    override operator fun invoke() {
        state.value.hasNavigatedToReminderWidgetReferral = true
        postActivityViewModel.onReferralPermissionDenied()
        postActivityViewModel.onReferralCodeShared(context)
    }
}
