package level.game.level_core.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

/**
 * Draws the image at this URL in a width x height box after modifier; with onClick the image is
 * clickable.
 */
@Composable
fun String.loadImageForThisUrl(
    modifier: Modifier = Modifier,
    width: Dp,
    height: Dp,
    contentScale: ContentScale = ContentScale.Crop,
    onClick: (() -> Unit)? = null,
) = AsyncImage(
    model = this,
    contentDescription = null,
    modifier = modifier.size(width, height).then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
    contentScale = contentScale,
)
