/*
 * Fetches a new-user discounted product into the today screen state: the creation timestamp is
 * reformatted to today's date format, an elapsed day count is derived, then revenueMapper yields
 * an offer token and its product details.
 */
package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.update
import level.game.level_core.components.LevelUserType
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate

internal suspend fun TodayViewModel.loadDiscountedProduct(userType: String) {
    val createdAt = currentUser.value.created_at
    if (createdAt.isNullOrEmpty()) {
        return // Exit if createdAt is null or empty
    }

    val creationDate = getDateAsYouWant(
        createdAt,
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy/MM/dd"
    ) ?: ""
    // Days elapsed since the account was created
    val dateId = getDifferenceBetweenDates(
        date1 = creationDate,
        date2 = getTodaysDate("yyyy/MM/dd")
    )
    // Premium users and accounts past seven days stop here; e.g. a non-premium user at day 8 still
    // triggers the token lookup, but its result is discarded.
    if (dateId > 7 || userType == LevelUserType.PREMIUM.id) {
        if (userType != LevelUserType.PREMIUM.id) {
            revenueMapper.getOfferTokenForNewUser(dateId)
        }
        return // Exit if dateId > 7 or user is premium
    }

    val response = revenueMapper.getOfferTokenForNewUser(dateId)
    val productId = response?.productId
    val offerId = response?.offerId
    if (productId != null && offerId != null) {
        val discountedProducts = revenueMapper.getOfferedProductDetails(productId, offerId)
        if (discountedProducts != null) {
            // Only non-null details replace discountedProductData; any null id or null details
            // leave it unchanged.
            _todayScreenState.update {
                it.copy(
                    discountedProductData = discountedProducts
                )
            }
        }
    }
}
