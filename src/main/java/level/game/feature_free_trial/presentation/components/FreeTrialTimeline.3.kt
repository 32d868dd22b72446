package level.game.feature_free_trial.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkYellow
import level.game.level_core.ui.golden
import level.game.level_core.ui.hallOfFameFadeCard1Background
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.performanceTabSelectedBg
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

private val imageIconSize = 20.dp

private val largeImageIconSize = 25.dp

private val pipeHeight = 75.dp

/**
 * This padding is used twice, in the large badge's border width and in the last row's offset;
 * changing it changes both.
 */
private val largeImageInnerExtraPadding = 6.dp

/**
 * Four rows make up the timeline: three badges joined by pipes, then one larger highlighted badge
 * with the closing line. fontSize is passed only to the three descriptions.
 */
@Composable
private fun TimelineComponent(
    typography: Typography,
    freeTrialEndDate: String,
    fontSize: Int
) {


    // The end date is inserted exactly as the caller passes it; no date formatting happens here.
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

    // The figure and the key phrase are semibold and the joining words are light; the number is
    // fixed text.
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

    // The -10dp spacing pulls each row 10dp up into the one above, so the end of each pipe runs
    // into the next badge.
    Column(
        modifier = Modifier
            .background(darkBackground)
            .padding(top = 20.dp, bottom = 30.dp, start = 20.dp, end = 15.dp),
        verticalArrangement = Arrangement.spacedBy(-10.dp),
        horizontalAlignment = Alignment.Start,
    ) {


        // Max intrinsic height makes the row as tall as its taller child, either the badge column
        // or the description.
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
                    imageRes = R.drawable.unlock_2,
                    size = imageIconSize,
                    background = hallOfFameFadeCard1Background,
                    tint = Color.White
                )

                // The same colour is listed twice because a gradient needs two colours, which
                // gives a solid purple pipe.
                Pipe(
                    height = pipeHeight,
                    brush = Brush.verticalGradient(listOf(purpleIconColor, purpleIconColor))
                )
            }

            // Half the icon size (10dp) pushes the text down relative to the top of the badge.
            TimelineDescription(
                modifier = Modifier.padding(top = imageIconSize / 2),
                typography = typography,
                title = stringResource(R.string.free_trial_title_1),
                desc = stringResource(R.string.free_trial_desc_1),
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
                    imageRes = R.drawable.emergency_home,
                    size = imageIconSize,
                    background = hallOfFameFadeCard1Background,
                    tint = Color.White
                )

                Pipe(
                    height = pipeHeight,
                    brush = Brush.verticalGradient(listOf(purpleIconColor, purpleIconColor))
                )
            }

            TimelineDescription(
                modifier = Modifier.padding(top = imageIconSize / 2),
                typography = typography,
                title = stringResource(R.string.free_trial_title_2),
                desc = stringResource(R.string.free_trial_desc_2),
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
                    size = imageIconSize,
                    background = hallOfFameFadeCard1Background,
                    tint = Color.White
                )

                // The pipe is solid yellow for the first 65% of its height, then fades into the
                // background over the last 35% (about 26dp of 75dp).
                Pipe(
                    height = pipeHeight,
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0.65f to darkYellow,
                            1.00f to darkBackground
                        )
                    ),
                    color = performanceTabSelectedBg.copy(alpha = .5f)
                )
            }

            // The title comes from a string resource and the description from the sentence built
            // above.
            TimelineDescription(
                modifier = Modifier.padding(top = imageIconSize / 2),
                typography = typography,
                title = stringResource(R.string.free_trial_title_3),
                desc = textAfterEndSubText.toString(),
                fontSize = fontSize
            )

        }

        // With the current sizes the shift is (6dp * 2 + 25dp - 20dp) / 2 = 8.5dp to the left, so
        // any change to the three size constants moves this badge.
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
                // The border is 8dp + 6dp = 14dp wide and is drawn around the 25dp icon.
                FreeTrialBadge(
                    modifier = Modifier.coloredShadow(
                        color = levelYellow,
                        shadowRadius = 50.dp,
                        scaleY = 2f,
                        alpha = .4f
                    ),
                    imageRes = R.drawable.explore_meditation_icon,
                    size = largeImageIconSize,
                    tint = levelYellow,
                    background = darkBackground,
                    borderColor = golden,
                    borderWidth = 8.dp + largeImageInnerExtraPadding
                )


            }

            // The closing text sets a fixed 18sp line height and does not use fontSize.
            Text(
                text = textInEnd,
                color = levelYellow,
                lineHeight = 18.sp
            )
        }

    }

}
