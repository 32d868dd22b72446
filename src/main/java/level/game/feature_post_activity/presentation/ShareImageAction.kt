/*
 * Adapts the view model's share call into a one-argument callback for a captured picture.
 */
package level.game.feature_post_activity.presentation

import android.content.Context
import android.graphics.Picture
import kotlin.jvm.internal.Ref

internal class ShareImageAction(
    private val postActivityViewModel: PostActivityViewModel,
    private val context: Context,
    private val referralCode: Ref.ObjectRef<String>
) : (Picture) -> Unit {
    override fun invoke(shareBitmap: Picture) {
        // The referral code is read from the shared reference on each call, so later updates to it
        // are used.
        postActivityViewModel.shareImage(context, shareBitmap, referralCode.element)
    }
}
