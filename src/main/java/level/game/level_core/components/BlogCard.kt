package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_resources.R

/**
 * A blog's card, blogHeight tall: bgImage (when set) over bgColor, the thumbnail, header and
 * subHeader; a tap runs blogAction and the share icon shareClick.
 */
@Composable
fun BlogCard(
    blogHeight: Dp,
    imageUrl: String,
    bgColor: Color,
    mainTextColor: Color,
    typography: Typography,
    blogAction: () -> Unit,
    header: String,
    subHeader: String,
    bgImage: String,
    shareClick: () -> Unit,
) {
    Box(
        Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(blogHeight)
            .clip(RoundedCornerShape(20.dp))
            .background(bgColor)
            .bounceClick(onClick = blogAction),
    ) {
        if (bgImage.isNotEmpty()) AsyncImage(bgImage, null, Modifier.fillMaxSize())
        Row(Modifier.padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
            imageUrl.loadImageForThisUrl(modifier = Modifier.clip(RoundedCornerShape(15.dp)), width = blogHeight * 0.6f, height = blogHeight * 0.6f)
            Column(Modifier.weight(1f).padding(horizontal = 15.dp)) {
                Text(header, color = mainTextColor, style = typography.titleMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(subHeader, color = mainTextColor.copy(alpha = 0.7f), style = typography.bodySmall, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
        }
        Icon(
            painterResource(R.drawable.share_3d), "share",
            Modifier.align(Alignment.TopEnd).padding(15.dp).size(22.dp).bounceClick(onClick = shareClick), tint = Color.White,
        )
    }
}
