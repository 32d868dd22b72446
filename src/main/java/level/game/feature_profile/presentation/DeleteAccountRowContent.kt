package level.game.feature_profile.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Empty row content for the LevelScaffoldWithoutFade slot.
@Composable
internal fun RowScope.DeleteAccountRowContent() {
}
