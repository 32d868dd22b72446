/*
 * Holds everything one in-app purchase banner needs to render as a single immutable value, with
 * Compose colors for background and text.
 */
package level.game.feature_iap.data

import androidx.compose.ui.graphics.Color

/**
 * isAllBanner defaults to false and category to an empty string, so callers may omit both;
 * category may also be null.
 */
data class IapBannerState(
    val bannerUrl: String,
    val bannerColor: Color,
    val bannerTextColor: Color,
    val isPurchased: Boolean,
    val iapId: Int,
    val priceWithCurrency: String,
    val bannerTitle: String,
    val bannerDescription: String,
    val isAllBanner: Boolean = false,
    val buttonText: String,
    val userCompleted: Int,
    val totalActivities: Int,
    val shortDescription: String,
    val category: String? = ""
)
