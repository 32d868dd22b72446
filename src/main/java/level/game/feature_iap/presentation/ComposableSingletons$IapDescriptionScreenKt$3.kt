/*
 * Emits nothing; fits a composable slot that must receive content.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.Composable

internal object IapDescriptionScreenLambda3 {

    // Empty composable content
    @Composable
    operator fun invoke() {
    }
}
