package level.game.feature_free_trial.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import level.game.level_core.ui.levelDarkGray
import level.game.level_core.ui.performanceTabSelectedBg
import level.game.level_resources.R

@Composable
private fun TimelineDescription(
    modifier: Modifier,
    typography: Typography,
    title : String,
    description : String,
    fontSize : Int
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // fontSize is an Int in sp, so 16 becomes 16.sp.
        Text(title,
            color = Color.White,
            fontSize = fontSize.sp,
            fontFamily = FontFamily(Font(R.font.bold)))
        // An explicit lineHeight takes precedence over the one in bodyLarge, so descriptions
        // always use 18sp spacing.
        Text(description,
            color = levelDarkGray,
            lineHeight = 18.sp,
            style = typography.bodyLarge.copy(fontFamily = FontFamily(Font(R.font.regular)))
        )
    }
}

@Composable
private fun FreeTrialBadge(
    modifier: Modifier = Modifier,
    tint: Color = Color.White,
    imageSize: Dp,
    iconId: Int = -100,
    imageTint: Color,
    imageVector: ImageVector? = null,
    borderColor: Color = Color.Transparent,
    innerPadding : Dp = 8.dp
) {
    // zIndex(2f) draws the badge above sibling pipes, which are shifted up into it. Background and
    // border already take the circle shape, so clip here only trims the icon drawn inside.
    Box(
        modifier = modifier
            .zIndex(2f)
            .background(tint, CircleShape)
            .border(1.dp, borderColor, CircleShape)
            .clip(CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        // -100 marks "no drawable resource"; the image vector is used instead
        if(iconId != -100)
            // A real iconId wins over imageVector when both are given. If iconId is -100 and
            // imageVector is null, only the tinted circle is drawn.
            Icon(
                painterResource(iconId),
                contentDescription = "icon",
                modifier = Modifier
                    .padding(innerPadding)
                    .size(imageSize),
                tint = imageTint
            )
        else
            if (imageVector != null)
                Icon(
                    imageVector,
                    contentDescription = "icon",
                    modifier = Modifier
                        .padding(innerPadding)
                        .size(imageSize),
                    tint = imageTint
                )
    }
}

@Composable
private fun Pipe(
    height : Dp,
    brush: Brush,
    borderColor: Color = performanceTabSelectedBg) {
    // The offset is applied first, so the whole bar, with its fill and border, sits 5dp higher and
    // tucks under the badge above.
    Box(modifier = Modifier
        .offset(y = (-5).dp)
        .height(height)
        .background(brush)
        .width(13.dp)
        .border(1.dp, borderColor)
    )
}
