/*
 * Zero-argument callback that opens the photo picker through the given launcher.
 */
package level.game.feature_diary.presentation

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal class ImagePickerLaunchAction(private val imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) :
    () -> Unit {
    override fun invoke() {
        // ImageOnly limits choices to images, and the picked Uri, or null, comes back through the
        // launcher's callback.
        imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
