package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

// Expiry rows for the free and premium user plans: a label, a spacer,
// and a bordered box with the date.
@Composable
private fun FreeUserData(
    validTill: String,
    typography: Typography
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    )
    {
        SpacerWidth5()
        Text(
            text = stringResource(R.string.free_user_expiry),
            color = Color(0xFFCDCDCD),
            style = typography.bodyLarge
        )
        SpacerWidth10()
        // Border and fill use the same RoundedCornerShape(9.dp), so the dark fill stays inside the
        // rounded border corners instead of showing square corners past it.
        Box(
            modifier = Modifier
                .border(1.dp, Color.DarkGray, RoundedCornerShape(9.dp))
                .background(color = darkBackground, shape = RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The padding sits on the text, so the box wraps it: a text 60dp wide and 20dp tall
            // gives an 80dp by 34dp box. validTill is shown exactly as passed, with no date
            // formatting here.
            Text(
                text = validTill,
                color = Color.White,
                style = typography.bodyLarge,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp)
            )
        }
    }

}

/**
 * Identical to FreeUserData apart from the label resource, so any layout change must be made in
 * both to keep the two rows matching.
 */
@Composable
private fun PremiumUserData(
    validTill: String,
    typography: Typography
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    )
    {
        SpacerWidth5()
        Text(
            text = stringResource(R.string.premium_user_expiry),
            color = Color(0xFFCDCDCD),
            style = typography.bodyLarge
        )
        SpacerWidth10()
        Box(
            modifier = Modifier
                .border(1.dp, Color.DarkGray, RoundedCornerShape(9.dp))
                .background(color = darkBackground, shape = RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = validTill,
                color = Color.White,
                style = typography.bodyLarge,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp)
            )
        }
    }
}
