package level.game.utils

import android.content.Context
import level.game.level_core.screens.referral.ReferralViewModel

/**
 * Binds the view model and context once; each call passes its own Boolean.
 */
val referralShareAction: (ReferralViewModel, Context) -> (Boolean) -> Unit = { referralViewModel: ReferralViewModel, context: Context ->
    { b: Boolean ->
        referralViewModel.onReferralCodeShared(context, b)
    }
}
