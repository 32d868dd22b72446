/*
 * Supplies the edit icon for the verification box as a composable slot, drawn with 16 dp padding
 * in the purple icon tint.
 */
package level.game

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.event.HomeScreenState
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

class VerificationEditIcon(
    private val rootState: State<HomeScreenState>,
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier.padding(16.dp)
        // Step 2 is the code-checking stage (see SubmitVerificationAction), so the icon is drawn
        // at every other step and nothing is emitted at step 2.
        if (rootState.value.verificationStep != 2) {
            Icon(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = "Edit",
                modifier = modifier,
                tint = purpleIconColor,
            )
        }
    }
}
