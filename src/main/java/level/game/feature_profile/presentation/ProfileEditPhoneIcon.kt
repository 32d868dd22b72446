/*
 * Edit-pencil icon for the phone field, labelled "Edit Phone" for accessibility services and
 * tinted purpleIconColor. Its 16dp padding on every side grows its layout box by 32dp in each
 * direction.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

@Composable
fun ProfileEditPhoneIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_edit),
        contentDescription = "Edit Phone",
        modifier = Modifier.padding(16.dp),
        tint = purpleIconColor
    )
}
