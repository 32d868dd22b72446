/*
 * Converts a recorded Picture to a bitmap, caches it, then triggers the helper's Instagram share.
 * The steps run strictly in that order.
 */
package level.game.feature_post_activity.presentation

import android.graphics.Picture
import level.game.level_core.domain.ScreenShotsSharingHelper

suspend fun shareWorkoutScreenshot(screenShotShareHelper: ScreenShotsSharingHelper, picture: Picture) {
    val imageBitmap = screenShotShareHelper.createBitmapFromPicture(picture)
    screenShotShareHelper.saveBitmapInCache(imageBitmap)
    screenShotShareHelper.shareImageOnInstagram()
}
