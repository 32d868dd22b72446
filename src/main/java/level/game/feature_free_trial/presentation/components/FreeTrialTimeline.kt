/*
 * Builds a free-trial promotion screen in Compose: a scrolling column with a faded header image, a
 * heading, a four-step timeline and the price line, a purchase button pinned over the bottom of
 * that column, and a skip sheet that slides up over everything. The one piece of local state is
 * the sheet's visibility flag. The close icon sets it. Each of the sheet's three callbacks clears
 * it. Purchases leave the screen only as FreeTrialEvents.OnBuyClicked passed to onEvents, sent
 * from either the pinned button or the sheet. TimelineComponent builds the steps from
 * FreeTrialBadge, Pipe and TimelineDescription, sized by the file-level dp constants.
 */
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
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Typography
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import level.game.level_core.ui.performanceTabSelectedBg
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.ui.darkYellow
import level.game.level_core.ui.golden
import level.game.level_core.ui.levelYellow

/**
 * Reads only freeTrialEndData and perDayPrice from state. navigateToPaymentPage is called directly
 * from the "View all plans" link. onSkip runs only after the user confirms skipping in the sheet,
 * never from the close icon itself.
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

    // True while the skip sheet is shown. It is kept with remember, so it survives recomposition
    // but is rebuilt as false whenever this composable leaves and re-enters composition.
    var isSkipFreeTrialDialogVisible by remember { mutableStateOf(false) }

    val context = levelContext()
    val localContext = LocalContext.current
    val scrollState = rememberScrollState()
    // Uses the context's typography when it is non-null, otherwise levelCompactTypography, so
    // every text style below has a value.
    val typography = context.typography ?: levelCompactTypography

    val localHeaderHeight = getHeaderHeight(context.screenHeight) - 25.dp
    val topPadding = 20.dp

    // Keyed on screenHeight, so the value is recomputed only when the height changes. Strictly
    // taller than 800dp gives 20, anything else gives 18, so exactly 800dp gets 18. The value is
    // passed to TimelineComponent as the title font size in sp.
    val topPadTimeline by remember(context.screenHeight) {
        mutableIntStateOf(
            if (context.screenHeight > 800.dp) {
                20
            } else {
                18
            }
        )
    }

    // Solid hallOfFameFadeCard1Background for the top 60% of the header, then a blend into
    // darkBackground at the bottom, so the header's lower edge matches the page colour.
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
    // Children of this Box draw in order: the scroll column first, then the pinned button area
    // over it, then the skip sheet on top of both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        // The bottom padding comes after verticalScroll, so it is added inside the scrolled
        // content. This lets the last lines scroll clear of the button area that overlays the
        // column's bottom.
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
                // Fixed height from the header height; the 20dp top padding pushes the image down
                // inside it.
                Box(
                    modifier = Modifier
                        .clipToBounds()
                        .fillMaxWidth()
                        .background(topGradient)
                        .height(localHeaderHeight)
                        .padding(top = topPadding),
                    contentAlignment = Alignment.Center
                ) {
                    // The offscreen layer comes before fadingEdge in the chain. Whatever
                    // fadingEdge draws is therefore composited inside this box's own buffer
                    // together with the image, not against the gradient header behind it.
                    Box(
                        modifier = Modifier
                            .graphicsLayer(fadingEdgeLayerBlock)
                            .fadingEdge(fadingEdgeGradient)
                            .background(Color.Transparent),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Fills 75% of the width and is stretched with FillBounds, so the image's
                        // aspect ratio is not kept.
                        Image(
                            modifier = Modifier.fillMaxWidth(.75f),
                            painter = painterResource(id = R.drawable.free_trial_header),
                            contentDescription = "Free Trial Header",
                            contentScale = ContentScale.FillBounds
                        )
                    }

                    // Pinned to the top-end corner of the fixed-height header. Tapping it only
                    // opens the skip sheet; the skip itself waits for the sheet's callback.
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

                // The negative x offset moves the text 10dp left toward the image after layout.
                // The Row's measured width and the 5dp spacing are unchanged, so the text can
                // visually overlap the image's right side.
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

            // Arguments are positional: typography, the trial end date string shown in the third
            // step, and the height-based value used as the step title size.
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
                    // perDayPrice is inserted exactly as held in state, with no formatting added
                    // here.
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

        // Drawn after the scroll column and aligned to the bottom. Its darkBackground hides
        // whatever scrolled content lies beneath it.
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
                // The click handler casts LocalContext to Activity. This composable therefore must
                // run with an Activity as its context, or the cast throws when the button is
                // pressed.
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
                    textStyle = typography.labelMedium,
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

        // Enter slides up over 500ms with linear easing. Exit uses the default animation spec.
        // Both use screenHeight's numeric value as the vertical offset, so a screen of 800.dp
        // starts and ends the slide at an offset of 800.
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
            // Callbacks are positional, in this order: buy, skip, dismiss. The first two clear the
            // visibility flag before forwarding to onEvents or onSkip, and the third only clears
            // it, so the sheet slides out whichever path is taken.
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
 * Held at file level, so graphicsLayer receives the same lambda instance on every recomposition
 * and no new block is created per frame.
 */
private val fadingEdgeLayerBlock: GraphicsLayerScope.() -> Unit = {
    // CompositingStrategy.Offscreen is to create an offscreen buffer and
    // render the content into this buffer.
    compositingStrategy = CompositingStrategy.Offscreen
}

/**
 * A badge's diameter is imageSize plus twice its innerPadding. A small badge is 20 + 2×8 = 36dp,
 * and the large one is 25 + 2×(8 + 6) = 53dp.
 */
val imageIconSize = 20.dp
val largeImageIconSize = 25.dp
/**
 * Length of the connector bar under each of the first three badges; with the small badge it sets
 * each row's minimum height to 36 + 75 = 111dp.
 */
val pipeHeight = 75.dp
val largeImageInnerExtraPadding = 6.dp

/**
 * Title and body for one timeline step, 10dp apart. The title takes its size directly from
 * fontSize in sp. The body uses bodyLarge with the regular font, in levelDarkGray.
 */
@Composable
private fun TimelineDescription(
    modifier: Modifier,
    typography: Typography,
    title : String,
    description : String,
    fontSize : Int
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(title,
            color = Color.White,
            fontSize = fontSize.sp,
            fontFamily = FontFamily(Font(R.font.bold)))
        Text(description,
            color = levelDarkGray,
            lineHeight = 18.sp,
            style = typography.bodyLarge.copy(fontFamily = FontFamily(Font(R.font.regular)))
        )
    }
}

/**
 * Draws a filled circle with a 1dp border and one icon centred by its padding. zIndex 2 lifts the
 * badge above its sibling Pipe, which is offset 5dp upward into the badge's space.
 */
@Composable
private fun FreeTrialBadge(
    modifier: Modifier = Modifier,
    tint: Color = Color.White,
    imageSize: Dp,
    iconId: Int = -100,
    imageTint: Color,
    imageVector: ImageVector? = null,
    borderColor: Color = Color.Transparent,
    innerPadding : Dp = 8.dp
) {
    Box(
        modifier = modifier
            .zIndex(2f)
            .background(tint, CircleShape)
            .border(1.dp, borderColor, CircleShape)
            .clip(CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        // -100 marks "no drawable resource"; the image vector is used instead
        if(iconId != -100)
            // A real drawable id wins even when imageVector is also given. When iconId is left at
            // -100 and imageVector is null, no icon is drawn and the Box has no content to give it
            // size.
            Icon(
                painterResource(iconId),
                contentDescription = "icon",
                modifier = Modifier
                    .padding(innerPadding)
                    .size(imageSize),
                tint = imageTint
            )
        else
            if (imageVector != null)
                Icon(
                    imageVector,
                    contentDescription = "icon",
                    modifier = Modifier
                        .padding(innerPadding)
                        .size(imageSize),
                    tint = imageTint
                )
    }
}

/**
 * A 13dp-wide bordered bar. The -5dp offset moves only where it draws, not its measured slot, so
 * its top tucks under the badge above while the parent still reserves the full height below the
 * badge.
 */
@Composable
private fun Pipe(
    height : Dp,
    brush: Brush,
    borderColor: Color = performanceTabSelectedBg) {
    Box(modifier = Modifier
        .offset(y = (-5).dp)
        .height(height)
        .background(brush)
        .width(13.dp)
        .border(1.dp, borderColor)
    )
}

/**
 * Stacks four steps. The first three are a badge and a pipe beside a TimelineDescription. The last
 * is the large glowing badge beside textInEnd. Badge icons, step titles and the first two
 * descriptions come from resources; the third description is built from freeTrialEndDate.
 */
@Composable
private fun TimelineComponent(
    typography: Typography,
    freeTrialEndDate: String,
    fontSize: Int
) {


    // Three styled runs around the end date. Only its plain text is used, because the third step
    // passes textAfterEndSubText.toString() to TimelineDescription, which shows it in the
    // description style.
    val textAfterEndSubText = buildAnnotatedString {
        withStyle(
            typography.bodyMedium.toSpanStyle()
                .copy(fontFamily = FontFamily(Font(R.font.regular)))
        ) { append("If you enjoyed the trial, you'll be charged on ") }
        withStyle(
            typography.bodyMedium.toSpanStyle()
                .copy(fontFamily = FontFamily(Font(R.font.semi_bold)))
        ) { append(freeTrialEndDate) }
        withStyle(
            typography.bodyMedium.toSpanStyle()
                .copy(fontFamily = FontFamily(Font(R.font.semi_bold)))
        ) { append(" or you can cancel anytime.") }
    }

    // Alternates semi-bold and light runs of bodyLarge. Unlike the text above, this
    // AnnotatedString is passed whole to Text, so its run styles are kept.
    val textInEnd = buildAnnotatedString {
        withStyle(
            typography.bodyLarge.toSpanStyle()
                .copy(fontFamily = FontFamily(Font(R.font.semi_bold)))
        ) { append("36,700") }
        withStyle(
            typography.bodyLarge.toSpanStyle()
                .copy(fontFamily = FontFamily(Font(R.font.light)))
        ) { append(" users felt") }
        withStyle(
            typography.bodyLarge.toSpanStyle()
                .copy(fontFamily = FontFamily(Font(R.font.semi_bold)))
        ) { append(" less stressed") }
        withStyle(
            typography.bodyLarge.toSpanStyle()
                .copy(fontFamily = FontFamily(Font(R.font.light)))
        ) { append(" and increased focus by using us regularly.") }
    }

    // The negative spacing starts each row 10dp before the previous one ends. With a 111dp first
    // row, the pipe (drawn 5dp higher) spans 31–106dp, and the next badge starts at 101dp and
    // overlaps the pipe's last 5dp. Later rows draw over earlier ones, so the badge covers the
    // pipe's end.
    Column(
        modifier = Modifier
            .background(darkBackground)
            .padding(top = 20.dp, bottom = 30.dp, start = 20.dp, end = 15.dp),
        verticalArrangement = Arrangement.spacedBy(-10.dp),
        horizontalAlignment = Alignment.Start,
    ) {


        // IntrinsicSize.Max sizes the row to its tallest child's maximum intrinsic height. A long
        // description therefore makes the row taller than the 111dp badge-and-pipe column, and the
        // next badge drops lower while the pipe stays 75dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                FreeTrialBadge(
                    iconId = R.drawable.unlock_2,
                    imageSize = imageIconSize,
                    tint = hallOfFameFadeCard1Background,
                    imageTint = Color.White
                )

                Pipe(
                    height = pipeHeight,
                    brush = Brush.verticalGradient(listOf(purpleIconColor, purpleIconColor))
                )
            }

            // Top padding of half the icon size (10dp) moves the title down to sit nearer the
            // badge's middle.
            TimelineDescription(
                modifier = Modifier.padding(top = imageIconSize / 2),
                typography = typography,
                title = stringResource(R.string.free_trial_title_1),
                description = stringResource(R.string.free_trial_desc_1),
                fontSize = fontSize
            )

        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                FreeTrialBadge(
                    iconId = R.drawable.emergency_home,
                    imageSize = imageIconSize,
                    tint = hallOfFameFadeCard1Background,
                    imageTint = Color.White
                )

                // Same solid purple connector as the first step; a vertical gradient between two
                // equal colours gives a flat fill.
                Pipe(
                    height = pipeHeight,
                    brush = Brush.verticalGradient(listOf(purpleIconColor, purpleIconColor))
                )
            }

            TimelineDescription(
                modifier = Modifier.padding(top = imageIconSize / 2),
                typography = typography,
                title = stringResource(R.string.free_trial_title_2),
                description = stringResource(R.string.free_trial_desc_2),
                fontSize = fontSize
            )

        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                FreeTrialBadge(
                    imageVector = Icons.Default.Check,
                    imageSize = imageIconSize,
                    tint = hallOfFameFadeCard1Background,
                    imageTint = Color.White
                )

                // This last pipe stays darkYellow for its top 65% and then fades to
                // darkBackground. With a half-transparent border, it blends toward the large badge
                // instead of ending in a hard edge.
                Pipe(
                    height = pipeHeight,
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0.65f to darkYellow,
                            1.00f to darkBackground
                        )
                    ),
                    borderColor = performanceTabSelectedBg.copy(alpha = .5f)
                )
            }

            // Uses the flattened end-date text built above as its description.
            TimelineDescription(
                modifier = Modifier.padding(top = imageIconSize / 2),
                typography = typography,
                title = stringResource(R.string.free_trial_title_3),
                description = textAfterEndSubText.toString(),
                fontSize = fontSize
            )

        }

        // Worked numbers for the shift: (6×2 + 25 − 20) / 2 = 8.5dp. That is half the 17dp
        // difference between the 53dp large badge and the 36dp small one.
        Row(
            modifier = Modifier
                // shift left so the larger badge stays centred on the timeline above
                .offset(x=-((largeImageInnerExtraPadding*2f + largeImageIconSize - imageIconSize)/2f))
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The coloured shadow is applied first in this modifier, before FreeTrialBadge
                // adds its own background, border and clip. innerPadding of 14dp gives the 53dp
                // diameter, and the golden border and yellow icon set this badge apart from the
                // three above.
                FreeTrialBadge(
                    modifier = Modifier.coloredShadow(
                        color = levelYellow,
                        shadowRadius = 50.dp,
                        scaleY = 2f,
                        alpha = .4f
                    ),
                    iconId = R.drawable.explore_meditation_icon,
                    imageSize = largeImageIconSize,
                    imageTint = levelYellow,
                    tint = darkBackground,
                    borderColor = golden,
                    innerPadding = 8.dp + largeImageInnerExtraPadding
                )


            }

            // levelYellow sets the base colour; the run fonts from textInEnd still apply on top of
            // it.
            Text(
                text = textInEnd,
                color = levelYellow,
                lineHeight = 18.sp
            )
        }

    }

}
