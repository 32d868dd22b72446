/*
 * Renders one StreakData. The image decoded from its local path fills the widget, and on top sits
 * either a progress indicator while isLoading or the streak text.
 */
package level.game.level_core.domain

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.text.Text

/** The downloaded streak image with the streak count over it, or a progress indicator while loading. */
@Composable
fun StreakWidgetContent(data: StreakData) {
    // An empty path skips decoding. decodeFile returns null for a missing or unreadable file, and
    // then no image is drawn. The decode runs on every composition.
    val bitmap = if (data.imagePath.isNotEmpty()) BitmapFactory.decodeFile(data.imagePath) else null
    Box(modifier = GlanceModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (bitmap != null) {
            Image(provider = ImageProvider(bitmap), contentDescription = null, modifier = GlanceModifier.fillMaxSize())
        }
        // While loading, the streak text is hidden even if a value is present.
        if (data.isLoading) CircularProgressIndicator() else Text(text = data.streak)
    }
}
