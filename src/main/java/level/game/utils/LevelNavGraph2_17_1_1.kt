package level.game.utils

import androidx.compose.runtime.State

// Reloads the in-app purchase data once a purchase has been made.
suspend fun reloadIapsIfPurchased(reloadIapsData: () -> Unit, hasPurchasedIap: State<Boolean>) {
    // Read once at call time; when false, nothing reloads.
    if (hasPurchasedIap.value) {
        reloadIapsData()
    }
}
