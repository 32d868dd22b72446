package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightestPurpleColor
import level.game.level_resources.R

// State accessors used by the payment page.
private fun getPaymentPageIntState(state: MutableIntState): Int = state.intValue

private fun getPaymentPageFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setPaymentPageFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Two stacked bars with the unit label below and the timer value drawn over them.
@Composable
private fun TimerComponent(
    timerText: String = "60",
    minOrSec: String = "min",
    typography: Typography = levelCompactTypography
) {
    // Box draws later children over earlier ones and sizes itself to its largest child, so the
    // Column sets the frame and the timer text lies on top of it.
    Box  {
       Column (
       horizontalAlignment = Alignment.CenterHorizontally){
           Box(
               modifier = Modifier
                   .height(20.dp)
                   .width(50.dp)
                   .background(
                       color = lightestPurpleColor,
                       shape = RoundedCornerShape(0.dp)
                   )

           )
           // The 2dp gap keeps the two bars visibly separate.
           Spacer(Modifier.height(2.dp))
           Box(
               modifier = Modifier
                   .height(15.dp)
                   .width(50.dp)
                   .background(
                       color = lightestPurpleColor,
                       shape = RoundedCornerShape(0.dp)
                   )

           )
           // The 4dp gap keeps the label clear of the lower bar.
           Spacer(Modifier.height(4.dp))
           Text(
               modifier = Modifier

                   ,
               text = minOrSec,
               color = Color.White,
               style = typography.bodyMedium
           )
       }
        // Declared after the Column so it paints over the bars. Center alignment measures the
        // whole Box, unit label included, so the centre falls below the 37dp bar block (20 + 2 +
        // 15); the -8dp offset lifts the number back up toward the bars.
        Text(
            modifier = Modifier
                .offset( y = (-8).dp)
                .align(Alignment.Center)
            ,
            text = timerText,
            color = Color.White,
            fontSize = 24.sp,
            fontFamily = FontFamily(
                Font(
                    resId = R.font.semi_bold,

                    )
            )
        )
    }
}
