/*
 * Draws body text on the payment screens, centered, in white, at 16 sp, in the shared bold font.
 */
package level.game.feature_payments.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import level.game.level_core.ui.levelWhite

@Composable
private fun PaymentBodyText(
        text: String,
) {
    // This is a font resource id from the shared resources module, and the next line wraps it in a
    // one-font family.
    val bold = level.game.level_resources.R.font.bold
    Text(text = text, textAlign = TextAlign.Center, style = TextStyle(
        color = levelWhite,
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(bold))
    )
    )
}
