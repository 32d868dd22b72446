/*
 * Renders the greeting list item as a padded column of three white texts in the titleSmall style,
 * with the first one addressing the user by name and a SpacerHeight20 between each pair of texts.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.SpacerHeight20
import level.game.level_core.domain.User

private class GreetingItemContent(
    private val user: User,
    private val typography: Typography
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Padding applies only at the start and top, so the end and bottom edges stay at zero.
        Column(modifier = Modifier.padding(start = 15.dp, top = 50.dp)) {
            // The newline splits the greeting over two lines, and the explicit 22.sp overrides the
            // titleSmall font size for this text only.
            Text(
                text = "Hey ${user.name},\nYou have been doing great!",
                color = Color.White,
                fontSize = 22.sp,
                style = typography.titleSmall
            )
            SpacerHeight20()
            // With no fontSize given, this text and the next keep titleSmall's own size.
            Text(
                text = "Do not quit now. Let's improve together",
                color = Color.White,
                style = typography.titleSmall
            )
            SpacerHeight20()
            Text(
                text = "Here are some of your achievements",
                color = Color.White,
                style = typography.titleSmall
            )
        }
    }
}
