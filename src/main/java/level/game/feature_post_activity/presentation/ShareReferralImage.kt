/*
 * Shares a received Picture through the view model, reading the referral code from the Ref at call
 * time; null becomes an empty string.
 */
package level.game.feature_post_activity.presentation

import android.content.Context
import android.graphics.Picture
import kotlin.jvm.internal.Ref

internal class ShareReferralImage(
    private val postActivityViewModel: PostActivityViewModel,
    private val context: Context,
    private val referralCode: Ref.ObjectRef<String>
) : (Picture) -> Unit {
    override fun invoke(it: Picture) {
        postActivityViewModel.shareImage(context, it, referralCode.element ?: "")
    }
}
