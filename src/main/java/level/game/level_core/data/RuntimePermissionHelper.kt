package level.game.level_core.data

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * A group of runtime permissions: checks whether all are granted and asks for them through the
 * screen's activity-result launcher (RequestMultiplePermissions), which receives the answer.
 */
class RuntimePermissionHelper(
    private val permissions: List<String>,
    private val launcher: ActivityResultLauncher<Array<String>>
) {
    fun arePermissionsGranted(context: Context): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions() = launcher.launch(permissions.toTypedArray())
}
