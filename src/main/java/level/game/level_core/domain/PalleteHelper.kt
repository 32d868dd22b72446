package level.game.level_core.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.graphics.Color
import androidx.palette.graphics.Palette
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import level.game.level_core.ui.darkBackground

object PalleteHelper {
    suspend fun convertImageToBitmap(imageUrl: String, context: Context): Bitmap? {
        val loader = ImageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .allowHardware(false)  // Ensure that the image is in a software bitmap format
            .build()

        // Execute suspends until loading ends and returns a failed result rather than throwing.
        val result = loader.execute(request)

        return if (result is coil.request.SuccessResult) {
            (result.drawable as BitmapDrawable).bitmap
        } else {
            null
        }
    }

    // Function to get the text color based on the background color
    fun getTextColorFromBackground(bitmap: Bitmap): Color {
        val palette = Palette.from(bitmap).generate()
        // Null when no pixel fits the vibrant profile, hence the fallback.
        val vibrantSwatch = palette.vibrantSwatch
        return if (vibrantSwatch != null) {
            Color(vibrantSwatch.bodyTextColor)  // Return vibrant text color if available
        } else {
            darkBackground  // Default to the dark background color
        }
    }

    fun extractColorFromBitmap(bitmap: Bitmap): Int {
        val palette = Palette.from(bitmap).generate()
        // The opaque ARGB literal exceeds Int.MAX_VALUE as a Long, so toInt is needed.
        return palette.getDominantColor(0xFF0F0622.toInt())  // Default color in case no color is found
    }
}
