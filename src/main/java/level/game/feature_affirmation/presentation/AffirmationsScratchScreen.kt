/*
 * Shows a scratch-to-reveal affirmation screen: the affirmation text sits under a scratch canvas,
 * and once the canvas reports completion through its callback, the canvas fades out and the share,
 * Story, explore and close controls fade in. Its state is kept in remembered mutable states: the
 * drag path, the last moved offset, the completion flag and a guard that makes the completion side
 * effects run once. While completed, a drawWithCache modifier records the card content into one
 * shared Picture on each draw and then paints that picture to the screen. Both sharing paths read
 * that same Picture.
 */
package level.game.feature_affirmation.presentation

import android.graphics.Picture
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.data.DraggedPath
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.AffirmationScratchCanvas
import level.game.level_core.domain.ScreenShotsSharingHelper
import level.game.level_core.extensions.animatedBorder
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Entry composable for the screen. onAffirmationCompleted and the page visit event run on the
 * first composition that sees the completion flag set. shareImage is handed the remembered
 * Picture, which holds content only from draws made while the flag was true.
 */
@Composable
fun AffirmationScratchScreen(
    eventHelper: EventHelper,
    currentAffirmation: String,
    onBack: () -> Unit,
    onNavigateToHome: () -> Unit,
    onAffirmationCompleted: () -> Unit,
    shareImage: (Picture) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Loaded from a drawable resource and passed as the first argument of
    // AffirmationScratchCanvas.
    val bitmap = ImageBitmap.imageResource(R.drawable.scratch_rect)
    // Holds a DraggedPath built around an empty Path. Nothing in this file reassigns it, so the
    // canvas gets the same Path object and width on every recomposition.
    var currentPathState = remember { mutableStateOf(DraggedPath(path = Path())) }
    // Stays null until the canvas calls the offset lambda below. The latest value is passed back
    // into the canvas on each recomposition.
    val movedOffsetState = remember { mutableStateOf<Offset?>(null) }

    val screen = levelContext()

    // The header takes 48% of the screen height from levelContext, so an 800 dp tall screen gives
    // a 384 dp header.
    val headerHeight = screen.screenHeight.times(0.48f)
    // Falls back to levelCompactTypography when the screen context supplies no typography.
    val typography = screen.typography ?: levelCompactTypography
    // Card size comes from screen fractions: on a 400 x 800 dp screen it is 360 dp wide and 320 dp
    // tall. These values are never reassigned after this point.
    var scratchCardHeight = screen.screenHeight.times(0.4f)
    var scratchCardWidth = screen.screenWidth.times(0.9f)
    // Only the canvas completion lambda writes this flag, and it can write false as well as true.
    var isAffirmationCompleted = remember { mutableStateOf(false) }
    // Guard for the block below. It stays true even if the completion flag later goes back to
    // false, so the callback and the event never repeat within this composition.
    var hasCompletionFired = remember { mutableStateOf(false) }
    // Remembered so the Story click handler gets one helper instance across recompositions.
    var screenShotsSharingHelper = remember { ScreenShotsSharingHelper(context) }

    // Trigger callback once when the affirmation is completed
    if (isAffirmationCompleted.value && !hasCompletionFired.value) {
        // The block runs directly in the composition body, not in an effect. It fires on the first
        // recomposition that reads completed as true, and setting the guard here stops later
        // recompositions from firing it again.
        hasCompletionFired.value = true
        onAffirmationCompleted()
        eventHelper.pageVisitEvent("Post Journey Affirmation", "Affirmation Scratch")
    }


    // A single remembered Picture. The draw modifier writes into it, and the share button and the
    // Story handler read it.
    var picture =
        remember {
            Picture()
        }

    Box(
        Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {



        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize().background(darkBackground)
        ) {
            // Full-screen Box that stacks three layers: the card content, the bottom controls
            // aligned to BottomCenter, and the close button aligned to TopEnd.
            Box(modifier = Modifier.fillMaxSize()) {

                // Once completed, the card content is recorded into the picture used for sharing
                Box(
                    Modifier.background(darkBackground)
                        .drawWithCache {


                            // The flag is read inside the cache block. When it changes, the cache
                            // is invalidated and the draw lambda is rebuilt, so recording turns on
                            // or off without manual invalidation.
                            if (isAffirmationCompleted.value) {
                                // Size is truncated to whole pixels for beginRecording. For
                                // example, 1080.6 x 2000.4 px records at 1080 x 2000.
                                val width = size.width.toInt()
                                val height = size.height.toInt()
                                onDrawWithContent {
                                    // The recording canvas is wrapped as a Compose Canvas so
                                    // draw() can redirect drawContent into the picture.
                                    // endRecording must finish before drawPicture paints the
                                    // result. In this mode the content reaches the screen only
                                    // through the picture.
                                    val pictureCanvas = Canvas(picture.beginRecording(width, height))
                                    draw(this, layoutDirection, pictureCanvas, size) {
                                        this@onDrawWithContent.drawContent()
                                    }
                                    picture.endRecording()
                                    drawIntoCanvas { canvas -> canvas.nativeCanvas.drawPicture(picture) }
                                }
                            } else onDrawWithContent { drawContent() }

                        }
                ) {

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.background(darkBackground)
                    ) {


                        Box {

                            // Receives the header drawable, the dark background colour and the
                            // computed header height.
                            HeaderWithGradient(
                                R.drawable.affirmations_header, darkBackground, headerHeight
                            )
                            // Full-width row with system bar padding that holds the logo at the
                            // top of the header.
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .systemBarsPadding(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.level_logo_new_app),
                                    contentDescription = "logo",
                                    modifier = Modifier
                                        .size(160.dp)
                                        .statusBarsPadding()
                                        .padding(start = 20.dp)
                                )

                            }
                        }

                        // The negative 50 dp offset pulls the card up so it overlaps the bottom of
                        // the header.
                        Column(
                            modifier = Modifier.offset(y = -50.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {


                            // Stacks the affirmation text under the scratch layer. The text is
                            // declared first, so the canvas draws over it until the canvas is
                            // hidden.
                            Box(
                                Modifier
                                    .height(scratchCardHeight)
                                    .padding(horizontal = 20.dp)
                            ) {
                                // Gets the completion flag so the title line above the affirmation
                                // fades in only after completion.
                                AffirmationTextComposable(
                                    typography,
                                    currentAffirmation,
                                    Modifier
                                        .align(Alignment.Center)
                                        .padding(horizontal = 60.dp),
                                    isAffirmationCompleted.value
                                )

                                // Keeps the canvas and its frame visible only while not completed.
                                // If the flag becomes true they fade out, and if it goes back to
                                // false they show again with the default enter animation.
                                androidx.compose.animation.AnimatedVisibility(
                                    visible = !isAffirmationCompleted.value,
                                    modifier = Modifier,
                                    exit = fadeOut()
                                ) {
                                    Box(
                                        Modifier
                                            .width(scratchCardWidth)
                                            .height(scratchCardHeight))
                                    {

                                        // The frame image is the same size as the surrounding box.
                                        Image(
                                            painter = painterResource(id = R.drawable.scratch_rectangle_frame),
                                            contentDescription = "Scratch Card",
                                            modifier = Modifier
                                                .width(scratchCardWidth)
                                                .height(scratchCardHeight)
                                                .align(Alignment.Center)
                                        )


                                        // The canvas size is the card size minus 100 dp in width
                                        // and 170 dp in height, so a 360 x 320 dp card gives 260 x
                                        // 150 dp. Both lambdas are remembered so the canvas gets
                                        // the same instances on each recomposition. They are the
                                        // only writers of movedOffsetState and
                                        // isAffirmationCompleted in this file.
                                        AffirmationScratchCanvas(
                                            bitmap,
                                            Modifier
                                                .background(Color.Transparent)
                                                .padding(horizontal = 55.dp)
                                                .align(Alignment.Center),
                                            movedOffsetState.value,
                                            remember {
                                                { x: Float, y: Float ->
                                                    movedOffsetState.value = Offset(x, y)
                                                }
                                            },
                                            currentPathState.value.path,
                                            currentPathState.value.width,
                                            scratchCardWidth - 100.dp,
                                            scratchCardHeight - 170.dp,
                                            remember {
                                                { completed: Boolean ->
                                                    isAffirmationCompleted.value = completed
                                                }
                                            }
                                        )
                                    }


                                }

                            }
                        }
                    }
                }



                // Bottom controls sit over the lower part of the full-screen Box, so they are
                // drawn on top of the card layer.
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The explore link fades in with the other controls when the card is
                    // completed. The negative offset lifts it 20 dp above the button row.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isAffirmationCompleted.value,
                        modifier = Modifier
                            .offset(y=-20.dp),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // A clickable with null indication and its own interaction source shows no
                        // ripple. ExploreMoreClick is called on every composition of this text,
                        // and its result is used as the click handler.
                        Text(
                            "Explore more affirmations",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp)
                                .clickable(
                                    interactionSource = remember {
                                        MutableInteractionSource()
                                    },
                                    indication = null,
                                    onClick = ExploreMoreClick(eventHelper, onBack)
                                ),
                            color = levelYellow,
                            textAlign = TextAlign.Center,
                            style = typography.bodyMedium
                        )
                    }

                    // Share Button & Story Button at the bottom
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isAffirmationCompleted.value,
                        enter = androidx.compose.animation.fadeIn(),
                        exit = androidx.compose.animation.fadeOut()
                    ) {
                        // Puts the share button at the left edge and the Story button at the right
                        // edge. Both pass on the same picture: shareImage gets it directly, and
                        // Story passes it to ShareOnInstagramClick together with the coroutine
                        // scope and the sharing helper.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp)
                                .padding(bottom = 20.dp)
                                .navigationBarsPadding(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The outer Box carries the white circular border and the bounce
                            // click. The inner Box gives a filled white circle behind the icon.
                            Box(
                                modifier = Modifier
                                    .border(1.dp, Color.White, CircleShape)
                                    .bounceClick { shareImage(picture) }
                            ) {
                                Box(
                                    modifier = Modifier
                                        .padding(10.dp)
                                        .clip(CircleShape)
                                        .background(Color.White, CircleShape)
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.share_3d),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .padding(7.dp)
                                            .size(30.dp),
                                        tint = contentColor
                                    )
                                }
                            }

                            // Story Button
                            Box(
                                modifier = Modifier
                                    .coloredShadow(
                                        color = Color(0xFF421A2A),
                                        shadowRadius = 70.dp,
                                        spread = 120f,
                                        alpha = 0.4f
                                    )
                                    .animatedBorder(
                                        colors = listOf(
                                            Color(0xFFED25C1),
                                            Color(0xFFA74FFF),
                                            Color(0xFFF096FF),
                                            Color.White,
                                            Color.White,
                                            Color(0xFFFF96E2),
                                            Color(0xFF874FFF),
                                            Color(0xFF4D25ED),
                                            Color(0xFF4D25ED),
                                            Color(0xFF874FFF),
                                            Color(0xFFFF96E2),
                                            Color.White,
                                            Color.White,
                                            Color(0xFFF096FF),
                                            Color(0xFFA74FFF),
                                            Color(0xFFED25C1)
                                        ),
                                        borderColor = contentColor,
                                        shape = RoundedCornerShape(30.dp),
                                        borderWidth = 2.dp
                                    )
                                    .clickable(onClick = ShareOnInstagramClick(
                                        eventHelper, coroutineScope, screenShotsSharingHelper, picture
                                    ))
                                    .background(darkBackground, RoundedCornerShape(30.dp))
                            ) {
                                // Label row inside the Story button, with the icon and the text
                                // spaced 10 dp apart.
                                Row(
                                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_insta),
                                        contentDescription = "",
                                        modifier = Modifier.size(30.dp),
                                        tint = Color.White
                                    )
                                    Text(
                                        "Story",
                                        color = Color.White,
                                        style = typography.titleSmall
                                    )
                                }
                            }
                        }
                    }
                }

                // Close Button at the top right
                androidx.compose.animation.AnimatedVisibility(
                    visible = isAffirmationCompleted.value,
                    modifier = Modifier.align(Alignment.TopEnd),
                    enter = androidx.compose.animation.fadeIn(),
                    exit = androidx.compose.animation.fadeOut()
                ) {
                    // Modifier order matters here. The padding comes before clickable and size, so
                    // only the 40 dp icon area takes clicks, and the status bar inset plus 50 dp
                    // top padding is not clickable.
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = "",
                        modifier =
                            Modifier
                                .statusBarsPadding()
                                .padding(top = 50.dp, end = 20.dp)
                                .align(Alignment.TopEnd)
                                .clickable(onClick = CloseClick(eventHelper, onNavigateToHome))
                                .size(40.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }

}

/**
 * Shows the affirmation text at all times and adds a grey title above it only when isCompleted is
 * true. The caller's modifier is extended with fillMaxWidth so the text centres across the padded
 * width.
 */
@Composable
private fun AffirmationTextComposable(
    typography: Typography,
    currentAffirmation: String,
    modifier: Modifier = Modifier,
    isCompleted: Boolean,
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {

        // Only fade animations are used, because enter and exit are given explicitly.
        AnimatedVisibility(
            visible = isCompleted,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(
                "My Affirmation for the day",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Gray,
                textAlign = TextAlign.Center,
                style = typography.bodyMedium
            )
        }

        // Uses a fixed 22 sp bold resource font with a 24 sp line height, so wrapped lines of the
        // affirmation stay close together.
        Text(
            currentAffirmation,
            color = Color.White,
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.bold)),
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}
