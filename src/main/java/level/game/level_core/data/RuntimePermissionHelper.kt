package level.game.level_core.data

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import level.game.level_core.extensions.findActivity

/**
 * Checks and asks for a group of runtime permissions through the screen's activity-result launcher.
 */
class RuntimePermissionHelper(
    private val permissions: List<String>,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    fun arePermissionsGranted(context: Context): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun shouldShowRationale(context: Context): Boolean {
        val activity = context.findActivity() ?: return false
        return permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }

    fun requestPermissions() = launcher.launch(permissions.toTypedArray())
}

/**
 * A [RuntimePermissionHelper] for [permissions]: [onGranted] runs when the request grants them all,
 * [onDenied] when one is refused and the system may still ask again, [onPermanentlyDenied] when it
 * will not ask again.
 */
@Composable
fun rememberPermissionHelper(
    permissions: List<String>,
    onGranted: () -> Unit,
    onDenied: () -> Unit,
    onPermanentlyDenied: () -> Unit
): RuntimePermissionHelper {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val activity = context.findActivity()
        when {
            permissions.all { result[it] == true } -> onGranted()
            activity != null && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> onDenied()
            else -> onPermanentlyDenied()
        }
    }
    return remember(permissions, launcher) { RuntimePermissionHelper(permissions, launcher) }
}
