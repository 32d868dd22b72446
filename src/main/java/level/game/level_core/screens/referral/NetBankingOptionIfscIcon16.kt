/*
 * Draws the IFSC result as a 30 dp image: no image while the flag is null, the correct image when
 * it is true and the incorrect image when it is false. The flag is a constructor value, so the
 * caller must build a new instance to show a changed result.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_resources.R

class NetBankingOptionIfscIcon16(
    private val isValidIfsc: Boolean?
) {
    @Composable
    operator fun invoke() {
        isValidIfsc?.let {
            if(it){
                Image(
                    painter = painterResource(id = R.drawable.referral_upi_correct),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .padding(1.dp)
                )
            } else {
                // The 4 dp padding is taken inside the fixed 30 dp box, leaving a 22 dp image
                // against the 28 dp of the correct mark.
                Image(
                    painter = painterResource(id = R.drawable.referral_upi_incorrect),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .padding(4.dp)
                )
            }
        }
    }
}
