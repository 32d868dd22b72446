/*
 * Chooses between a correct image and an incorrect image from the nullable validity flag, drawing
 * each in a 30 dp box; the padding differs, so the two images appear at different sizes.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

// Trailing icon of the UPI field; shows nothing until the UPI id has been checked.
internal class UpiValidityIcon(
    private val isValidUPI: Boolean?
) {
    @Composable
    operator fun invoke() {
        when (isValidUPI) {
            null -> Unit
            true -> {
                // Size is applied before padding, so 1 dp on each side leaves a 28 dp drawing
                // area.
                Image(
                    painterResource(
                        level.game.level_resources.R.drawable.referral_upi_correct
                    ),
                    "",
                    Modifier.size(30.dp).padding(1.dp)
                )
            }
            false -> {
                // With 4 dp padding on each side, the incorrect image gets a 22 dp area inside the
                // same 30 dp box.
                Image(
                    painterResource(
                        level.game.level_resources.R.drawable.referral_upi_incorrect
                    ),
                    "",
                    Modifier.size(30.dp).padding(4.dp)
                )
            }
        }
    }
}
