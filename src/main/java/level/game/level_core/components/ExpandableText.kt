package level.game.level_core.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

/**
 * Text cut to maxLine lines, ending in expandText when it is longer; a tap runs onClick.
 */
@Composable
fun ExpandableText(
    text: String,
    style: TextStyle,
    fontSize: TextUnit,
    color: Color,
    lineHeight: TextUnit,
    maxLine: Int,
    expandText: String,
    onClick: () -> Unit,
) {
    var cutText by remember(text) { mutableStateOf<String?>(null) }
    Text(
        buildAnnotatedString {
            append(cutText ?: text)
            if (cutText != null) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(expandText) }
        },
        modifier = Modifier.clickable(onClick = onClick),
        style = style, fontSize = fontSize, color = color, lineHeight = lineHeight, maxLines = maxLine,
        onTextLayout = { layout ->
            if (cutText == null && layout.hasVisualOverflow) {
                val end = layout.getLineEnd(minOf(maxLine, layout.lineCount) - 1, visibleEnd = true)
                cutText = text.take((end - expandText.length).coerceAtLeast(0))
            }
        },
    )
}
