package level.game.level_core.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick
import level.game.level_resources.R

/**
 * The toolbar's default back arrow, tinted backButtonColor; a tap runs onBack.
 */
@Composable
internal fun LevelScaffoldBackButton(onBack: () -> Unit, backButtonColor: Color) {
    Icon(
        painter = painterResource(id = R.drawable.back_btn_toolbar),
        contentDescription = "navigate_back",
        modifier = Modifier.padding(start = 15.dp, end = 5.dp).size(18.dp).bounceClick(onClick = onBack),
        tint = backButtonColor
    )
}
