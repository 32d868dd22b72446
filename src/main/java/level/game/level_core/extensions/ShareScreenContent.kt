package level.game.level_core.extensions

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares what the screen shows: the activity's window drawn into a bitmap, saved in the cache as [fileName] and sent
 * with [caption]; [captureActionId] titles the chooser. Failures are swallowed, as the other share helpers do.
 */
fun shareScreenContentImg(context: Context, caption: String, captureActionId: String, fileName: String) {
    val view = context.findActivity()?.window?.decorView ?: return
    try {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        context.saveBitmapInCache(bitmap, fileName)
        val uri = FileProvider.getUriForFile(context, "level.game.provider", File(File(context.cacheDir, "images"), fileName))
        val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, caption).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, captureActionId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        Log.e("shareScreenContentImg", e.toString())
    }
}
