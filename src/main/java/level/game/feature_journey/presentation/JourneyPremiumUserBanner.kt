/*
 * Lays out a stateless card with a title row, one line of text and a button. Whether it appears is
 * left to the caller, and both actions only call the callbacks it is given.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.purpleIconColor

/**
 * The banner asking a free user to go premium to follow the journey: its button runs
 * navigateToPaymentPage, its close icon onDismiss.
 */
@Composable
fun JourneyPremiumUserBanner(typography: Typography, navigateToPaymentPage: () -> Unit, onDismiss: () -> Unit) {
    // The padding before background keeps a 20dp margin around the rounded card, and the padding
    // after it keeps the same space inside.
    Column(
        Modifier.fillMaxWidth().padding(20.dp).background(activityCardBackgroundColor, RoundedCornerShape(20.dp)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The weight pushes the close icon to the row's end whatever the title's length.
            Text("Go Premium", Modifier.weight(1f), color = Color.White, style = typography.titleMedium)
            // "Close" is the icon's content description, read out by accessibility services.
            Icon(Icons.Default.Close, "Close", Modifier.size(20.dp).bounceClick(onClick = onDismiss), tint = Color.White)
        }
        Text("Become a premium member to unlock every step of your journey.", color = Color.White, style = typography.bodySmall)
        LevelButton(onClick = navigateToPaymentPage, backgroundColor = purpleIconColor, text = "Get Premium", textStyle = typography.labelLarge)
    }
}
