package level.game.level_core.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import unnamed.levelContext

/**
 * A sheet greeting the user (userName) with a description and one button labelled
 * primarybtnTitlee that runs onprimarybtnclick; closing the sheet runs onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LevelBottomSheet(
    primarybtnTitlee: String,
    onprimarybtnclick: () -> Unit,
    onDismiss: () -> Unit,
    userName: String,
    description: String,
) {
    val typography = levelContext().typography ?: levelCompactTypography
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = darkBackground) {
        Column(Modifier.padding(20.dp).navigationBarsPadding(), verticalArrangement = Arrangement.spacedBy(15.dp)) {
            Text(userName, color = Color.White, style = typography.titleLarge)
            Text(description, color = Color.White, style = typography.bodyMedium)
            LevelButton(
                modifier = Modifier.fillMaxWidth(), onClick = onprimarybtnclick, backgroundColor = purpleIconColor,
                text = primarybtnTitlee, textStyle = typography.titleSmall,
            )
        }
    }
}
