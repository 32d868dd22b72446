/*
 * Edit-pencil icon for the name field, labelled "Edit Name" for accessibility services and tinted
 * purpleIconColor. Its 16dp padding on all sides adds 32dp to its width and height.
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
fun ProfileEditNameIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_edit),
        contentDescription = "Edit Name",
        modifier = Modifier.padding(16.dp),
        tint = purpleIconColor
    )
}
