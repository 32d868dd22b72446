/*
 * Draws a bottom-sheet style offer card that tries to keep the user from skipping a free trial. A
 * rounded sheet holds a stretched banner background, a personalised headline, a description, and
 * two stacked buttons. A close button and an overhanging artwork image are layered on top. The
 * component keeps no state: every action goes straight to the callbacks the caller passes in.
 */
package level.game.feature_free_trial.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Greets the user by name and sends each user choice to one of three callbacks: skip, buy, or
 * close. onBuyClicked defaults to a no-op, so the buy button does nothing unless the caller
 * supplies a handler.
 */
@Composable
internal fun SkipTrialBottomSheet(
    username: String,
    typography: Typography,
    onBuyClicked: () -> Unit = {},
    onSkip: () -> Unit,
    onClose: () -> Unit
) {
    // This one value sets both the sheet's top corner radius and the inner Column's padding, so
    // changing it moves the text inward as well as reshaping the corners.
    val cornerRadius = 20f
    // The sheet's fixed height comes from the screen height, scaled for the bottom-sheet card
    // type. The outer Box has no size of its own, so this height also sets how tall the whole
    // component lays out.
    val height = levelContext().screenHeight.getHeightFor(ActivityCardType.BOTTOM_SHEET)
    Box(modifier = Modifier) {
        // The +40dp offset draws the sheet lower than its layout slot without changing its
        // measured size. Its top edge therefore appears 40dp below the outer Box's top, and its
        // bottom 40dp past it. The clip rounds only the top corners.
        Box(
            modifier = Modifier
                .offset(y = 40.dp)
                .align(Alignment.BottomCenter)
                .height(height)
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = cornerRadius.dp,
                        topEnd = cornerRadius.dp
                    )
                ),
        ) {
            Box(
                modifier = Modifier,
            ) {
                // FillBounds stretches the artwork to the sheet's size without keeping its aspect
                // ratio. darkBackground shows through any transparent areas.
                Image(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(darkBackground),
                    painter = painterResource(id = R.drawable.xp_shop_banner_background),
                    contentDescription = "Premium User Banner",
                    contentScale = ContentScale.FillBounds
                )
                // The 20dp padding applies on every side, so the texts and buttons stay clear of
                // the rounded corners.
                Column(
                    modifier = Modifier
                        .padding(cornerRadius.dp)
                        .align(Alignment.TopCenter),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // This spacer leaves room at the top for the artwork image, which is drawn
                    // over this area.
                    SpacerHeight50()
                    // The name is inserted as given, so an empty username still yields the
                    // surrounding words with a blank gap.
                    Text(
                        textAlign = TextAlign.Center,
                        color = Color.White,
                        style = typography.headlineMedium,
                        text = "Wait $username, Don't miss out!"
                    )
                    SpacerHeight20()
                    Text(
                        text = stringResource(id = R.string.free_trial_desc),
                        color = Color.White,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Center,
                        style = typography.bodyMedium,
                    )
                    // Inside the Column, fillMaxHeight takes the height left under the two texts.
                    // That lets the button Column below anchor to the bottom of the sheet.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                    ) {
                        // Adds the system navigation-bar inset plus 30dp at the bottom, so the
                        // buttons stay above the gesture or button bar. Buttons are spaced 10dp
                        // apart.
                        Column(
                            modifier = Modifier
                                .navigationBarsPadding()
                                .padding(bottom = 30.dp)
                                .align(Alignment.BottomCenter),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The skip option comes first and is styled as a secondary action: a
                            // dark fill with a 1dp purple outline.
                            LevelButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = onSkip,
                                backgroundColor = darkBackground,
                                text = "I'll lose out on the offer",
                                textStyle = typography.labelMedium,
                                border = BorderStroke(
                                    1.dp, purpleIconColor
                                )
                            )
                            // The buy option is the filled purple primary action. Its zero-width
                            // transparent border matches the outlined button's parameters without
                            // drawing an edge.
                            LevelButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = onBuyClicked,
                                backgroundColor = purpleIconColor,
                                text = "Get Offer Now!",
                                textStyle = typography.labelMedium,
                                border = BorderStroke(0.dp, Color.Transparent)
                            )
                        }
                    }
                }
            }
            // Declared after the content Box, so it draws on top at the sheet's top-right corner.
            // The Box's bounceClick covers the 7dp ring around the icon, while the icon's own
            // clickable covers its 25dp area. Both call onClose.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(15.dp)
                    .clip(CircleShape)
                    .background(darkBackground)
                    .bounceClick { onClose() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    modifier = Modifier
                        .padding(7.dp)
                        .size(25.dp)
                        .clickable { onClose() },
                    imageVector = Icons.Default.Clear,
                    contentDescription = "close",
                    tint = Color.White
                )
            }
        }
        // Declared last, so it draws above the sheet. It is pinned to the outer Box's top and
        // lifted 40dp, while the sheet is pushed down 40dp, leaving an 80dp gap. A 150dp image
        // therefore overlaps the sheet's top by about 70dp, provided the sheet is taller than the
        // image. The yellow coloredShadow is shifted 100dp along x.
        Image(
            modifier = Modifier
                .offset(y = (-40).dp)
                .align(Alignment.TopCenter)
                .size(150.dp)
                .coloredShadow(
                    color = levelYellow,
                    offsetX = 100.dp,
                    alpha = 0.3f,
                    shadowRadius = 10.dp
                ),
            painter = painterResource(id = R.drawable.free_trial_bottom_sheet),
            contentDescription = "Premium User Banner",
            contentScale = ContentScale.FillBounds
        )
    }
}
