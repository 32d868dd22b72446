/*
 * Copies userData's referral code into the reference, using an empty string when it is null.
 */
package level.game.feature_post_activity.presentation

import kotlin.jvm.internal.Ref

internal suspend fun loadReferralCode(
    referralCode: Ref.ObjectRef<String>,
    postActivityViewModel: PostActivityViewModel
) {
    val userData = postActivityViewModel.userData.value
    referralCode.element = userData.referal_code?:""
}
