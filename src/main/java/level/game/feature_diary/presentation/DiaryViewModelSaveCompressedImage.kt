package level.game.feature_diary.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Returns the saved file's absolute path, or an empty string if compress throws.
 */
private fun DiaryViewModel.saveCompressedImageToFile(context: Context, imageUri: Uri, fileName: String, maxSizeBytes: Int): String {
    val inputStream = context.contentResolver.openInputStream(imageUri)
    val directory = File(context.getExternalFilesDir("LevelApp"), "Images")
    // This creates the Images folder that the diary's stored image paths point into.
    if (!directory.exists()) directory.mkdirs()

    val compressedBitmap = inputStream.use { stream ->
        BitmapFactory.decodeStream(stream)?.let { bitmap ->
            compressBitmap(bitmap, maxSizeBytes)
        }
    }

    val file = File(directory, fileName)
    val outputStream = FileOutputStream(file)
    return try {
        compressedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        file.absolutePath
    }catch (_: Exception){
        ""
    } finally {
        inputStream?.close()
        outputStream.close()
    }
}

/**
 * Re-encodes the bitmap as JPEG at a falling quality until it fits in maxSizeBytes (or the quality
 * reaches 10), then decodes that encoding back.
 */
private fun compressBitmap(bitmap: Bitmap, maxSizeBytes: Int): Bitmap? {
    var quality = 100
    var bytes: ByteArray
    do {
        bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
        quality -= 10
    } while (bytes.size > maxSizeBytes && quality >= 10)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
