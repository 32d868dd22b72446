/*
 * Holds the purchased-IAP screen state, where every field has a default, so a bare instance has no
 * activities, dates, purchase data or selection and is not loading.
 */
package level.game.feature_iap.presentation

import java.time.LocalDate
import level.game.feature_iap.data.IapActivityData
import level.game.feature_iap.data.PurchasedIapData
import level.game.feature_iap.domain.IapDateModel
import level.game.level_core.domain.ActivityResponse

/**
 * selectedActivityIndex starts at (0,0,0); todaysDate takes the system date at construction, and
 * copy keeps the earlier value.
 */
data class PurchasesIapScreenState(
    val totalSeriesDuration: String = "",
    val isLoading: Boolean = false,
    val iapActivities: List<IapActivityData> = emptyList(),
    val rangeOfDates: List<IapDateModel> = emptyList(),
    val todaysDate: LocalDate = LocalDate.now(),
    val purchasedIapData: PurchasedIapData? = null,
    val selectedActivityIndex: Triple<Int,Int,Int> = Triple(0,0,0),
    val reviewStars: Int = 0,
    val writtenReview: String = "",
    val lastActivity: ActivityResponse? = null,
    val isSeriesCompleted: Boolean = false,
    val selectedDate: IapDateModel? = null
)
