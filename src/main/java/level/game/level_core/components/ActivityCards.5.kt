package level.game.level_core.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.horizontalSwipeListener
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R
import kotlin.math.absoluteValue

private const val MAX_WIDTH_FRACTION = 0.35f
private const val HORIZONTAL_PADDING = 20
private const val DOTS_INDICATOR_PADDING = 20
private const val LAZY_ROW_SPACED_BY = 15

/**
 * Trending recommendations: a thumbnail of the current page, a horizontal pager of cards
 * and page indicator dots.
 */
@Composable
fun RecommendedForYouCard(
    recommendations: List<ActivityResponse>,
    typography: Typography,
    onNavigateToDetails: (ActivityResponse) -> Unit = {},
    backgroundColor: Color = darkBackground,
    isChatBotRecommendation: Boolean = false
) {
    // The page count is read through a lambda, so the pager follows the current size of the list.
    val pagerState = rememberPagerState(
        pageCount = { recommendations.size })
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The "trending" heading is hidden for chatbot recommendations and when there is nothing
        // to show.
        if (recommendations.isNotEmpty() && !isChatBotRecommendation) {
            SpacerHeight10()
            Text(
                text = stringResource(R.string.trending),
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.headlineSmall
            )
        }
        if (recommendations.isNotEmpty()) {
            BoxWithConstraints {
                // The thumbnail is square and its side is 35% of the available width. For example,
                // 360dp of width gives a 126dp by 126dp image.
                val cardWidth = maxWidth * MAX_WIDTH_FRACTION
                Row(
                    horizontalArrangement = Arrangement.spacedBy(LAZY_ROW_SPACED_BY.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    if (recommendations.isNotEmpty()) {
                        Box(
                            modifier = Modifier
                                .padding(start = HORIZONTAL_PADDING.dp, top = 20.dp, bottom = 20.dp)
                                .graphicsLayer {
                                    // Fades the thumbnail while the pager is between pages. The
                                    // offset fraction stays within -0.5..0.5, so alpha never drops
                                    // below 0.5 and returns to 1 once a page settles.
                                    alpha = 1f - pagerState.currentPageOffsetFraction.absoluteValue
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The thumbnail always follows the pager's current page, so it changes
                            // when the cards are swiped. Indexing is only reached when the list is
                            // non-empty. With a null thumbnailSmUrl no image is drawn, but the
                            // play icon still is.
                            recommendations[pagerState.currentPage].thumbnailSmUrl?.loadImageForThisUrl(
                                    modifier = Modifier
                                        .width(cardWidth)
                                        .height(cardWidth)
                                        .clip(RoundedCornerShape(LAZY_ROW_SPACED_BY.dp))
                                        .horizontalSwipeListener(
                                            1,
                                            onDragToRight = {
                                                coroutineScope.launch {
                                                    // Dragging the thumbnail to the right moves the
                                                    // pager to the next page.
                                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                                }
                                            },
                                            onDragToLeft = {
                                                coroutineScope.launch {
                                                    // Dragging the thumbnail to the left moves the pager
                                                    // back one page.
                                                    pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                                }
                                            }
                                        ),
                                    minWidth = cardWidth,
                                    minHeight = cardWidth,
                                    onClick = {
                                        onNavigateToDetails(recommendations[pagerState.currentPage])
                                    }
                            )
                            // The play icon is drawn centred over the thumbnail.
                            Icon(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(50.dp),
                                painter = painterResource(id = R.drawable.outlined_play_icon),
                                contentDescription = "",
                                tint = Color.White
                            )


                        }
                    }
                    // The weight gives the pager whatever width is left after the thumbnail and
                    // the 15dp spacing.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                    ) { page ->
                        val recommendation = recommendations[page]
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(horizontal = 10.dp)
                                .clip(RoundedCornerShape(LAZY_ROW_SPACED_BY.dp))
                                .background(backgroundColor)
                                .clickable { onNavigateToDetails(recommendation) }
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth()
                                    .padding(10.dp),
                                verticalArrangement = Arrangement.SpaceBetween,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // A null name or description renders as empty text instead of
                                // failing.
                                Text(
                                    text = recommendation.name.orEmpty(),
                                    style = typography.headlineSmall,
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold
                                )
                                // Chatbot recommendation cards show only the name. Other cards
                                // also show the description.
                                if (!isChatBotRecommendation) {
                                    Text(
                                        text = recommendation.description.orEmpty(),
                                        style = typography.labelLarge,
                                        color = Color.LightGray
                                    )
                                }
                            }
                        }
                    }
                }



                // Dots are shown only when there is more than one page to move between.
                if (recommendations.size > 1) {
                    // The dots are aligned to the bottom centre of the constraints box, so they
                    // overlay the bottom of the row rather than taking space below it.
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(start = 15.dp, bottom = DOTS_INDICATOR_PADDING.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        repeat(pagerState.pageCount) {
                            // The current page's dot animates to 20dp wide and the others to 8dp,
                            // with all dots 8dp high.
                            val toogle = pagerState.currentPage == it
                            val animatedValue = animateDpAsState(
                                targetValue = if (toogle) 20.dp else 8.dp,
                                label = ""
                            )

                            Box(
                                modifier =
                                    Modifier
                                        .padding(2.dp)
                                        .clip(CircleShape)
                                        .background(Color.White)
                                        .width(animatedValue.value)
                                        .height(8.dp)
                            )
                        }
                    }
                }
            }

        }
    }

}
