package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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

// Freemium user data row: shows the remaining trial days, or "Today", in a bordered box.
@Composable
private fun FreemiumUserData(daysRemaining : Int, typography : Typography) {

    // Vertical centring lines the label up with the taller, padded box.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {


        SpacerWidth5()

        // Only exactly zero selects the expires-today wording; every other value uses the
        // countdown string.
        if (daysRemaining == 0) {
            Text(
                text = stringResource(R.string.free_trial_expiry_2),
                color = Color(0xFFCDCDCD),
                style = typography.bodyLarge,

                )

        } else {
            Text(
                text = stringResource(R.string.free_trial_expiry),
                color = Color(0xFFCDCDCD),
                style = typography.bodyLarge,

                )
        }


        SpacerWidth10()
        //days

        Box(
            modifier = Modifier
                .border(1.dp, Color.DarkGray, RoundedCornerShape(9.dp))
                .background(darkBackground, RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center
        ) {

            // Same zero test as the label above, so the label and the box content always switch
            // together; change both branches as a pair.
            if (daysRemaining == 0) {
                Text(
                    text = "Today",
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
                    color = Color.White,
                    style = typography.bodyLarge
                )
            } else {
                // Any non-zero value, including a negative one, lands here and is printed as it
                // is, so 3 gives "3 days" and -1 gives "-1 days".
                Text(
                    text = "$daysRemaining days",
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
                    color = Color.White,
                    style = typography.bodyLarge
                )
            }
        }
    }
}
