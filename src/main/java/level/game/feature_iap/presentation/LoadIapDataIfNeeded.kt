/*
 * Suspend action that asks the view model to load IAP data unless the description state already
 * holds data for the same IAP id.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.State

internal class LoadIapDataIfNeeded(
    private val iapId: String,
    private val iapViewModel: IapViewModel,
    private val iapState: State<IapDescriptionScreenState>,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Skip the request when the requested IAP is already loaded
        val iapLoaded = iapState.value.iapDataResponse != null &&
            iapState.value.iapDataResponse?.iapData?.id.toString() == iapId
        if (iapLoaded) return
        iapViewModel.onEvent(IapSectionEvents.LoadIapData(iapId.toString()))
    }
}
