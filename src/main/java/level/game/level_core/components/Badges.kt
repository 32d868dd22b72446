package level.game.level_core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_resources.R

/**
 * The round check mark in a list of benefits.
 */
@Composable
fun CheckIcon() = Image(painterResource(R.drawable.rounded_check), null, Modifier.size(42.dp))

/**
 * A list's heading followed by its items, each after a check mark.
 */
@Composable
fun LevelSubscriptionDescription(title: String, list: List<String>, typography: Typography) {
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(title, color = Color.White, style = typography.titleMedium)
        list.forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                CheckIcon()
                Text(item, color = Color.White, style = typography.bodyMedium)
            }
        }
    }
}

/**
 * An activity's stock thumbnail (drawableRes), width x height, shown when it has no image URL.
 */
@Composable
fun LevelDefaultThumbnail(modifier: Modifier, height: Dp, width: Dp, drawableRes: Int) =
    Image(painterResource(drawableRes), null, modifier.size(width, height), contentScale = ContentScale.Crop)
