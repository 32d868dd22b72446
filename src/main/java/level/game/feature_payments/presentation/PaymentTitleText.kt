/*
 * Draws a payment screen title, centered, in white, at 32 sp, in the shared bold font.
 */
package level.game.feature_payments.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
private fun PaymentTitleText(text: String) {
    val bold = level.game.level_resources.R.font.bold
    // The lineHeight argument overrides the style, so wrapped lines sit 40 sp apart for 32 sp
    // glyphs, which leaves 8 sp of space between lines.
    Text(
            text = text,
            style =
                TextStyle(
                    color = Color.White,
                    fontSize = 32.sp,
                    fontFamily = FontFamily(Font(bold))
                ),
            textAlign = TextAlign.Center,
            lineHeight = 40.sp,
    )
}
