package level.game.level_core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.annotation.DrawableRes
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBorder

/**
 * Card with a square thumbnail on top (cardWidth by cardWidth) and the title and details below.
 * Text only gets whatever height cardHeight leaves after the thumbnail.
 */
@Composable
fun BoxCardWithoutFillImage(onCardClicked : ()->Unit,cardWidth : Dp, cardHeight : Dp, thumbnailUrl : String,title : String,detailsString : String?=null,typography: Typography,backgroundColor : Color,@DrawableRes staticThumbnail : Int = 0,textColor : Color = Color.White,singleLine : Boolean = false) {
    val cardRoundness = 20.dp
    val cardShape = RoundedCornerShape(cardRoundness)
    Box(

        modifier = Modifier
            .clickable { onCardClicked() }
            .clip(cardShape)
            .height(cardHeight)
            .width(cardWidth)
            .border(1.5.dp, darkBorder,cardShape)
            .background(backgroundColor,cardShape),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Thumbnail area is as tall as the card is wide
            Box(modifier = Modifier.fillMaxWidth().height(cardWidth), contentAlignment = Alignment.TopStart){
                // An empty URL falls back to staticThumbnail, so callers passing an empty URL must
                // also pass a real drawable id.
                if (thumbnailUrl.isNotEmpty()){
                    // The image is requested at cardWidth on both sides to match the square area,
                    // and it forwards taps to onCardClicked so a tap on the image still opens the
                    // card.
                    loadImageForThisUrl(thumbnailUrl, Modifier.fillMaxSize().align(Alignment.Center), cardWidth, cardWidth, { onCardClicked() }, 0f, null, null)
                }else{
                    Image(
                        painter = painterResource(staticThumbnail),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .fillMaxSize()
                    )
                }
            }

            HorizontalDivider(Modifier, 2.dp, contentColor)
            // weight(1f) takes the height left under the divider. A 160dp wide, 240dp tall card
            // leaves 240 - 160 - 2 = 78dp for text.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The explicit 18.sp overrides the font size from bodyMedium. Longer titles end in
                // an ellipsis after one or two lines, depending on singleLine.
                Text(
                    text = title,
                    color = textColor,
                    textAlign = TextAlign.Start,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth(0.85f),
                    style = typography.bodyMedium,
                    maxLines = if (singleLine)1 else 2
                )
                Spacer(Modifier.height(5.dp))
                // Details are always shown in white, whatever textColor is. basicMarquee scrolls
                // long text on its single line instead of cutting it off.
                if (detailsString!=null)
                    Text(
                        text = detailsString,
                        color = Color.White,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.padding(
                            start = 10.dp
                        ).fillMaxWidth().basicMarquee(),
                        maxLines = 1,
                        style = typography.bodySmall)
            }
        }
    }

}
