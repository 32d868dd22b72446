/*
 * Shows the streak freeze image, passed in as a drawable resource id, at a fixed 215 by 95 dp.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
private fun StreakFreezeIcon(
        resId: Int,
) {
    // FillBounds stretches the image to exactly 215 by 95 dp without keeping its aspect ratio, so
    // art of other proportions will look distorted.
    Image(
            painter = painterResource(id = resId),
            contentDescription = "Streak Freeze Icon",
            modifier =
                Modifier.height(95.dp).width(
                        215.dp),
            contentScale = ContentScale.FillBounds,
    )
}
