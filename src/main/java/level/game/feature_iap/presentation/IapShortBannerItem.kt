/*
 * Draws one short IAP banner as a fixed-size, rounded, tappable row: an optional square image,
 * then a column with the title, the short description and a pill. The pill shows progress once the
 * IAP is bought and the price before. All colors and sizes come from the caller; nothing is
 * stored.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelCompactTypography

/**
 * A short IAP banner in bannerColor: image, title and short description, then the progress
 * (userCompleted of totalActivities) once bought, or the button with its price before. A tap
 * anywhere runs onClick with iapId.
 */
@Composable
fun IapShortBannerItem(
    iapBoxWidth: Dp,
    title: String,
    bannerUrl: String,
    bannerColor: Color,
    bannerTextColor: Color,
    height: Dp,
    shortDescription: String,
    price: String,
    onClick: (Int) -> Unit,
    iapId: Int,
    buttonText: String,
    userCompleted: Int,
    totalActivities: Int,
    isPurchased: Boolean
) {
    val typography = levelCompactTypography
    // clip comes before background so the color gets rounded corners. clickable comes before
    // padding so the padded edge is tappable too.
    Row(
        Modifier.size(iapBoxWidth, height).clip(RoundedCornerShape(20.dp)).background(bannerColor).clickable { onClick(iapId) }.padding(15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With an empty bannerUrl there is no image, and the text column takes the whole width.
        if (bannerUrl.isNotEmpty()) {
            // The image is a square 60% of the banner's height: a 100dp banner gets a 60dp image.
            bannerUrl.loadImageForThisUrl(modifier = Modifier.clip(RoundedCornerShape(10.dp)), width = height * 0.6f, height = height * 0.6f)
        }
        // weight(1f) takes the width left after the image, and SpaceBetween pins the title to the
        // top and the pill to the bottom.
        Column(Modifier.weight(1f).fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween) {
            // The title is cut to one line and the description to two, each ending in an ellipsis.
            Text(title, color = bannerTextColor, style = typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(shortDescription, color = bannerTextColor, style = typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // When bought, the pill shows progress, e.g. "3/10 done"; otherwise it shows
            // buttonText and price joined by a bullet. Its background is the text color at 20%
            // alpha.
            Text(
                if (isPurchased) "$userCompleted/$totalActivities done" else "$buttonText • $price",
                Modifier.clip(RoundedCornerShape(20.dp)).background(bannerTextColor.copy(alpha = 0.2f)).padding(horizontal = 10.dp, vertical = 4.dp),
                color = bannerTextColor,
                style = typography.labelMedium
            )
        }
    }
}
