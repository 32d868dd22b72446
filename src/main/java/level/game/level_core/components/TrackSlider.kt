/*
 * A seek bar with time labels for a player. The slider works in percent from 0 to 100, and both
 * labels are derived from that percent and the duration in milliseconds. The caller owns the
 * position: the slider only reports drags through onValueChange and the release through
 * onValueChangeFinished.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.purpleIconColor

/**
 * A player's seek bar: value is the percentage played of duration (ms), shown below as the
 * elapsed and the remaining time; showSignText puts a minus before the remaining time.
 */
@Composable
fun TrackSlider(
    value: Float,
    duration: Long,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    showSignText: Boolean,
) {
    // For example, duration 200000 ms at value 25 gives elapsed 50000 ms, shown as 00:50, with
    // 02:30 remaining.
    val elapsed = (duration * value / 100).toLong()
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Slider(
            value = value,
            onValueChange = onValueChange,
            onValueChangeFinished = onValueChangeFinished,
            valueRange = 0f..100f,
            colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = purpleIconColor),
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(trackTime(elapsed), color = Color.White)
            Text((if (showSignText) "-" else "") + trackTime(duration - elapsed), color = Color.White)
        }
    }
}

/**
 * Minutes are not wrapped into hours, so 3900000 ms shows as 65:00.
 */
private fun trackTime(millis: Long): String = "%02d:%02d".format(millis / 60000, millis / 1000 % 60)
