/*
 * Turns a clicked iap id into its banner and passes that banner to navigation.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapBannerState

internal class IapRowSectionIapClick(
    private val iaps: List<IapBannerState>,
    private val navigateToIapDetails: (IapBannerState) -> Unit,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // Takes the first banner with a matching id and throws NoSuchElementException if none
        // matches.
        iaps.first { iap -> iap.iapId == it }.let { iap -> navigateToIapDetails(iap) }
    }
}
