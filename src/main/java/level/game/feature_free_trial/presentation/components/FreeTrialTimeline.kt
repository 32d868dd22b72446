package level.game.feature_free_trial.presentation.components

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.feature_free_trial.presentation.states.FreeTrialEvents
import level.game.feature_free_trial.presentation.states.FreeTrialState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.fadingEdge
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.exploreSleepBackground
import level.game.level_core.ui.hallOfFameFadeCard1Background
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelDarkGray
import level.game.level_core.ui.purpleIconColor

import level.game.level_resources.R

import unnamed.levelContext

/**
 * This is the free-trial offer screen. Every parameter has a default, so it can be composed with
 * no arguments. Purchases go through onEvents with OnBuyClicked from both the main button and the
 * skip sheet.
 */
@Composable
fun StartFreeTrialPage(
    state: FreeTrialState = FreeTrialState(),
    navigateToPaymentPage: () -> Unit = {},
    onEvents: (FreeTrialEvents) -> Unit = {},
    onSkip: () -> Unit = {},
    helper: EventHelper? = null,
    callAppActivity: () -> Unit = {},
    username: String = ""
) {

    // Held with remember, so the sheet's open state survives recomposition but is lost if the
    // activity is recreated.
    var isSkipFreeTrialDialogVisible by remember { mutableStateOf(false) }

    // `context` supplies app-level sizes and typography, while `localContext` is the Android
    // context that the purchase event needs.
    val context = levelContext()
    val localContext = LocalContext.current
    val scrollState = rememberScrollState()
    // Falls back to the compact typography when the context supplies none.
    val typography = context.typography ?: levelCompactTypography

    // The header is 25dp shorter than the shared header height for this screen size.
    val localHeaderHeight = getHeaderHeight(context.screenHeight) - 25.dp
    val topPadding = 20.dp

    // Keyed on screenHeight, so this is recomputed when the height changes. Heights above 800dp
    // get 20; exactly 800dp and below get 18.
    val topPadTimeline by remember(context.screenHeight) {
        mutableIntStateOf(
            if (context.screenHeight > 800.dp) {
                20
            } else {
                18
            }
        )
    }

    // The colour stays solid for the top 60% and then blends into darkBackground by the bottom
    // edge, so the header runs into the page background without a visible seam.
    val topGradient = Brush.verticalGradient(
        colorStops = arrayOf(
            0.6f to hallOfFameFadeCard1Background,
            1.0f to darkBackground
        )
    )

    // Mask gradient for the fading edge of the header image.
    val fadingEdgeGradient = Brush.verticalGradient(
        colorStops = arrayOf(
            0.5f to Color.Red,
            1.0f to Color.Transparent
        )
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        // The 100dp bottom padding adds scroll room, so the end of the content can be scrolled out
        // from under the footer drawn over the bottom of this Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .verticalScroll(scrollState)
                .padding(bottom = 100.dp)
        ) {
            Box(
                modifier = Modifier
                    .clipToBounds()
                    .fillMaxWidth()
                    .background(topGradient),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .clipToBounds()
                        .fillMaxWidth()
                        .background(topGradient)
                        .height(localHeaderHeight)
                        .padding(top = topPadding),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .graphicsLayer(fadingEdgeLayerBlock)
                            .fadingEdge(fadingEdgeGradient)
                            .background(Color.Transparent),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            modifier = Modifier.fillMaxWidth(.75f),
                            painter = painterResource(id = R.drawable.free_trial_header),
                            contentDescription = "Free Trial Header",
                            contentScale = ContentScale.FillBounds
                        )
                    }

                    // Closing does not skip right away. It opens the confirmation sheet, and only
                    // that sheet calls onSkip.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "close",
                        modifier = Modifier
                            .padding(top = 45.dp, end = topPadding)
                            .size(30.dp)
                            .align(Alignment.TopEnd)
                            .clickable {
                                isSkipFreeTrialDialogVisible = true
                            },
                        tint = Color.White
                    )
                }
            }

            SpacerHeight10()


            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.payment_top_image),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .size(80.dp)
                )

                // The offset shifts the text 10dp toward the image without changing the measured
                // width of the Row.
                Column (
                    modifier = Modifier
                        .offset(x = (-10).dp),
                    horizontalAlignment = Alignment.Start
                ){
                    Text(
                        text = "How your free trial works",
                        modifier = Modifier.padding(end = topPadding),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )

                    Text(
                        text = "Start today and get 7 days free",
                        color = levelDarkGray,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.regular)),
                        lineHeight = 28.sp
                    )
                }
            }

            SpacerHeight10()

            TimelineComponent(
                typography,
                state.freeTrialEndData,
                topPadTimeline
            )

            SpacerHeight5()

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // "Seven days" here is fixed text and has to be kept in step with "7 days
                    // free" above. perDayPrice is inserted exactly as the state holds it.
                    Text(
                        text = "Unlimited access for seven days,\n then just ${state.perDayPrice} /day.",
                        color = Color.White,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Center,
                        style = typography.bodyLarge.copy(
                            fontFamily = FontFamily(Font(R.font.semi_bold))
                        )
                    )
                    SpacerHeight20()
                    Text(
                        text = "View all plans",
                        modifier = Modifier.clickable {
                            navigateToPaymentPage()
                        },
                        color = exploreSleepBackground,
                        lineHeight = 18.sp,
                        textAlign = TextAlign.Center,
                        style = typography.bodyLarge.copy(
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.regular))
                        ),
                    )
                }
            }
        }

        Box(Modifier)

        // Declared after the scrolling Column, so the footer draws on top of it. The background
        // comes after navigationBarsPadding, so it fills only the area above the navigation-bar
        // inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .background(darkBackground),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = topPadding),
                    onClick = {
                        onEvents(FreeTrialEvents.OnBuyClicked(localContext as Activity, callAppActivity))
                    },
                    backgroundColor = purpleIconColor,
                    text = "Start my free trial",
                    textColor = Color.White,
                    fontStyle = typography.labelMedium,
                    border = BorderStroke(0.dp, Color.Transparent)
                )
                Text(
                    text = "Begin Now. Cancel anytime",
                    color = levelDarkGray,
                    lineHeight = 18.sp,
                    style = typography.bodyMedium,
                    modifier = Modifier.padding(top = 10.dp)
                )
            }
        }

        // Declared last in the root Box so the sheet draws above the scrolling content and the
        // footer. Entering takes 500 ms linear, while exiting uses the default animation spec.
        AnimatedVisibility(
            visible = isSkipFreeTrialDialogVisible,
            enter = slideInVertically(
                animationSpec = tween(500, easing = LinearEasing),
            ) {
                context.screenHeight.value.toInt()
            },
            exit = slideOutVertically {
                context.screenHeight.value.toInt()
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
        ) {
            // Every callback clears the visibility flag, so buying, skipping or dismissing all
            // slide the sheet away. Buying sends the same event as the main button.
            SkipTrialBottomSheet(
                username,
                typography,
                {
                    isSkipFreeTrialDialogVisible = false
                    onEvents(FreeTrialEvents.OnBuyClicked(localContext as Activity, callAppActivity))
                },
                {
                    isSkipFreeTrialDialogVisible = false
                    onSkip()
                },
                {
                    isSkipFreeTrialDialogVisible = false
                }
            )
        }

    }

}

/**
 * Drawing into a separate offscreen buffer keeps the mask blending done by fadingEdge limited to
 * the header image. Without it the mask could also cut into the gradient backgrounds behind the
 * image.
 */
private val fadingEdgeLayerBlock: GraphicsLayerScope.() -> Unit = {
    // CompositingStrategy.Offscreen is to create an offscreen buffer and
    // render the content into this buffer.
    compositingStrategy = CompositingStrategy.Offscreen
}

val imageIconSize = 20.dp
val largeImageIconSize = 25.dp
val pipeHeight = 75.dp
val largeImageInnerExtraPadding = 6.dp
