/*
 * Banner click callback that ignores the banner and does nothing.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapBannerState

internal object IapRowSectionNoOp : (IapBannerState) -> Unit {
    override fun invoke(p1: IapBannerState) {
    }
}
