/*
 * Draws the payment page header: a hero image over a gradient, an optional translucent strip
 * counting down to the end of an offer, and a back icon. The countdown text comes from a flow on
 * levelContext. It is collected as Compose state and split into hours, minutes and seconds, which
 * are derived again whenever the text changes. A launched effect starts the shared upsell timer
 * when a discounted product is present and no countdown is running, so the timer state lives on
 * levelContext and not in this function. offerPercent decides both whether the strip shows and
 * whether the strip or the back icon applies the status bar inset.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.hallOfFameFadeCard1Background
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R
import unnamed.levelContext

/**
 * headerImageHeight sizes the hero image. state supplies the product cards and the optional remote
 * image URL. offerPercent gates the countdown strip, and a tap on the back icon invokes onBack.
 */
@Composable
internal fun PaymentPageHeader(
    headerImageHeight: Dp,
    typography: Typography,
    onBack: () -> Unit,
    validTill: String,
    state: PaymentPageState,
    offerPercent: Int
) {
    val levelContext = levelContext()
    // Collecting the flow as state makes this header recompose on every new countdown string, so
    // the three digit boxes below stay current.
    val counterText by levelContext.countDown.collectAsState()

    // Copying the value into a plain local lets it serve as the remember key for all three fields
    // below.
    val countDown = counterText
    // The countdown text is split on ':' into hours, minutes and seconds.
    val hours by
        remember(countDown) {
            // Keyed on countDown, so each tick recomputes it. For "01:23:45" this yields "01". An
            // empty string gives "", so the box renders blank.
            mutableStateOf(if (countDown.isEmpty() || countDown.split(":").isEmpty()) "" else countDown.split(":")[0])
        }
    val minutes by
        remember(countDown) {
            // This needs at least two parts. "05:10" yields "10", while "05" splits into one part
            // and gives "".
            mutableStateOf(if (countDown.isEmpty() || countDown.split(":").size <= 1) "" else countDown.split(":")[1])
        }
    val seconds by
        remember(countDown) {
            // This needs three parts. "01:23:45" yields "45", while "05:10" has only two parts and
            // leaves seconds blank.
            mutableStateOf(if (countDown.isEmpty() || countDown.split(":").size <= 2) "" else countDown.split(":")[2])
        }

    // The keys are the product list and the flow object itself, not its value. The effect
    // therefore reruns when the products change, but not on every tick.
    LaunchedEffect(state.productCardDetails, levelContext.countDown) {
        if (state.productCardDetails.any { it.offerDiscount > 0 }) {
            // This reads the flow's current value at the moment the effect runs. Starting only
            // when it is empty keeps an already running countdown from being restarted when the
            // product list is emitted again.
            if (levelContext.countDown.value.isEmpty()) {
                levelContext.startUpsellTimer()
            }
        }
    }

    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(hallOfFameFadeCard1Background),
        contentAlignment = Alignment.TopStart
    ) {
        // Passes the bundled drawable together with a remote URL. When dynamicUiList is null, an
        // empty string is passed instead of the URL.
        HeaderWithGradient(
            R.drawable.new_payment_header_boy, hallOfFameFadeCard1Background, headerImageHeight,
            ContentScale.FillBounds, state.dynamicUiList?.headerImageUrl ?: ""
        )
        // Shifts down 25dp when any product has a discount and 10dp otherwise. offset moves only
        // where this column is drawn, not the layout of the other children in the Box.
        Column(
            modifier =
                Modifier
                    .offset(y = if (state.productCardDetails.isNotEmpty() && state.productCardDetails.any { it.offerDiscount > 0 }) 25.dp else 10.dp)
                    .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SpacerHeight20()
        }

        Column(
            modifier =
                Modifier.align(Alignment.TopStart).padding(top = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The strip shows only for a positive percentage other than 100. A value of 0, a
            // negative value or exactly 100 hides it, and the back icon then sits alone.
            if (offerPercent > 0 && offerPercent != 100) {
                // The -20dp offset lifts the translucent strip upward. Because offset does not
                // change measured layout, the back icon below keeps its position.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(y = -20.dp)
                        .background(darkBackground.copy(alpha = 0.4f)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The status bar inset keeps the timer text out from under the system status
                    // bar while the strip's background still extends to the top.
                    Row(
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically

                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Text(
                                text = "Offer ends in  ",
                                color = levelYellow,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.regular))
                            )

                            SpacerWidth5()

                            // Each digit box has a fixed 30x23dp size whatever the length of its
                            // text, so the three boxes line up evenly.
                            Box(
                                modifier = Modifier
                                    .background(levelYellow, RoundedCornerShape(5.dp))
                                    .width(30.dp)
                                    .height(23.dp),
                                contentAlignment = Alignment.Center
                            ) {

                                // Aligning the Text to Center inside the BoxScope centres the
                                // digits regardless of the box's contentAlignment. The minutes and
                                // seconds boxes rely on this, since they declare TopStart.
                                Text(
                                    text = hours,
                                    modifier = Modifier
                                        .padding(top = 1.dp)
                                        .align(Alignment.Center),
                                    color = hallOfFameFadeCard1Background,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.semi_bold))
                                )
                            }

                            Spacer(Modifier.width(5.dp))

                            Text(
                                text = ":",
                                modifier = Modifier,
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.bold))
                            )

                            Spacer(Modifier.width(5.dp))

                            Box(
                                modifier = Modifier
                                    .background(levelYellow, RoundedCornerShape(5.dp))
                                    .width(30.dp)
                                    .height(23.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    text = minutes,
                                    modifier = Modifier
                                        .padding(top = 1.dp)
                                        .align(Alignment.Center),
                                    color = hallOfFameFadeCard1Background,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.semi_bold))
                                )
                            }

                            Spacer(Modifier.width(5.dp))

                            Text(
                                text = ":",
                                modifier = Modifier,
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.bold))
                            )

                            Spacer(Modifier.width(5.dp))

                            Box(
                                modifier = Modifier
                                    .background(levelYellow, RoundedCornerShape(5.dp))
                                    .width(30.dp)
                                    .height(23.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    text = seconds,
                                    modifier = Modifier
                                        .padding(top = 1.dp)
                                        .align(Alignment.Center),
                                    color = hallOfFameFadeCard1Background,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.semi_bold))
                                )
                            }

                        }
                    }
                }
            }

            // The back icon has an empty contentDescription and is tinted white so it shows
            // against the header image.
            Icon(
                painter = painterResource(R.drawable.back_btn_toolbar),
                contentDescription = "",
                modifier =
                    Modifier
                        .then(if (offerPercent in 1..99) Modifier else Modifier.statusBarsPadding())
                        .padding(
                            start = 20.dp
                        )
                        .size(18.dp)
                        .bounceClick(onClick = { onBack() }),
                tint = Color.White
            )
        }
    }
}
