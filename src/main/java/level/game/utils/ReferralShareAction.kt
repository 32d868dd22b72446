/*
 * Two ways to report a shared referral code to the view model. The class always passes true
 * together with the given string. The curried lambda passes a flag chosen by the caller and no
 * string.
 */
package level.game.utils

import android.content.Context
import level.game.level_core.screens.referral.ReferralViewModel

@Suppress(names = ["EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE"])
internal class ReferralShareAction(
    private val referralViewModel: ReferralViewModel,
    private val context: Context,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        referralViewModel.onReferralCodeShared(context, true, p1)
    }
}

/**
 * Given a view model and a context, it returns a Boolean callback that is bound to both of them.
 */
val referralShareAction: (ReferralViewModel, Context) -> (Boolean) -> Unit = { referralViewModel: ReferralViewModel, context: Context ->
    { b: Boolean ->
        referralViewModel.onReferralCodeShared(context, b)
    }
}
