package level.game.feature_payments.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import level.game.feature_payments.data.BoldText
import level.game.feature_payments.domain.ProductCardDetails
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

// Shows the bold part of the text in yellow between the white text before and after it.
@Composable
private fun getBoldBodyText(text: BoldText): AnnotatedString {
    val spanStyle1 = SpanStyle(
        color = Color.White,
        fontSize = 19.sp,
        fontFamily = FontFamily(Font(R.font.semi_bold))
    )

    val spanStyleBold = SpanStyle(
        color = levelYellow,
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.bold))
    )

    return buildAnnotatedString {
        // Splits at the first occurrence of boldText only, so later occurrences stay plain in
        // partTwo. For example, "Get 50 coins now" with "50 coins" gives "Get ", "50 coins" and "
        // now".
        val partOne = text.fullText.substringBefore(text.boldText)
        val partTwo = text.fullText.substringAfter(text.boldText)

        withStyle(style = spanStyle1) {
            append(partOne)
        }
        // The bold span is one size larger, 20sp against 19sp.
        withStyle(style = spanStyleBold) {
            append(text.boldText)
        }
        withStyle(style = spanStyle1) {
            append(partTwo)
        }
    }
}

/**
 * Writing the state recomposes every composable reading it; the index is stored unchecked.
 */
internal fun setPageIndex(currentPageIndex: MutableIntState, index: Int) {
    currentPageIndex.intValue = index
}

private fun readPageIndex(currentPageIndex: State<Int>): Int = currentPageIndex.value

private fun readProductCards(state: State<List<ProductCardDetails>>): List<ProductCardDetails> =
    state.value

private fun readSelectedIndex(state: State<Int>): Int = state.value

private fun readHeaderTitle(state: State<String>): String = state.value
