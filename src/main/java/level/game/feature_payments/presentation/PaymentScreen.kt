/*
 * Builds the purchase screen for paid plans in Jetpack Compose. PaymentPage shows a loader until
 * dynamicUiList arrives. It then requests testimonials and FAQs. It reacts to purchase state
 * changes by calling the success, failure or pending callbacks and by updating user details
 * through EventHelper. It layers a Continue button and a testimonial overlay over the scrolling
 * PaymentPageUI, which lays out the header, plan cards, benefits, testimonials, FAQs and legal
 * text and sends plan selection back through onEvent. PaymentPage and the testimonial cards share
 * two state holders that drive the overlay: the chosen testimonial index, with -1 for none, and a
 * visibility flag.
 */
package level.game.feature_payments.presentation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.hallOfFameFadeCard1Background
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Typography
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.lightestPurpleColor
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth5
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch
import level.game.level_core.components.BetterPerformanceBanner
import level.game.level_core.components.Cloud
import level.game.level_core.components.GlowingCard
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.extensions.formatWithCommas
import level.game.level_core.ui.levelDarkGray
import level.game.level_core.ui.levelYellow
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import androidx.compose.foundation.Image
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import level.game.level_core.components.ExpandableText
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelPlayerActiveTrackColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.paymentPageBackgroundColor
import androidx.compose.ui.graphics.Brush
import level.game.feature_payments.data.PaymentFAQsListItem
import level.game.feature_payments.data.PaymentFAQsResponse
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import level.game.level_core.components.CheckIcon
import level.game.level_core.ui.levelWhite
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.text.AnnotatedString
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.ui.diaryHistoryItemCardBorder
import androidx.compose.runtime.State
import level.game.feature_payments.data.BoldText
import level.game.feature_payments.domain.ProductCardDetails

/**
 * Entry composable for the screen. Page content arrives through state, and user actions leave
 * through onEvent and the callbacks. The page itself holds only the overlay state. The hosting
 * LocalContext must be an Activity, because the purchase event carries it cast to Activity, and
 * that cast throws for any other context.
 */
@Composable
fun PaymentPage(
    eventHelper: EventHelper,
    state: PaymentPageState = PaymentPageState(),
    onEvent: (PaymentPageEvents) -> Unit = {},
    validTill: String = "",
    onPaymentSuccess: () -> Unit = {},
    onPaymentFailure: () -> Unit = {},
    onPaymentPendingPage: () -> Unit = {},
    onBack: () -> Unit = {}
) {

    val levelContext = levelContext()

    // Back Press
    BackHandler(true) { onBack() }

    // dynamicUiList acts as the readiness gate. While it is null only ApiLoader is drawn and none
    // of the effects below start, so testimonials and FAQs are not requested before the page
    // content exists.
    if (state.dynamicUiList != null) {

        // Keyed on Unit, so it runs once each time this ready branch enters composition. If
        // dynamicUiList went back to null and then returned, the branch would leave and re-enter,
        // and both load events would be sent again.
        LaunchedEffect(key1 = Unit) {
            onEvent(PaymentPageEvents.LoadTestimonials)
            onEvent(PaymentPageEvents.LoadFAQs)
        }

        // Restarts whenever currentPaymentState changes to a new value, so each callback fires
        // once per transition. Recompositions that keep the same state do not repeat it.
        LaunchedEffect(key1 = state.currentPaymentState) {
            when (state.currentPaymentState) {
                PaymentProcessor.ProductState.PAYMENT_FAILED -> {
                    onPaymentFailure()
                }

                // onPaymentSuccess is called first, and then the user details are updated in the
                // same effect coroutine. Whatever the success callback triggers therefore starts
                // before the details are sent.
                PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
                    onPaymentSuccess()
                    // User will update to premium
                    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    // Null when updatePaymentDate is null or empty, or when it does not match the
                    // pattern. Parse exceptions are swallowed, so a bad value never breaks the
                    // success path; it only shrinks the update sent below.
                    val updatePaymentDate = try {
                        if (!state.updatePaymentDate.isNullOrEmpty())
                            dateFormat.parse(state.updatePaymentDate)
                        else null
                    } catch (e: Exception) {
                        null
                    }
                    var todayDate: Date? = null

                    // getTodaysDate is asked for the same pattern so that dateFormat can parse its
                    // text back. If it returns null or empty text, or parsing fails, todayDate
                    // stays null.
                    val data = getTodaysDate("yyyy/MM/dd")
                    if (!data.isNullOrEmpty()) {
                        try {
                            todayDate = dateFormat.parse(data)
                        } catch (e: Exception) {
                            // Falls back to the current date below
                        }
                    }

                    // With a parsed expiry, the user is marked premium with Premium Till and
                    // Premium Started. The start date falls back to the current instant from
                    // Date() when today's text could not be parsed. Without an expiry, only User
                    // Type is sent.
                    updatePaymentDate?.let {
                        eventHelper.updateUserDetails(
                            mapOf(
                                "User Type" to LevelUserType.PREMIUM,
                                "Premium Till" to updatePaymentDate,
                                "Premium Started" to (todayDate ?: Date())
                            )
                        )
                    } ?: kotlin.run {
                        eventHelper.updateUserDetails(mapOf("User Type" to LevelUserType.PREMIUM))
                    }
                }

                // Pending purchases hand off to onPaymentPendingPage. Every other ProductState
                // reaches the empty else branch and is ignored here.
                PaymentProcessor.ProductState.PRODUCT_STATE_PENDING -> {
                    onPaymentPendingPage()
                }

                else -> {}
            }
        }


        // Kept as an Activity because OnBuyClicked carries it into the purchase flow.
        val context = LocalContext.current as Activity
        // Falls back to the compact typography when the shared context provides none.
        val typography = levelContext.typography ?: levelCompactTypography
        val productCardHeight =
            levelContext.screenHeight.getHeightFor(ActivityCardType.PAYMENT_PRODUCT_CARD)
        // These screen fractions are passed to PaymentPageUI by position, where they become
        // testimonialCardHeight, testimonialCardWidth and headerImageHeight. On an 800dp by 400dp
        // screen, the testimonial cards get 200dp by 312dp and the header image height is 200dp.
        val screenTopHeight = levelContext.screenHeight * 0.25f
        val blurSpacerHeight = levelContext.screenWidth * 0.78f
        val amazingThingsLearnedConstantHeight = levelContext.screenHeight * 0.25f

        // Index into state.testimonials of the card shown in the overlay; -1 means none. Every
        // path that closes the overlay resets it to -1 together with showReviewState.
        val testimonialNo = remember {
            mutableIntStateOf(-1)
        }

        // Drives both the blur on the page behind and the AnimatedVisibility of the overlay.
        val showReviewState = remember {
            mutableStateOf(false)
        }


        // While the overlay is open, the whole page, including the Continue column, is blurred by
        // 30dp. Otherwise then() adds a second fillMaxSize, which leaves the size unchanged.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (showReviewState.value)
                        Modifier
                            .blur(30.dp)
                    else
                        Modifier.fillMaxSize()
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The arguments after onTestimonialClicked are positional and must keep their order,
            // screen height then expanded index, to match the callee's last two parameters. The
            // click callback logs the tap, stores the index and opens the overlay, in that order.
            PaymentPageUI(
                productCardHeight,
                state,
                typography,
                onEvent,
                screenTopHeight,
                blurSpacerHeight,
                amazingThingsLearnedConstantHeight,
                onBack = onBack,
                onTestimonialClicked = {
                    eventHelper.buttonClickedEvent("Testimonial", "Payment")
                    testimonialNo.intValue = it
                    showReviewState.value = true
                },
                levelContext.screenHeight,
                testimonialNo.intValue
            )

            // This column is aligned to the bottom and drawn after PaymentPageUI, so it sits on
            // top of the scrolling content. PaymentPageUI ends its scroll with 100dp of bottom
            // padding, which lets its last items move up from under this column.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(hallOfFameFadeCard1Background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val horizontalOffset = 30.dp
                val borderRadius = 20.dp
                // The 20dp border is transparent, so no outline shows. A click sends OnBuyClicked
                // with the Activity. The result comes back as a new currentPaymentState, which the
                // effect above handles.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = horizontalOffset,
                            top = 10.dp,
                            end = horizontalOffset
                        ),
                    shape = RoundedCornerShape(borderRadius),
                    border = BorderStroke(borderRadius, Color.Transparent),
                    backgroundColor = purpleIconColor,
                    text = "Continue",
                    textColor = Color.White,
                    onClick = { onEvent(PaymentPageEvents.OnBuyClicked(context)) },
                    textStyle = typography.titleSmall
                )

                SpacerHeight10()

                // navigationBarsPadding keeps this caption, and the spacer below it, clear of the
                // system navigation bar.
                Text(
                    text = "Pay now. Cancel anytime.",
                    modifier = Modifier.navigationBarsPadding(),
                    color = Color.White,
                    style = typography.bodySmall
                )

                SpacerHeight20()
            }
        }

        // The overlay is composed after the page Box, so it draws above it. It fades in on open
        // and fades out on close.
        AnimatedVisibility(
            visible = showReviewState.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // A tap anywhere on the dimmed area closes the overlay and clears the stored index.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .bounceClick(onClick = {
                        showReviewState.value = false
                        testimonialNo.intValue = -1
                    }),
                contentAlignment = Alignment.TopStart
            ) {
                // Dimmed background behind the expanded testimonial
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(darkBackground.copy(alpha = 0.8f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Skips the -1 sentinel. On close, the index is reset at the same moment as
                    // the flag, so the card leaves at once while the dim layer fades out. A
                    // non-negative index must still lie within state.testimonials, or the list
                    // lookup throws.
                    if (testimonialNo.intValue != -1) {
                        // Drawn at a fixed 310dp height and 85% of the screen width, for example
                        // 340dp on a 400dp-wide screen. isExpanded is true, so the full review is
                        // shown instead of the three-line preview. The card's own click handler
                        // also closes the overlay.
                        TestimonialItem(
                            state.testimonials[testimonialNo.intValue],
                            typography,
                            310.dp,
                            levelContext.screenWidth * 0.85f,
                            {
                                showReviewState.value = false
                                testimonialNo.intValue = -1
                            },
                            true
                        )
                    }
                }

                // Close
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "",
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(top = 40.dp, end = 30.dp)
                        .size(30.dp)
                        .align(Alignment.TopEnd)
                        .bounceClick(onClick = {
                            showReviewState.value = false
                            testimonialNo.intValue = -1
                        }),
                    tint = Color.White
                )
            }
        }

    } else {
        ApiLoader()
    }
}

/**
 * Four benefit entries, each pairing a string resource for the text with a drawable for the icon,
 * kept in the order they are listed.
 */
val premiumBenefits = listOf(
    PremiumBenefits(
        R.string.premiumBenefit1,
        R.drawable.premium_benefit_play
    ),
    PremiumBenefits(
        R.string.premiumBenefit2,
        R.drawable.premium_benefit_journey
    ),
    PremiumBenefits(
        R.string.premiumBenefit3,
        R.drawable.premium_benefit_download
    ),
    PremiumBenefits(
        R.string.premiumBenefit5,
        R.drawable.premium_benefit_whatsapp
    )
)

// State accessors used by the payment page.
private fun getPaymentPageIntState(state: MutableIntState): Int = state.intValue

private fun getPaymentPageFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes through the holder, so any composable that read state.value is recomposed with the new
 * flag.
 */
private fun setPaymentPageFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Two stacked bars with the unit label below and the timer value drawn over them.
@Composable
private fun TimerComponent(
    timerText: String = "60",
    minOrSec: String = "min",
    typography: Typography = levelCompactTypography
) {
    // The Box stacks the Column and the timer Text. The Text is centred in the Box and then moved
    // up 8dp, which places the number over the two bars rather than over the unit label at the
    // bottom.
    Box  {
       Column (
       horizontalAlignment = Alignment.CenterHorizontally){
           // Two 50dp-wide bars, 20dp and 15dp tall with a 2dp gap, form the backdrop behind the
           // number.
           Box(
               modifier = Modifier
                   .height(20.dp)
                   .width(50.dp)
                   .background(
                       color = lightestPurpleColor,
                       shape = RoundedCornerShape(0.dp)
                   )

           )
           Spacer(Modifier.height(2.dp))
           Box(
               modifier = Modifier
                   .height(15.dp)
                   .width(50.dp)
                   .background(
                       color = lightestPurpleColor,
                       shape = RoundedCornerShape(0.dp)
                   )

           )
           Spacer(Modifier.height(4.dp))
           Text(
               modifier = Modifier

                   ,
               text = minOrSec,
               color = Color.White,
               style = typography.bodyMedium
           )
       }
        Text(
            modifier = Modifier
                .offset( y = (-8).dp)
                .align(Alignment.Center)
            ,
            text = timerText,
            color = Color.White,
            fontSize = 24.sp,
            fontFamily = FontFamily(
                Font(
                    resId = R.font.semi_bold,

                    )
            )
        )
    }
}

// Expiry rows for the free and premium user plans: a label, a spacer,
// and a bordered box with the date.
@Composable
private fun FreeUserData(
    validTill: String,
    typography: Typography
) {
    // Shows the free_user_expiry label, then validTill exactly as passed in a bordered dark box.
    // There is no formatting or empty check, so an empty string gives an empty padded box.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    )
    {
        SpacerWidth5()
        Text(
            text = stringResource(R.string.free_user_expiry),
            color = Color(0xFFCDCDCD),
            style = typography.bodyLarge
        )
        SpacerWidth10()
        Box(
            modifier = Modifier
                .border(1.dp, Color.DarkGray, RoundedCornerShape(9.dp))
                .background(color = darkBackground, shape = RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = validTill,
                color = Color.White,
                style = typography.bodyLarge,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp)
            )
        }
    }

}

/**
 * Same layout as FreeUserData except for the premium_user_expiry label. A styling change to the
 * date box must be made in both.
 */
@Composable
private fun PremiumUserData(
    validTill: String,
    typography: Typography
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    )
    {
        SpacerWidth5()
        Text(
            text = stringResource(R.string.premium_user_expiry),
            color = Color(0xFFCDCDCD),
            style = typography.bodyLarge
        )
        SpacerWidth10()
        Box(
            modifier = Modifier
                .border(1.dp, Color.DarkGray, RoundedCornerShape(9.dp))
                .background(color = darkBackground, shape = RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = validTill,
                color = Color.White,
                style = typography.bodyLarge,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp)
            )
        }
    }
}

// Freemium user data row: shows the remaining trial days, or "Today", in a bordered box.
@Composable
private fun FreemiumUserData(daysRemaining : Int, typography : Typography) {

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {


        SpacerWidth5()

        // A value of zero selects the alternate label and the text "Today". Any other value takes
        // the other branch and is printed with " days", so 3 shows as "3 days".
        if (daysRemaining == 0) {
            Text(
                text = stringResource(R.string.free_trial_expiry_2),
                color = Color(0xFFCDCDCD),
                style = typography.bodyLarge,

                )

        } else {
            Text(
                text = stringResource(R.string.free_trial_expiry),
                color = Color(0xFFCDCDCD),
                style = typography.bodyLarge,

                )
        }


        SpacerWidth10()
        //days

        Box(
            modifier = Modifier
                .border(1.dp, Color.DarkGray, RoundedCornerShape(9.dp))
                .background(darkBackground, RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center
        ) {

            if (daysRemaining == 0) {
                Text(
                    text = "Today",
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
                    color = Color.White,
                    style = typography.bodyLarge
                )
            } else {
                Text(
                    text = "$daysRemaining days",
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
                    color = Color.White,
                    style = typography.bodyLarge
                )
            }
        }
    }
}

/**
 * Scrolling body of the page. It reads state and the layout sizes passed in and keeps local state
 * for the recommended plan and for whether all plans are shown. Selections go out through onEvent.
 * The testimonial overlay lives in PaymentPage and is reached through onTestimonialClicked and
 * expandedTestimonial.
 */
@Composable
private fun PaymentPageUI(
    productCardHeight: Dp,
    state: PaymentPageState,
    typography: Typography,
    onEvent: (PaymentPageEvents) -> Unit,
    testimonialCardHeight: Dp,
    testimonialCardWidth: Dp,
    headerImageHeight: Dp,
    onBack: () -> Unit,
    onTestimonialClicked: (Int) -> Unit,
    screenHeigt: Dp,
    expandedTestimonial: Int
) {
    val context = levelContext()
    // Remembered without a key, so these sizes come from the screen size at first composition and
    // are not updated later.
    val testimonialHeight = remember {
        context.screenHeight * 0.21f
    }
    val testimonialWidth = remember {
        context.screenWidth * 0.27f
    }
    // Starts false, so only the recommended card is shown. "Show all plans" sets it to true, which
    // reveals the other cards and switches the heading to "Select your plan".
    val areAllPlansVisible = remember {
        mutableStateOf(
            false
        )
    }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Recomputed only when productCardDetails changes by equality. Holds the first card whose
    // isRecommendedPlan() is true, or null when no card qualifies; null switches the page to the
    // plain sorted list of cards.
    val recommendedPlan = remember(state.productCardDetails) {
        mutableStateOf(state.productCardDetails.find { it.isRecommendedPlan() })
    }
    // Keyed on the plan, so the recommended card is selected as soon as it is known and again only
    // when a different plan becomes recommended. This gives selectedProductId an initial value
    // without a tap.
    LaunchedEffect(recommendedPlan.value) {
        recommendedPlan.value?.let {
            onEvent(PaymentPageEvents.OnProductSelected(it.productId))
        }
    }
    // Splits the experts line around its bold part. With fullText "Trusted by 40 experts
    // worldwide" and boldText "40 experts", mainTitle is "Trusted by " and subTitle is "
    // worldwide". When boldText is null the delimiter is empty, so mainTitle is empty and subTitle
    // is the whole text.
    val mainTitle = state.dynamicUiList?.expertsText?.fullText?.substringBefore(state.dynamicUiList?.expertsText?.boldText ?: "")
    val subTitle = state.dynamicUiList?.expertsText?.fullText?.substringAfter(state.dynamicUiList?.expertsText?.boldText ?: "")
    // Rebuilt on each recomposition and passed to MeditatingSection. It puts grey 16sp regular
    // text on both sides of a larger yellow bold middle; null parts append as empty strings.
    val expertsText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = Color(0xFFCDCDCD), fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        ) {
            append(mainTitle ?: "")
        }
        withStyle(
            SpanStyle(
                color = Color(0xFFF5BC2B), fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(state.dynamicUiList?.expertsText?.boldText ?: "")
        }
        withStyle(
            SpanStyle(
                color = Color(0xFFCDCDCD),
                fontSize = 16.sp,
                fontFamily = FontFamily(
                    Font(R.font.regular)
                )
            )
        ) {
            append(subTitle ?: "")
        }
    }

    // verticalScroll comes before the 100dp padding. The padding is therefore part of the scrolled
    // content and adds space at its end, rather than shrinking the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(hallOfFameFadeCard1Background)
            .verticalScroll(state = scrollState)
            .padding (
                bottom = 100.dp
            )
    ) {
        // Offer percentage for the header. It is 0 when no card has a discount from 1 to 99;
        // otherwise it is the discount of the first card, in list order, with a positive discount.
        // Discounts 0, 30 and 50 give 30; all zeros give 0. derivedStateOf does not track plain
        // list reads, so recomputation depends on the remember key.
        val iapOffers = remember(state.productCardDetails) {
            derivedStateOf {
                if (state.productCardDetails.all { it.offerDiscount !in IntRange(1, 99) }) {
                    0
                } else {
                    state.productCardDetails.first { it.offerDiscount > 0 }.offerDiscount
                }
            }
        }
        // Receives the whole state, plus validTill and the computed offer percentage as separate
        // arguments.
        PaymentPageHeader(
            headerImageHeight,
            typography,
            onBack,
            state.validTill,
            state,
            iapOffers.value
        )
        // Two semi-transparent clouds form the background of this Box. The header text column
        // below is aligned to its bottom and lifted 30dp, so the text overlaps them.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                SpacerHeight20()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The negative offsets push this cloud partly past the left edge and the other
                    // one upward, so both are partly outside the row.
                    Cloud(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .height(60.dp)
                            .width(110.dp)
                            .offset(x = (-35).dp, y = 0.dp)
                            .graphicsLayer {
                                alpha = 0.5f
                            },
                    )
                    Cloud(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .height(29.dp)
                            .width(70.dp)
                            .offset(x = 0.dp, y = (-55).dp)
                            .graphicsLayer {
                                alpha = 0.95f
                            },
                    )
                }
            }
            // Header text is drawn only while dynamicUiList is present. headerText is split around
            // boldText in the same way as the experts line: white semi-bold text on both sides of
            // a larger yellow bold part.
            state.dynamicUiList?.let { dynamicUiList ->
                val headerAnnotatedString = dynamicUiList.headerText.run {
                    val mainTitle = fullText.substringBefore(boldText ?: "")
                    val subTitle = fullText.substringAfter(boldText ?: "")
                    buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = Color.White,
                                fontSize = 19.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.semi_bold)
                                )
                            )
                        ) {
                            append(mainTitle)
                        }
                        withStyle(
                            SpanStyle(
                                color = levelYellow,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.bold)
                                )
                            )
                        ) {
                            append(boldText ?: "")
                        }
                        withStyle(
                            SpanStyle(
                                color = Color.White,
                                fontSize = 19.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.semi_bold)
                                )
                            )
                        ) {
                            append(subTitle)
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .offset(y = (-30).dp)
                        .align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = headerAnnotatedString
                    )
                    SpacerHeight10()
                    Text(
                        text = dynamicUiList.headerSubText.fullText,
                        modifier = Modifier
                            .padding(horizontal = 30.dp),
                        color = levelDarkGray,
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.regular)
                        ),
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                }
            }
        }

        SpacerHeight20()

        // The first heading form applies while a recommended plan exists and the other plans are
        // hidden. Once all plans are shown, or when there is no recommended plan, the "Select your
        // plan" row is used.
        if (recommendedPlan.value != null && !areAllPlansVisible.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    // When any card has a positive discount and isRecommendedPlanVisible is false,
                    // the offer title and optional description are shown. Otherwise the
                    // recommended_plan string is shown. Both forms carry the "Show all plans"
                    // link, which sets areAllPlansVisible.
                    state.dynamicUiList?.let { dynamicUiList ->
                        if (state.productCardDetails.any { it.offerDiscount > 0 }
                            && !state.isRecommendedPlanVisible
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(end = 30.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = dynamicUiList.offerTitle.fullText,
                                    modifier = Modifier
                                        .padding(
                                            start = 30.dp
                                        ),
                                    color = Color.White,
                                    style = typography.bodyLarge
                                )
                                if (!areAllPlansVisible.value) {
                                    Text(
                                        text = "Show all plans",
                                        modifier = Modifier
                                            .offset(y = 5.dp)
                                            .clickable {
                                                areAllPlansVisible.value = true
                                            },
                                        color = levelYellow,
                                        style = typography.bodyMedium
                                    )
                                }
                            }
                            // When the description is empty, both it and its 30dp spacer are
                            // skipped, so no gap is left.
                            if (dynamicUiList.offerDesc.fullText.isNotEmpty()) {
                                SpacerHeight30()
                                Text(
                                    text = dynamicUiList.offerDesc.fullText,
                                    modifier = Modifier.padding(
                                        start = 30.dp
                                    ),
                                    color = levelDarkGray,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(
                                        Font(R.font.regular)
                                    )
                                )
                            }
                        } else {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(end = 30.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(id = R.string.recommended_plan),
                                    modifier = Modifier
                                        .padding(
                                            start = 30.dp
                                        ),
                                    color = Color.White,
                                    style = typography.bodyLarge
                                )
                                if (!areAllPlansVisible.value) {
                                    Text(
                                        text = "Show all plans",
                                        modifier = Modifier
                                            .clickable {
                                                areAllPlansVisible.value = true
                                            },
                                        color = levelYellow,
                                        style = typography.bodyMedium
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 30.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Text(
                        text = "Select your plan",
                        color = Color.White,
                        style = typography.bodyLarge
                    )
                }
                // Scrolls to half the screen height. scrollTo takes pixels and receives the dp
                // number, so on an 800dp screen it scrolls to 400 pixels.
                Text(
                    text = stringResource(id = R.string.see_benefits),
                    modifier = Modifier
                        .padding(end = 30.dp)
                        .clickable {
                            scope.launch {
                                scrollState.scrollTo(
                                    screenHeigt
                                        .value
                                        .toInt() / 2
                                )
                            }
                        },
                    color = levelYellow,
                    style = typography.bodyMedium
                )
            }
        }

        // A recommended card gets more space above it than the plain list does, because that list
        // adds its own 15dp top padding.
        if (recommendedPlan.value != null) {
            SpacerHeight30()
        } else {
            SpacerHeight10()
        }

        if (recommendedPlan.value != null) {
            Column {
                // The glow is 11dp only while the recommended plan is the selected product and 0dp
                // otherwise, so selecting another card removes it.
                val borderSize = if (state.selectedProductId == recommendedPlan.value?.productId) 11.dp else 0.dp
                GlowingCard(
                    levelYellow,
                    modifier = Modifier
                        .height(productCardHeight)
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp),
                    cornerRadius = 20.dp,
                    glowSize = borderSize
                ) {
                    recommendedPlan.value?.let { plan ->
                        val areEqual = state.selectedProductId == plan.productId
                        // True when any card, not only this one, has a discount from 1 to 99, so
                        // every card receives the same offer flag. Card titles are looked up in
                        // productCardTitles by planDescription and are null when either the map or
                        // the key is missing.
                        val discountAvailable = state.productCardDetails.any { it.offerDiscount in 1..99 }
                        val recommendedTitle = state.dynamicUiList?.productCardTitles?.get(key = plan.planDescription)
                        // Index 0 is taken by the recommended card; the cards in the expanded list
                        // start from 1.
                        ProductPaymentDetailsCardVariant1(
                            typography,
                            productCardHeight,
                            plan,
                            areEqual,
                            onEvent,
                            0.dp,
                            index = 0,
                            isOfferAvailable = discountAvailable,
                            productCardObject = recommendedTitle
                        )
                    }
                }
                // Shown only when the purchase count is positive and the other plans are hidden.
                // The count is formatted by formatWithCommas and followed by " people " and
                // activeUsersText, which becomes empty when absent.
                if (state.totalPremiumPurchases > 0 && !areAllPlansVisible.value) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 30.dp,
                                vertical = 25.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.people),
                            contentDescription = "",
                            modifier = Modifier
                                .size(20.dp)
                                .clickable {
                                    areAllPlansVisible.value = false
                                },
                            tint = Color(
                                0xFFC489FF
                            )
                        )
                        Text(
                            text = formatWithCommas(state.totalPremiumPurchases.toLong()) + " people " + state.dynamicUiList?.activeUsersText?.fullText.orEmpty(),
                            modifier = Modifier.padding(
                                start = 20.dp
                            ),
                            color = Color(0xFFC489FF),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(
                                Font(R.font.light)
                            ),
                            lineHeight = 15.sp
                        )
                    }
                }
                // The other cards slide in from the left over 1,000ms. An initial offset of -it
                // starts them one full width off screen.
                AnimatedVisibility(
                    visible = areAllPlansVisible.value,
                    enter = slideInHorizontally(
                        animationSpec = tween(1_000),
                        initialOffsetX = { -it },
                    ),
                    exit = slideOutHorizontally(),
                ) {
                    Column(
                        modifier = Modifier
                            .padding(
                                start = 10.dp,
                                top = 30.dp,
                                end = 10.dp,
                            ),
                        verticalArrangement = Arrangement.spacedBy(30.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Every card except the recommended one, compared by equality, in list
                        // order.
                        state.productCardDetails.filter { it != recommendedPlan.value }.forEachIndexed { index, plan ->
                            val areEqual = plan.productId == state.selectedProductId
                            // Shifts each position by one because the recommended card used 0. The
                            // first remaining card gets 1 and the third gets 3.
                            val animIndex = when (recommendedPlan.value) {
                                null -> index
                                else -> index + 1
                            }
                            val discountAvailable = state.productCardDetails.any { it.offerDiscount in 1..99 }
                            val recommendedTitle = state.dynamicUiList?.productCardTitles?.get(key = plan.planDescription)
                            ProductPaymentDetailsCardVariant1(
                                typography = typography, cardHeight = productCardHeight, productDetails = plan,
                                isSelected = areEqual, onEvent = onEvent, index = animIndex,
                                isOfferAvailable = discountAvailable, productCardObject = recommendedTitle)
                        }
                    }
                }
            }

        } else {
            Column(
                modifier = Modifier.padding(top = 15.dp),
                verticalArrangement = Arrangement.spacedBy(25.dp)
            ) {
                // With no recommended plan, cards are ordered by the position of their
                // planDescription among the productCardTitles keys. With keys monthly then yearly,
                // cards yearly, monthly, weekly show as weekly (index -1), monthly, yearly. If the
                // map is null, every key is null and the original order is kept, because sortedBy
                // is stable.
                val sortedCards = remember(state.productCardDetails) {
                    derivedStateOf {
                        state.productCardDetails.sortedBy {
                            state.dynamicUiList?.productCardTitles?.keys?.indexOf(it.planDescription)
                        }
                    }
                }
                // Positions here start at 0, since no card is set aside as recommended.
                sortedCards.value.forEachIndexed { index, plan ->
                    val areEqual = plan.productId == state.selectedProductId
                    val discountAvailable = state.productCardDetails.any { it.offerDiscount in 1..99 }
                    val dynamicStrings = state.dynamicUiList?.productCardTitles?.get(key = plan.planDescription)
                    ProductPaymentDetailsCardVariant1(
                        typography = typography,
                        cardHeight = productCardHeight,
                        productDetails = plan,
                        isSelected = areEqual,
                        onEvent = onEvent,
                        index = index,
                        isOfferAvailable = discountAvailable,
                        productCardObject = dynamicStrings
                    )
                }
            }
        }

        SpacerHeight40()
        // Legal line: white text around two tappable URL annotations styled in their own link
        // color. When tapped, Compose opens LinkAnnotation.Url targets through the platform URI
        // handler.
        val annotatedText = buildAnnotatedString {
            withStyle(SpanStyle(color = Color.White)) {
                append ("By proceeding to purchase our plan, you agree\nto our ")
            }

            withLink(
                LinkAnnotation.Url("https://www.company.example/terms-and-conditions?source=app",
                    TextLinkStyles(SpanStyle(color = Color(0xFF9D77EE)))
                )
            ) {
                append("Terms and conditions")
            }

            withStyle(SpanStyle(color = Color.White)) {
                append(" and ")
            }

            withLink(
                LinkAnnotation.Url("https://www.company.example/privacy-policy?source=app",
                    TextLinkStyles(SpanStyle(color = Color(0xFF9D77EE)))
                )
            ) {
                append("privacy policy")
            }
        }
        Column {
            // Uses the same rule as iapOffers, computed separately here, so the header and this
            // block show the same percentage for the same card list.
            val offerPercent = remember(state.productCardDetails) {
                derivedStateOf {
                    if (state.productCardDetails.all { it.offerDiscount !in IntRange(1, 99) }) {
                        0
                    } else {
                        state.productCardDetails.first { it.offerDiscount > 0 }.offerDiscount
                    }
                }
            }
            // When all plans are shown, an extra 10dp comes before the IAP title. The whole block,
            // IapSection included, is skipped while dynamicUiList is null.
            state.dynamicUiList?.let { dynamicUiList ->
                if (areAllPlansVisible.value) {
                    SpacerHeight10()
                }
                Text(
                    text = dynamicUiList.iapTitle?.fullText.orEmpty(),
                    modifier = Modifier
                        .padding(
                            start = 30.dp
                        ),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(
                        Font(R.font.bold)
                    )
                )
                // The "% off" row appears only when there is an offer and the IAP title contains
                // "unlock" in any letter case. A title "Unlock everything" with offerPercent 30
                // shows "at 30% off", then a plus icon and "Bonus Benefits".
                if (offerPercent.value > 0 && dynamicUiList.iapTitle?.fullText.orEmpty().contains("unlock", true)) {
                    SpacerHeight5()
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "at ${offerPercent.value}% off",
                            modifier = Modifier
                                .padding(
                                    start = 30.dp
                                ),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(
                                Font(R.font.bold)
                            )
                        )
                        SpacerWidth5()
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .background(
                                    color = darkBackground.copy(alpha = 0.5f),
                                    shape = CircleShape
                                )
                        ) {
                            Icon(
                                imageVector = Icons.Default.Add,
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(4.dp)
                                    .size(15.dp),
                                tint = levelYellow
                            )
                        }
                        SpacerWidth5()
                        Text(
                            text = "Bonus Benefits",
                            color = levelDarkGray,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(
                                Font(R.font.regular)
                            )
                        )
                    }
                }
                SpacerHeight40()
                SpacerHeight20()
                IapSection()
            }
        }
        SpacerHeight10()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(hallOfFameFadeCard1Background),
            contentAlignment = Alignment.TopStart
        ) {
            // The benefits title is split around boldText like the header, here as white 20sp
            // medium text on both sides of a bold middle.
            state.dynamicUiList?.let { dynamicUiList ->
                val sb = buildAnnotatedString {
                    val mainTitle = dynamicUiList.benefitsTitle.fullText.substringBefore(dynamicUiList.benefitsTitle.boldText ?: "")
                    val subTitle = dynamicUiList.benefitsTitle.fullText.substringAfter(dynamicUiList.benefitsTitle.boldText ?: "")
                    withStyle(
                        SpanStyle(
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(
                                Font(R.font.medium)
                            )
                        )
                    ) {
                        append(mainTitle)
                    }
                    withStyle(
                        SpanStyle(
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(
                                Font(R.font.bold)
                            )
                        )
                    ) {
                        append(dynamicUiList.benefitsTitle.boldText ?: "")
                    }
                    withStyle(
                        SpanStyle(
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(
                                Font(R.font.medium)
                            )
                        )
                    ) {
                        append(subTitle)
                    }
                }
                Column(modifier =
                    Modifier
                        .padding(bottom = 20.dp)
                ){
                    dynamicUiList.benefits?.let {
                        // With five or more benefits, the first two come before the title and the
                        // rest after it, so six benefits are shown as 2 above and 4 below. With
                        // four or fewer, the title is not shown and every benefit is listed.
                        if (it.size > 4) {
                            SpacerHeight20()
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(20.dp)
                            ) {
                                PaymentPageBenefits(it.take(2), typography)
                            }
                            SpacerHeight20()
                            Text(
                                modifier = Modifier.padding(start = 30.dp),
                                text = sb
                            )
                            SpacerHeight20()
                            SpacerHeight20()
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(20.dp)
                            ) {
                                // The later group, and the short list below, pass true as the
                                // third argument. The first two items use that parameter's
                                // default.
                                PaymentPageBenefits(it.drop(2), typography, true)
                                SpacerWidth20()
                            }
                        } else {
                            SpacerHeight20()
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(20.dp)
                            ) {
                                PaymentPageBenefits(it, typography, true)
                                SpacerWidth20()
                            }
                        }
                    }
                }
            }
        }
        SpacerHeight40()
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Cloud drawn behind the top-left of the testimonials block, pushed 20dp past the left
            // edge.
            Cloud (
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .height(60.dp)
                    .width(95.dp)
                    .offset(x = (-20).dp, y = 0.dp)
                    .graphicsLayer {
                        alpha = 0.65f
                    },
            )
            Column {
                Text(
                    text = state.dynamicUiList?.testimonialsTitle?.fullText.orEmpty(),
                    modifier = Modifier
                        .padding(
                            start = 30.dp
                        ),
                    color = Color.White,
                    style = typography.titleLarge
                )
                SpacerHeight40()
                // Only the title shows until testimonials arrive from the LoadTestimonials event
                // sent by PaymentPage; the title itself falls back to an empty string.
                if (state.testimonials.isNotEmpty()) {
                    TestimonialsSection(
                        typography,
                        testimonialCardWidth,
                        testimonialCardHeight,
                        state.testimonials,
                        onTestimonialClicked,
                        expandedTestimonial
                    )
                }
            }
        }
        SpacerHeight40()
        SpacerHeight10()
        MeditatingSection(
            expertsText,
            typography)
        // Circles one eighth of the screen width, for example 50dp on a 400dp screen. The 20dp
        // offset and zIndex 10 make them overlap the FAQ block that follows in the same column and
        // draw above it.
        HalfFullCirclesRow(
            circleSize = context.screenWidth / 8,
            modifier = Modifier
                .offset(y = 20.dp)
                .zIndex(10f),
            backgroundColor = hallOfFameFadeCard1Background)
        // The FAQ section appears only after LoadFAQs has filled state.faqs.
        state.faqs?.let {
            FAQsSection(
            it,
            typography
            )
        }
        SpacerHeight40()
        Box(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = annotatedText,
                modifier = Modifier
                    .align(Alignment.Center),
                lineHeight = 20.sp,
                style = typography.titleSmall
            )
        }
        SpacerHeight30()
        BetterPerformanceBanner(typography = typography)
    }
}

// Readers for the text states held by the payment page header.
private fun headerStateValue1(state: MutableState<String>): String = state.value

private fun headerStateValue2(state: MutableState<String>): String = state.value

private fun headerStateValue3(state: MutableState<String>): String = state.value

/**
 * Horizontal row of testimonial cards with snapping, so a fling settles on an item. Each card's
 * expanded flag and click action are derived from the card's position in the list.
 */
@Composable
private fun TestimonialsSection(
    typography: Typography,
    cardWidth: Dp,
    cardHeight: Dp,
    testimonials: List<PaymentVoiceOfLevelItems>,
    onTestimonialClicked: (Int) -> Unit,
    expandedTestimonial: Int
) {
    val lazyListState = rememberLazyListState()
    val flingBehavior = rememberSnapFlingBehavior(lazyListState)

    LazyRow(
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 30.dp),
        horizontalArrangement = Arrangement.spacedBy(25.dp),
        flingBehavior = flingBehavior
    ) {
        // Items are keyed by hashCode, so two testimonials with equal hash codes would share a
        // key, which lazy lists reject at runtime. isExpanded uses indexOf, the position of the
        // first equal item, to compare against the index PaymentPage stored.
        // TestimonialIndexClickAction receives the callback, the list and this item.
        items(
            testimonials,
            key = { testimonial -> testimonial.hashCode() }
        ) { testimonial ->
            TestimonialItem(
                testimonial = testimonial,
                typography = typography,
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                onTestimonialClicked = TestimonialIndexClickAction(onTestimonialClicked, testimonials, testimonial),
                isExpanded = expandedTestimonial == testimonials.indexOf(testimonial)
            )
        }
    }
}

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
    // Used both in the row and in the overlay. The modifier chain clips to 20dp corners, sizes the
    // card, draws background and border, and makes the whole card the click target.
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
                        // The avatar is 19% of the card width, about 59dp on a 312dp card. A
                        // remote image is loaded when the URL is non-empty; otherwise a local
                        // profile placeholder is drawn at the same size.
                        val imageSize = cardWidth * 0.19f
                        if (testimonial.avatarImage.url.isNotEmpty()) {
                            testimonial.avatarImage.url.loadImageForThisUrl(
                                modifier = Modifier.clip(CircleShape),
                                width = imageSize,
                                height = imageSize
                            )
                        } else {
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
                        // Only the text before the first space of the name is shown; a name with
                        // no space is shown whole.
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
                        // The summary is cut to two lines with an ellipsis.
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
                            // Draws one star per rating point; a rating of 0 or less draws none.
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
            // Expanded cards show the whole review. Collapsed cards show at most three lines with
            // a "...Read more" link. The link calls the same click handler, which in PaymentPage
            // opens the overlay with this card expanded.
            if (isExpanded)
                Text(
                    text = testimonial.review,
                    color = Color.White,
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    style = typography.bodyMedium
                )
            else{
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

// FAQs section: a heading followed by one list item per FAQ; the last item is flagged.
@Composable
fun FAQsSection(faQsResponse: PaymentFAQsResponse, typography: Typography) {
    // FAQ block over a vertical gradient that runs from a fixed top color down to the page
    // background color.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFA080E6),
                        hallOfFameFadeCard1Background,
                    )
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpacerHeight20()
            SpacerHeight20()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "FAQs",
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 20.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                    color = darkBackground,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.bold))
                )
            }

            SpacerHeight30()
            // Iterate through FAQ items
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // isLast is found by equality with the final entry, so an entry equal to the final
                // one is flagged too. An empty list draws only the heading.
                faQsResponse.data.forEach { item ->
                    PaymentFAQsListItem(item, typography, item == faQsResponse.data.last())
                }
            }
        }
    }
}

// One FAQ entry: a tappable question row with an arrow, and an answer that expands below it.
@Composable
private fun PaymentFAQsListItem(
  item:PaymentFAQsListItem,
  typography: Typography,
  isLast:Boolean
){
  // Per-row open flag, starting closed. It is remembered by position inside the forEach, so if the
  // list order changed, an open flag would stay with the position rather than the question.
  var state by remember{mutableStateOf(false)}
  // Clip and click come before the 30dp horizontal padding and the background. The whole width,
  // side margins included, toggles the row, while the colored card is drawn inset.
  Box(
    modifier = Modifier
      .clip(RoundedCornerShape(15.dp))
      .fillMaxWidth()
      .clickable { state = !state }
      .padding(horizontal = 30.dp)
      .background(Color(0xFF6826EA), RoundedCornerShape(15.dp))
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(15.dp),
    ) {
      Row(
        modifier= Modifier
          .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically ) {

        // The question takes 75% of the row width. The arrow box fills the rest, with the icon at
        // its end pointing down while closed and up while open.
        Text(
          text = item.question,
          modifier = Modifier.fillMaxWidth(.75f),
          fontSize = 18.sp
          ,
          color = Color.White,
          style = typography.bodyMedium
        )
        Box(modifier = Modifier.fillMaxWidth()) {
          Icon(
            imageVector = if(!state)Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
            contentDescription ="" ,
            modifier = Modifier
              .align(Alignment.CenterEnd)
              .size(30.dp),
            tint = Color.White
          )
        }
      }
      // Inside a Column, AnimatedVisibility defaults to fading and expanding vertically, so the
      // answer grows in below the question.
      AnimatedVisibility(visible = state) {
        Text(
          text = item.answer,
          fontSize = 19.sp,
          color = levelDarkGray,
          style = typography.titleSmall,
          modifier = Modifier.padding(top = 20.dp)
        )
      }
    }
  }
}

// Shows a check icon instead of the round image when userCheckBox is set.
@Composable
fun BenefitsItem(title: Int, imageId: Int, typography: Typography , userCheckBox:Boolean =false) {
    // title and imageId are resource ids. With userCheckBox false, the drawable sits in a 70dp
    // dark circle with 14dp padding, leaving 42dp for the image. With true, a CheckIcon replaces
    // it.
    Row(  modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp

        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
      if(!userCheckBox){
          Box( modifier = Modifier
              .clip(CircleShape)
              .background(darkBackground)
               ,
            contentAlignment = Alignment.TopStart){
              Image(painter = painterResource(imageId), contentDescription = "", modifier = Modifier
                  .size(70.dp)
                  .padding(14.dp))
          }

      }else{
          CheckIcon()

      }

        SpacerWidth10()
        Text(text = stringResource(title),
            color = levelWhite,
            lineHeight = 19.sp,
            style = typography.titleSmall)



    }
}

/**
 * Takes the title as plain text and always draws a 15dp rounded check icon followed by yellow 16sp
 * text.
 */
@Composable
fun NewBenefitsItem(title: String, typography: Typography , userCheckBox:Boolean =false) {
    Row(  modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 30.dp

        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {


        Icon(painter = painterResource(R.drawable.rounded_check), contentDescription = "", modifier = Modifier
            .size(15.dp)
            , tint = Color.White )





        SpacerWidth20()
        Text(text = title,
            color = levelYellow,

            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.regular)),
            lineHeight = 19.sp)


    }

}

/**
 * Two fixed strings; the second has an embedded line break, so it wraps at a set point.
 */
val bulletTexts =
    listOf("ThoughtDrawer", "All payments are securely processed via internal\npurchase.")

@Composable
fun MeditatingSection(
    text : AnnotatedString,
    typography: Typography
){
    // Loads the animation from the app assets by file name. The composition is null until parsing
    // completes, and nothing is drawn until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("meditating.json"))
    // Loops the animation indefinitely
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
    Row (
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(start = 30.dp, end = 20.dp)
            .fillMaxWidth()
    ) {
        // The animation takes 23% of the row width left after padding, and the annotated text uses
        // the rest.
        LottieAnimation(
            composition = composition,
            progress = {progress},
            modifier = Modifier
                .height(100.dp)
                .fillMaxWidth(0.23f)
        )
        Text(
            text = text,
            fontSize = 20.sp
        )
    }
}

@Composable
fun GreenTick(){
    // White check icon on a circle filled with the diary history border color.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(
                color = diaryHistoryItemCardBorder,
                shape = CircleShape)) {
        Icon(
            Icons.Default.Check,
            "",
            tint = Color.White,
            modifier = Modifier.size(30.dp)
        )
    }
}

@Composable
private fun IapSection(){
    levelContext()
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The banner is stretched with FillBounds to a 510dp by 470dp size, without keeping the
        // drawable's aspect ratio, and lifted 20dp.
        Image(
            painter = painterResource(R.drawable.iap_banner),
            contentDescription = "",
            modifier = Modifier
                .offset(y = -20.dp)
                .width(510.dp)
                .height(470.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.FillBounds

        )
    }
}

// Shows the bold part of the text in yellow between the white text before and after it.
@Composable
private fun getBoldBodyText(text: BoldText): AnnotatedString {
    // White 19sp semi-bold is used on both sides, and yellow 20sp bold for the middle, matching
    // the header text built inline in PaymentPageUI.
    val spanStyle1 = SpanStyle(
        color = Color.White,
        fontSize = 19.sp,
        fontFamily = FontFamily(Font(R.font.semi_bold))
    )

    val spanStyleBold = SpanStyle(
        color = levelYellow,
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.bold))
    )

    return buildAnnotatedString {
        // With fullText "Save big today" and boldText "big", partOne is "Save " and partTwo is "
        // today", so the result reads "Save big today" with only "big" highlighted.
        val partOne = text.fullText.substringBefore(text.boldText)
        val partTwo = text.fullText.substringAfter(text.boldText)

        withStyle(style = spanStyle1) {
            append(partOne)
        }
        withStyle(style = spanStyleBold) {
            append(text.boldText)
        }
        withStyle(style = spanStyle1) {
            append(partTwo)
        }
    }
}

/**
 * Writes the index through the holder, so composables that read intValue are recomposed.
 */
internal fun setPageIndex(currentPageIndex: MutableIntState, index: Int) {
    currentPageIndex.intValue = index
}

/**
 * Each of these readers returns the holder's current value. Calling one during composition
 * subscribes the caller to later changes.
 */
private fun readPageIndex(currentPageIndex: State<Int>): Int = currentPageIndex.value

private fun readProductCards(state: State<List<ProductCardDetails>>): List<ProductCardDetails> =
    state.value

private fun readSelectedIndex(state: State<Int>): Int = state.value

private fun readHeaderTitle(state: State<String>): String = state.value
