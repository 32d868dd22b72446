/*
 * A composable label showing the write_a_review string in the given typography's bodyMedium style;
 * stringResource reads it for the current locale.
 */
package level.game.feature_iap.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import level.game.level_resources.R

internal class ReviewBoxWriteLabel(private val typography: Typography) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Text(text = stringResource(R.string.write_a_review), style = typography.bodyMedium)
    }
}
