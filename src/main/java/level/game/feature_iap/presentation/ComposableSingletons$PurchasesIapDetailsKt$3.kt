/*
 * Stateless lazy-list item that only emits SpacerHeight40, held in a singleton so one instance is
 * reused.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight40

@Suppress("UnusedReceiverParameter", "ktlint")
internal object PurchasesIapDetailsLambda3 {

    @Composable
    fun LazyItemScope.invoke() {
        SpacerHeight40()
    }
}
