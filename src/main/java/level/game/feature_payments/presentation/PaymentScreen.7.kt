package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.ExpandableText
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelPlayerActiveTrackColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.paymentPageBackgroundColor
import level.game.level_core.ui.levelYellow

// Draws one testimonial card, with the avatar, name, summary, star rating and review.
@Composable
private fun TestimonialItem(
    testimonial: PaymentVoiceOfLevelItems,
    typography: Typography,
    cardHeight: Dp,
    cardWidth: Dp,
    onTestimonialClicked: () -> Unit,
    isExpanded: Boolean
) {
    // One radius feeds the clip, background, border and shadow shape so their corners match. It
    // also serves as the shadow's elevation value.
    val cardRadius = 20.dp
    Card(
        modifier =
            Modifier
                .clip(RoundedCornerShape(cardRadius))
                .width(cardWidth)
                .height(cardHeight)
                .background(levelPlayerActiveTrackColor, RoundedCornerShape(cardRadius))
                .border(
                    width = 1.dp,
                    color = activityCardBorder,
                    shape = RoundedCornerShape(cardRadius)
                )
                .bounceClick { onTestimonialClicked() }
                .shadow(cardRadius, RoundedCornerShape(cardRadius)),
        colors =
            CardDefaults
                .cardColors(containerColor = levelPlayerActiveTrackColor)
    ) {
        Column {
            Column(
                modifier =
                    Modifier
                        .padding(
                            top = 25.dp,
                            start = 25.dp,
                        )
                        .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The avatar size scales with the card width and applies to both the
                        // loaded image and the fallback, so the name below stays in the same
                        // place. For example, a 300.dp card gives a 57.dp avatar.
                        val imageSize = cardWidth * 0.19f
                        // An empty avatar URL falls back to the bundled profile drawable instead
                        // of attempting a load.
                        if (testimonial.avatarImage.url.isNotEmpty()) {
                            testimonial.avatarImage.url.loadImageForThisUrl(
                                modifier = Modifier.clip(CircleShape),
                                width = imageSize,
                                height = imageSize
                            )
                        } else {
                            // The fallback uses the same imageSize as the loaded avatar, with a
                            // rounded background behind the drawable.
                            Image(
                                painter = painterResource(level.game.level_resources.R.drawable.settings_profile),
                                contentDescription = "",
                                modifier =
                                    Modifier
                                        .background(
                                            color = paymentPageBackgroundColor,
                                            shape = RoundedCornerShape(10.dp)
                                        )
                                        .width(imageSize)
                                        .height(imageSize)
                                        .clip(CircleShape),
                                contentScale = ContentScale.Fit,
                            )
                        }
                        // Only the first space-separated word of the name is shown. An empty name
                        // or one with a leading space still splits to a list whose first item is
                        // an empty string, so this shows blank text rather than failing.
                        Text(text =testimonial.name.split(" ")[0],
                            color = Color.White,
                            fontSize = 14.sp, fontFamily = FontFamily(Font(level.game.level_resources.R.font.regular))
                        )
                    }

                    SpacerWidth20()
                    VerticalDivider(
                        modifier = Modifier
                            .height(cardHeight * .37f)
                            .width(1.dp)
                            .background(
                                color = Color.White.copy(alpha = 0.5f)
                            ),
                        color = Color.White.copy(alpha = 0.5f)
                    )
                    Column(
                        modifier =
                            Modifier
                                .padding(
                                    horizontal = 20.dp,
                                ),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The summary is capped at two lines with an ellipsis so long summaries
                        // cannot push the stars down.
                        Text(text = testimonial.summary,
                            modifier = Modifier,
                            color = Color.White,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            fontSize = 16.sp, fontFamily = FontFamily(Font(level.game.level_resources.R.font.semi_bold))
                        )
                        SpacerHeight5()
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Draws exactly one star per rating point, so 4 gives four stars. A
                            // rating of zero or below draws no stars and leaves the row empty.
                            repeat(testimonial.rating){
                                Icon(
                                    painter = painterResource(id = level.game.level_resources.R.drawable.star_image),
                                    contentDescription = " close",
                                    modifier =
                                        Modifier
                                            .size(20.dp),
                                    tint = levelYellow
                                )
                            }
                        }
                    }
                }

            }
            Column(
                modifier =
                    Modifier.padding(start = 25.dp, top = 20.dp, end = 20.dp, bottom = 20.dp).fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(
                    10.dp
                )
            ) {
            // isExpanded decides between the full review and a three-line preview. Both the card
            // tap and the "Read more" tap call onTestimonialClicked, so the caller owns the
            // expanded state and must flip it there.
            if (isExpanded)
                Text(
                    text = testimonial.review,
                    color = Color.White,
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    style = typography.bodyMedium
                )
            else{
                // The collapsed text uses 15.sp against 16.sp when expanded, so the text size
                // changes slightly when the card expands.
                ExpandableText(
                    text = testimonial.review,
                    style = typography.bodyMedium,
                    fontSize = 15.sp,
                    color = Color.White,
                    lineHeight = 20.sp,
                    maxLine = 3,
                    expandText = "...Read more",
                    onClick = { onTestimonialClicked() }
                )
                }
            }
        }
    }
}
