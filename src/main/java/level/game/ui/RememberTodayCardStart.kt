/*
 * Picks which IAP banner a card shows, and Compose keeps the pick until the user type, list or
 * referral id changes; both functions return null for an empty list and otherwise fall back to the
 * first entry.
 */
package level.game.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import level.game.feature_iap.data.IapBannerState
import level.game.level_core.components.LevelUserType

@Composable
fun rememberTodayCardState(userType: LevelUserType, iapList: List<IapBannerState>, referralBannerIapId: Int): IapBannerState? {
    return remember(userType, iapList, referralBannerIapId) {
        if (iapList.isEmpty()) return@remember null
        when (userType) {
            LevelUserType.PREMIUM -> {
                // A nonzero referral id takes precedence; for example, id 5 selects the banner
                // with iapId 5 if one is present.
                if (referralBannerIapId != 0) {
                    iapList.firstOrNull { it.iapId == referralBannerIapId } ?: iapList.first()
                } else {
                    // Uses the last purchased banner here, unlike rememberSingleCardState, which
                    // takes the first.
                    iapList.lastOrNull { it.isPurchased } ?: iapList.first()
                }
            }
            else -> {
                iapList.firstOrNull { it.iapId == 0 } ?: iapList.first()
            }
        }
    }
}

@Composable
fun rememberSingleCardState(userType: LevelUserType, iapList: List<IapBannerState>): IapBannerState? {
    return remember(userType, iapList) {
        if (iapList.isEmpty()) return@remember null
        when (userType) {
            LevelUserType.PREMIUM -> iapList.firstOrNull { it.isPurchased } ?: iapList.first()
            LevelUserType.TRIAL -> iapList.firstOrNull { it.iapId == 0 } ?: iapList.first()
            else -> iapList.firstOrNull { it.iapId == 0 } ?: iapList.first()
        }
    }
}
