/*
 * Holds one reusable composable lazy-grid item lambda that adds a Spacer 60 dp high. It can be
 * passed wherever a grid item slot expects that receiver type.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ClassName")
internal object ComposableSingletonsCoachListScreen1 {
    /**
     * Only the height is set, so the Spacer takes no width of its own.
     */
    val lambda1: @Composable() (LazyGridItemScope.() -> Unit) = {
        Spacer(Modifier.height(60.dp))
    }
}
