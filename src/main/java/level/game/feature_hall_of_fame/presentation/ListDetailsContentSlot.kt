/*
 * Wraps the list details content as a function value taking a lazy list scope and padding. The
 * screen's values are fixed when the object is built. Each call of invoke emits that content into
 * the scope it is given.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// Content slot of the list details scaffold; fills the lazy list with the captured screen values.
internal class ListDetailsContentSlot(
    private val state: HallOfFameState,
    private val userImageSize: Dp,
    private val background: Color,
    private val streakBounds: Pair<Int, Int>,
    private val badge: String,
    private val headerImageSize: Dp,
    private val fadeColor: Color,
    private val navigateToProfileScreen: (String) -> Unit,
    private val typography: Typography,
    private val currentUserId: String,
) : (LazyListScope, PaddingValues) -> Unit {
    override fun invoke(lazyListScope: LazyListScope, paddingValues: PaddingValues) {
        // Calls the extension on the given scope, so items land in whichever list runs this slot;
        // the arguments keep the constructor's order.
        lazyListScope.ListDetailsScreenContent(
            state,
            userImageSize,
            background,
            streakBounds,
            badge,
            headerImageSize,
            fadeColor,
            navigateToProfileScreen,
            typography,
            currentUserId,
        )
    }
}
