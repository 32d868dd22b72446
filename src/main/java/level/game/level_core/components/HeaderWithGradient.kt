package level.game.level_core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

/**
 * A screen's header picture, height tall, fading into gradientColor at its bottom. A non-empty
 * imageUrl is shown instead of imageRes, which stays its placeholder.
 */
@Composable
fun HeaderWithGradient(
    imageRes: Int,
    gradientColor: Color,
    height: Dp,
    contentScale: ContentScale = ContentScale.Crop,
    imageUrl: String? = null,
) {
    Box(Modifier.fillMaxWidth().height(height)) {
        if (imageUrl.isNullOrEmpty()) {
            Image(painterResource(imageRes), null, Modifier.fillMaxSize(), contentScale = contentScale)
        } else {
            AsyncImage(imageUrl, null, Modifier.fillMaxSize(), placeholder = painterResource(imageRes), contentScale = contentScale)
        }
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, gradientColor))))
    }
}
