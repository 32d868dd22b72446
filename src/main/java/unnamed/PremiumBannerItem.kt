/*
 * Builds a lazy-list item that shows a premium discount banner for the screen state's discounted
 * product, or draws nothing. It maps the product id to a plan label and checks that the discount
 * lies strictly between 0 and 100 percent. It then draws a spacer and a PremiumBanner, whose click
 * handler is a remembered PremiumBannerClick.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.SpacerHeight20

internal class PremiumBannerItem(
    val screenState: TodayScreenState,
    val goToPayments: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        if (screenState.discountedProductData != null) {
            // The property is read a second time through ?.let, so the block runs only when this
            // second read is non-null.
            screenState.discountedProductData?.let { discountedProductData ->
                // Plan name shown on the banner for the discounted product
                val duration = when (discountedProductData.productId) {
                    "level.game.annual" -> "Annual Plan"
                    "level.game.monthly" -> "Monthly Plan"
                    "level.game.halfyear" -> "Six Months Plan"
                    else -> ""
                }
                val discountPercent = discountedProductData.discountPercent
                // Out-of-range values hide the whole banner, spacer included: 30 shows it, while 0
                // or 100 show nothing.
                if (discountPercent > 0 && discountPercent < 100) {
                    val modifierElement = Modifier
                    Column(
                        modifier = modifierElement,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        SpacerHeight20()
                        // Unknown product ids reach here with an empty planDuration. The click
                        // wrapper is remembered with goToPayments as its key, so it is rebuilt
                        // only when that lambda changes.
                        PremiumBanner(
                            actualPrice = discountedProductData.actualPrice,
                            offerPrice = discountedProductData.discountedPrice,
                            onPremiumClick = remember(goToPayments) { PremiumBannerClick(goToPayments) },
                            planDuration = duration,
                            offPercentage = discountedProductData.discountPercent
                        )
                    }
                }
            }
        }
    }
}
