/*
 * Writes the view model's referral code into the ref, or empty when it is null.
 */
package level.game.feature_post_activity.presentation

import kotlin.jvm.internal.Ref

internal fun loadReferralCode(referralCode: Ref.ObjectRef<String>, viewModel: PostActivityViewModel) {
	referralCode
		.element = viewModel.userData.value.referal_code
		?: ""
}
