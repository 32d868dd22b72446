/*
 * Instagram story handler that logs the click, then in a coroutine turns the picture into a
 * bitmap, saves it to cache and starts Instagram sharing.
 */
package level.game.feature_affirmation.presentation

import android.graphics.Picture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ScreenShotsSharingHelper

internal class ShareOnInstagramClick(
	private val eventHelper: EventHelper,
	private val scope: CoroutineScope,
	private val screenShotShareHelper: ScreenShotsSharingHelper,
	private val picture: Picture,
) : () -> Unit {
	override fun invoke() {
		eventHelper.buttonClickedEvent(
			buttonName = "Instagram Story",
			imFrom = "Post Journey Affirmation",
			subSection = "Affirmation",
		)
		// The bitmap work runs in the given scope, so the click returns at once, and cancelling
		// the scope stops the work.
		scope.launch {
			val bitmap = screenShotShareHelper.createBitmapFromPicture(
				picture = picture,
			)
			screenShotShareHelper.saveBitmapInCache(
				bitmap = bitmap
			)
			// This call takes no arguments, so it depends on the bitmap saved to cache just above.
			screenShotShareHelper.shareImageOnInstagram()
		}
	}
}
