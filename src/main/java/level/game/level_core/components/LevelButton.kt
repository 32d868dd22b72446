package level.game.level_core.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * The app's filled button with a one-line label.
 */
@Composable
fun LevelButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    backgroundColor: Color,
    text: String,
    textColor: Color = Color.White,
    textStyle: TextStyle,
    border: BorderStroke? = null,
    shape: Shape = RoundedCornerShape(20.dp),
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor),
        border = border,
    ) {
        Text(text, color = textColor, style = textStyle, maxLines = 1)
    }
}
