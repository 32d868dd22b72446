/*
 * Renders a recorded Picture into a bitmap, saves it as a PNG in the app cache, and shares that
 * file through a FileProvider content URI. The file images/image.png is the state the methods
 * share: saveBitmapInCache overwrites it, and both share methods rebuild the same path without
 * checking it exists, so saving must come first. Each share grants read permission on the URI so
 * the receiving app can open the file.
 */
package level.game.level_core.domain

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ScreenShotsSharingHelper(private val context: Context) {

    fun createBitmapFromPicture(picture: Picture, color: Int = Color.WHITE): Bitmap {
        // Sized from the picture's recorded width and height; createBitmap throws if either is
        // zero.
        val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // Painting the background first makes transparent parts of the picture show this colour,
        // white by default.
        canvas.drawColor(color)
        canvas.drawPicture(picture)
        return bitmap
    }

    fun saveBitmapInCache(bitmap: Bitmap) {
        try {
            val cachePath = File(context.cacheDir, "images")
            cachePath.mkdirs() // don't forget to make the directory
            val stream = FileOutputStream("$cachePath/image.png") // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
        } catch (e: IOException) {
            // Write errors are only logged here, so callers are not told the save failed.
            e.printStackTrace()
        }
    }

    fun shareImageOnInstagram() {
        val cachePath = File(context.cacheDir, "images")
        val newFile = File(cachePath, "image.png")
        // Throws unless this authority names a FileProvider configured to cover this cache file.
        val contentUri = FileProvider.getUriForFile(context, "level.game.provider", newFile)

        val shareIntent = Intent("com.instagram.share.ADD_TO_STORY")
        shareIntent.setDataAndType(contentUri, "image/*")
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.setPackage("com.instagram.android")
        context.grantUriPermission(
            "com.instagram.android", contentUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        val chooser = Intent.createChooser(shareIntent, "Instagram Story")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(shareIntent))
        context.startActivity(chooser)
    }

    fun shareImageGlobally() {
        val cachePath = File(context.cacheDir, "images")
        val newFile = File(cachePath, "image.png")
        val contentUri = FileProvider.getUriForFile(context, "level.game.provider", newFile)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
        intent.action = Intent.ACTION_SEND
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "Share with friends"))
    }
}
