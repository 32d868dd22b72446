package level.game.feature_diary.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Returns the saved file's absolute path, or an empty string if the image cannot be decoded or writing throws.
 */
private fun DiaryViewModel.saveCompressedImageToFile(context: Context, imageUri: Uri, fileName: String, maxSizeBytes: Int): String {
    val inputStream = context.contentResolver.openInputStream(imageUri)
    val directory = File(context.getExternalFilesDir("LevelApp"), "Images")
    // This creates the Images folder that the diary's stored image paths point into.
    if (!directory.exists()) directory.mkdirs()

    val compressedBytes = inputStream.use { stream ->
        BitmapFactory.decodeStream(stream)?.let { bitmap ->
            compressBitmap(bitmap, maxSizeBytes)
        }
    } ?: return ""

    val file = File(directory, fileName)
    val outputStream = FileOutputStream(file)
    return try {
        outputStream.write(compressedBytes)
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
 * reaches 10), and returns that encoding.
 */
private fun compressBitmap(bitmap: Bitmap, maxSizeBytes: Int): ByteArray {
    var quality = 100
    var bytes: ByteArray
    do {
        bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
        quality -= 10
    } while (bytes.size > maxSizeBytes && quality >= 10)
    return bytes
}
