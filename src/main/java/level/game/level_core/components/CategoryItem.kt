package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick

/**
 * A square tile of color, categoryBoxSize wide, holding the icon with the title below it (or the
 * title inside when there is no icon), outlined when selected; a tap hands onClick the title.
 */
@Composable
fun CategoryItem(
    onClick: (String) -> Unit,
    color: Color,
    title: String,
    typography: Typography,
    icon: Int? = null,
    categoryBoxSize: Dp = 80.dp,
    isSelected: Boolean = false,
) {
    val shape = RoundedCornerShape(20.dp)
    Column(
        Modifier.bounceClick { onClick(title) },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(
            Modifier
                .size(categoryBoxSize)
                .background(color, shape)
                .border(2.dp, if (isSelected) Color.White else Color.Transparent, shape),
            contentAlignment = Alignment.Center,
        ) {
            if (icon != null) {
                Icon(painterResource(icon), title, Modifier.size(categoryBoxSize / 2), tint = Color.White)
            } else {
                Text(title, color = Color.White, style = typography.labelMedium, textAlign = TextAlign.Center)
            }
        }
        if (icon != null) Text(title, color = Color.White, style = typography.labelMedium)
    }
}
