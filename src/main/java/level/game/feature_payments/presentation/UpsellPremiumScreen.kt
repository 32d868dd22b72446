/*
 * Renders a full-screen premium upsell page in Jetpack Compose for one recommended plan. The page
 * shows a countdown, an expandable list of other plans, benefits, legal links, FAQs and a purchase
 * bar pinned to the bottom. The caller supplies plans, FAQs, the selected product id and page
 * state. Plan selection and purchase go out through onEvent, the back arrow calls onBack, and the
 * legal links open directly through a view intent. Until the recommended plan is present and has
 * non-zero prices only ApiLoader shows; after that a one-time effect starts the shared upsell
 * timer, and the page re-renders as its colon-separated countdown string changes.
 */
package level.game.feature_payments.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import level.game.feature_payments.data.PaymentFAQsResponse
import level.game.feature_payments.domain.ProductCardDetails
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.GlowingCard
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.MadeMindfullyInIndia2
import level.game.level_core.components.RotatingBorder
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * selectedProductId decides what is highlighted: the recommended card glows and gets a gradient
 * only when the id equals its productId, and each other plan card is told whether its own
 * productId matches. With the defaults, faqs is null, otherPlans is empty and no product is
 * selected, so nothing is highlighted. state is read only for dynamicUiList, which supplies the
 * per-plan card titles.
 */
@Composable
fun UpsellPremiumScreen(
    recommendedPlan: ProductCardDetails?,
    faqs: PaymentFAQsResponse? = null,
    onEvent: (PaymentPageEvents) -> Unit,
    otherPlans: List<ProductCardDetails>? = emptyList(),
    selectedProductId: String = "",
    onBack: () -> Unit,
    state: PaymentPageState
) {
    // Local flag for the other-plans list, starting collapsed. It is held with remember rather
    // than saved state, so it resets to false whenever this composable leaves composition or the
    // activity is recreated.
    var areAllPlansVisible by remember { mutableStateOf(false) }
    // The shared level context supplies the screen size, the typography, the upsell timer and its
    // countdown used below.
    val levelContext = levelContext()
    // One eighth of the screen width sizes each circle in the decorative row further down; a width
    // of 360 gives circles of 45.
    val circleSize = levelContext().screenWidth / 8
    // Legal footer text: plain white sentences with two purple phrases, each wrapped in a string
    // annotation whose tag the tap handler below looks up to find the URL to open.
    val termsAndConditions = buildAnnotatedString {
        withStyle(SpanStyle(color = Color.White)) {
            append("By proceeding to purchase our plan, you agree to our\n")
        }
        // Marks the following span as the terms link; the annotation's item is the URL handed to
        // the view intent.
        pushStringAnnotation(
            tag = "terms",
            annotation = "https://www.app.example/terms-and-conditions?source=mobileapp"
        )
        withStyle(SpanStyle(color = purpleIconColor)) {
            append("Terms and conditions")
        }
        // pop closes the terms annotation so the plain " and " that follows is not part of the
        // link; without it, taps on the connector would also match the terms tag.
        pop()
        withStyle(SpanStyle(color = Color.White)) {
            append(" and ")
        }
        pushStringAnnotation(
            tag = "policy",
            annotation = "https://www.app.example/privacy-policy?source=mobileapp"
        )
        withStyle(SpanStyle(color = purpleIconColor)) {
            append("privacy policy")
        }
        // Closes the policy annotation, so every push in this builder has a matching pop.
        pop()
    }
    // Height for each other-plan card, derived from the screen height for the payment product card
    // type and passed to ProductPaymentDetailsCardVariant1.
    val activityCardHeight =
        levelContext.screenHeight.getHeightFor(ActivityCardType.PAYMENT_PRODUCT_CARD)

    // Android context used both to launch the legal links and, cast to Activity, for the purchase
    // event.
    val context = LocalContext.current
    // Header image height: the shared header height for this screen height plus a fixed 70 dp.
    val headerHeight = getHeaderHeight(levelContext.screenHeight) + 70.dp
    // Falls back to the compact typography when the level context has none.
    val typography = levelContext.typography ?: levelCompactTypography
    // Plans with a zero price are not shown; the loader is displayed instead
    val recommendedDisplayingPlan by remember(recommendedPlan) {
        // Keyed on recommendedPlan, so the check reruns whenever a new plan object arrives. A null
        // plan stays null, because both safe calls give null and null never equals 0. A plan with
        // discountPrice 0 or realPrice 0 is mapped to null, which sends the screen to the
        // ApiLoader branch.
        mutableStateOf(
            if (recommendedPlan?.discountPrice == 0 || recommendedPlan?.realPrice == 0) null
            else recommendedPlan
        )
    }

    // Everything below composes only for a displayable plan; the elvis at the end of this block
    // renders ApiLoader otherwise.
    recommendedDisplayingPlan?.let {
        // Price line: "at " in bold 18 sp, then the discounted price in bold 20 sp followed by two
        // spaces, then the real price struck through in regular 15 sp. For a plan with symbol $,
        // discount 49 and real 99 it reads "at $49  $99", with the second price crossed out.
        val builder = AnnotatedString.Builder()
        builder.withStyle(
            typography.bodySmall.toSpanStyle().copy(
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        ) {
            append("at ")
        }
        builder.withStyle(
            typography.bodySmall.toSpanStyle().copy(
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        ) {
            // Reads from recommendedPlan, which here is the same object as
            // recommendedDisplayingPlan: the remembered value is either recommendedPlan itself or
            // null, and this block runs only when it is non-null.
            append(
                "${recommendedPlan?.priceSymbol}${recommendedPlan?.discountPrice}" + "  "
            )
        }
        builder.withStyle(
            typography.bodySmall.toSpanStyle().copy(
                color = levelWhite,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.regular)),
                textDecoration = TextDecoration.LineThrough
            )
        ) {
            append(recommendedPlan?.priceSymbol + recommendedPlan?.realPrice.toString())
        }
        val offerText = builder.toAnnotatedString()

        // Keyed on Unit, so the timer starts once each time this branch enters composition, not on
        // every recomposition. If the plan later becomes null and then returns, the effect runs
        // again.
        LaunchedEffect(Unit) {
            levelContext.startUpsellTimer()
        }

        // Subscribes to the shared countdown, so each new value recomposes the screen and
        // refreshes the three tiles.
        val countDown by levelContext.countDown.collectAsState()

        // Splits the countdown on colons: "02:15:09" yields hours "02", minutes "15" and seconds
        // "09". While the string is empty all three stay empty and the tiles show blank. Each
        // split is remembered per countdown value, so it reruns only when the string changes.
        val hours by remember(countDown) {
            mutableStateOf(
                if (countDown.isNotEmpty()) countDown.split(":")[0] else ""
            )
        }

        val minutes by remember(countDown) {
            mutableStateOf(
                if (countDown.isNotEmpty()) countDown.split(":")[1] else ""
            )
        }

        val seconds by remember(countDown) {
            mutableStateOf(
                if (countDown.isNotEmpty()) countDown.split(":")[2] else ""
            )
        }

        // Three-part message for MeditatingSection: the first and last string resources in grey
        // medium 17 sp, and the middle one set off in bold 19 sp in another colour. stringResource
        // may be called inside this builder because the builder runs directly in the composable
        // body.
        val remaining = AnnotatedString.Builder().apply {
            withStyle(
                style = SpanStyle(
                    color = Color(0xFFCDCDCD),
                    fontSize = 17.sp,
                    fontFamily = FontFamily(Font(R.font.medium))
                )
            ) {
                append(stringResource(R.string.premiumTxt1) + " ")
            }

            withStyle(
                style = SpanStyle(
                    color = Color(0xFFF5BC2B),
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(stringResource(R.string.premiumTxt2) + " ")
            }

            withStyle(
                style = SpanStyle(
                    color = Color(0xFFCDCDCD),
                    fontSize = 17.sp,
                    fontFamily = FontFamily(Font(R.font.medium))
                )
            ) {
                append(stringResource(R.string.premiumTxt3))
            }
        }.toAnnotatedString()


        // The outer box stacks two layers: the scrolling page content and, aligned to the bottom,
        // the fixed purchase bar. The bar is declared later, so it draws over whatever content
        // scrolls beneath it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
        ) {
            // Scrolling column for all page content; the navigation bar insets plus 40 dp of
            // bottom padding keep its end clear of the system bar.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding()
                    .padding(bottom = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header stack: the gradient header image, a badge image lifted 20 dp above its
                // bottom centre, and the back arrow, which is declared last so it sits on top and
                // receives taps.
                Box(modifier = Modifier) {
                    HeaderWithGradient(
                        R.drawable.payment_page_header,
                        darkBackground,
                        headerHeight
                    )

                    Image(
                        painter = painterResource(R.drawable.best_app_header),
                        contentDescription = "Streak Freeze Icon",
                        modifier = Modifier
                            .offset(y = (-20).dp)
                            .align(Alignment.BottomCenter)
                            .height(105.dp)
                            .width(210.dp),
                        contentScale = ContentScale.FillBounds
                    )

                    // statusBarsPadding keeps the arrow below the status bar before the extra 20
                    // dp offsets apply.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(start = 20.dp, top = 20.dp)
                            .size(28.dp)
                            .clickable {
                                onBack()
                            },
                        tint = Color.White
                    )
                }
                SpacerHeight10()
                // Countdown row: a label followed by three tiles for hours, minutes and seconds,
                // separated by bold colons and centred horizontally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        stringResource(R.string.limited_offer_ends_in),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                    )
                    SpacerWidth10()
                    TimerComponent(hours, typography)
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = ":",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    TimerComponent(minutes, typography)
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = ":",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    TimerComponent(seconds, typography)
                }
                SpacerHeight40()
                // Card and discount badge share one box, and the badge is declared after the card,
                // so it draws over the card's top edge: centred and lifted 20 dp above the box
                // top.
                Box(contentAlignment = Alignment.TopStart) {

                    // Glow size is 13 dp when the recommended plan is selected and 0 otherwise, so
                    // the yellow glow appears only on the selected card. The !! cannot fail here
                    // because this code runs inside the non-null let branch.
                    GlowingCard(
                        glowColor = levelYellow,
                        glowRadius = 21.dp,
                        glowSize = (if (selectedProductId == recommendedDisplayingPlan!!.productId) 13 else 0).dp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                    ) {
                        // Selected cards get a vertical purple gradient fill, others the standard
                        // activity card background. Clipping to 21 dp corners before the
                        // background keeps the fill inside the same corner radius as the glow.
                        Box(
                            modifier =
                                Modifier
                                    .clip(RoundedCornerShape(21.dp))
                                    .then(
                                        if (selectedProductId == recommendedDisplayingPlan!!.productId) {
                                            Modifier.background(
                                                brush = Brush.verticalGradient(
                                                    listOf(
                                                        Color(0xFF9D77EE),
                                                        Color(0xFF44199A)
                                                    )
                                                )
                                            )
                                        } else {
                                            Modifier.background(activityCardBackgroundColor)
                                        }
                                    )
                                    .clickable {
                                        // A tap selects the recommended plan.
                                        onEvent(
                                            PaymentPageEvents.OnProductSelected(
                                                recommendedDisplayingPlan!!.productId
                                            )
                                        )
                                    }
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(vertical = 30.dp)
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(15.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The title text is fixed and does not come from the plan.
                                Text(
                                    text = "Annual Premium Subscription",
                                    color = Color.White,
                                    style = typography.displaySmall
                                )

                                Text(
                                    text = offerText,
                                    color = Color.White
                                )
                            }

                        }
                    }

                    RotatingBorder(
                        modifier = Modifier
                            .offset(y = (-20).dp)
                            .align(Alignment.TopCenter)
                            .clip(RoundedCornerShape(5.dp)),
                        shape = RoundedCornerShape(10.dp),
                        borderWidth = 2.dp,
                        content = {
                            Box(
                                modifier = Modifier
                                    .background(levelPinkColor),
                                contentAlignment = Alignment.Center
                            ) {
                                // Badge text reads the plan's offerDiscount directly; a value of
                                // 20 shows "EXTRA 20% OFF".
                                Text(
                                    text = "EXTRA ${recommendedDisplayingPlan!!.offerDiscount}% OFF",
                                    modifier = Modifier.padding(8.dp, 7.dp),
                                    color = Color.White,
                                    style = typography.bodySmall
                                )
                            }
                        }
                    )
                }

                SpacerHeight30()
                // In practice the link only ever sets the flag to true: once the plans are visible
                // the link is removed, so nothing on this screen collapses them again.
                Box(contentAlignment = Alignment.TopStart) {
                    if (!areAllPlansVisible) {
                        Text(
                            "Show Other Plans",
                            modifier = Modifier
                                .clickable { areAllPlansVisible = !areAllPlansVisible }
                                .fillMaxWidth()
                                .padding(start = 20.dp),
                            color = levelWhite,
                            textDecoration = TextDecoration.Underline,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // Animates the other-plans list into view when the flag turns true.
                AnimatedVisibility(visible = areAllPlansVisible) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        // Draws one card per other plan, in list order, passing the index through;
                        // a null or empty list draws nothing. A card is marked selected when its
                        // productId equals selectedProductId, and it forwards its events through
                        // the same onEvent. Its title object is looked up in the page state by the
                        // plan's description and is null when dynamicUiList, the title map or the
                        // key is missing.
                        otherPlans?.forEachIndexed { index, plan ->
                            ProductPaymentDetailsCardVariant1(
                                typography,
                                activityCardHeight,
                                plan,
                                plan.productId == selectedProductId,
                                onEvent,
                                0.dp,
                                true,
                                index,
                                productCardObject = state.dynamicUiList?.productCardTitles?.get(plan.planDescription)
                            )
                        }
                    }
                }
                // Decorative circle row, shifted 10 dp down and raised with zIndex, so it overlaps
                // and draws over the top of the benefits panel that follows.
                HalfFullCirclesRow(
                    circleSize,
                    Modifier
                        .fillMaxWidth()
                        .offset(y = 10.dp)
                        .zIndex(10f)
                )
                // Benefits panel on its own background colour; the 60 dp top spacer leaves room
                // for the overlapping circles.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF24173E))
                ) {
                    Column(modifier = Modifier.padding(bottom = 20.dp)) {
                        SpacerHeight60()
                        Text(
                            text = "Get access to",
                            modifier = Modifier.padding(start = 20.dp),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.bold))
                        )
                        SpacerHeight20()
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(20.dp)
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 20.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                // One BenefitsItem per entry of premiumBenefits, in order, each
                                // built from that entry's title and image ids.
                                premiumBenefits.forEach { benefit ->
                                    BenefitsItem(benefit.titleID, benefit.imageId, typography)
                                }
                            }
                            SpacerWidth20()
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                ) {
                    // softWrap is off, so the text breaks only at the explicit newline after the
                    // first sentence.
                    ClickableText(
                        text = termsAndConditions,
                        modifier = Modifier.padding(start = 20.dp),
                        style = typography.titleSmall,
                        softWrap = false
                    ) { offset ->
                        // Open the link annotated at the tapped position
                        termsAndConditions.getStringAnnotations("terms", offset, offset).firstOrNull()?.let { range ->
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(range.item))
                            // resolveActivity returns null when no installed app can handle the
                            // view intent; skipping startActivity in that case avoids the
                            // ActivityNotFoundException it would throw.
                            if (intent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(intent)
                            }
                        }
                        // Queried separately from the terms tag. Because pop keeps the two
                        // annotations on separate ranges, a tap matches at most one of them, and a
                        // tap on plain text matches neither and does nothing.
                        termsAndConditions.getStringAnnotations("policy", offset, offset).firstOrNull()?.let { range ->
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(range.item))
                            if (intent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(intent)
                            }
                        }
                    }
                }
                SpacerHeight40()
                // Passes in the three-part styled message built above.
                MeditatingSection(remaining, typography)
                SpacerHeight40()
                // The FAQ section is left out entirely while faqs is null.
                faqs?.let {
                    FAQsSection(it, typography)
                }
                SpacerHeight10()
                MadeMindfullyInIndia2(Modifier.fillMaxWidth(), typography)
            }

            // Fixed purchase bar pinned to the bottom of the outer box; its dark background covers
            // the content that scrolls underneath it.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(darkBackground),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The buy button sends OnBuyClicked with the current context cast to Activity,
                // plus true. The cast throws if this composable is hosted in a context that is not
                // an Activity, and the event itself carries no product id.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        onEvent(PaymentPageEvents.OnBuyClicked(context as Activity, true))
                    },
                    backgroundColor = purpleIconColor,
                    text = "Upgrade to Premium",
                    textColor = Color.White,
                    textStyle = typography.titleSmall,
                    border = BorderStroke(20.dp, Color.Transparent)
                )
                SpacerHeight10()
                Text(
                    text = "Pay now. Cancel anytime.",
                    modifier = Modifier.navigationBarsPadding(),
                    color = Color.White,
                    style = typography.bodySmall
                )
                SpacerHeight20()
            }
        }
    } ?: ApiLoader()
}

/**
 * Draws one countdown segment centred in a 30 dp square tile with 2 dp rounded corners; an empty
 * string leaves the tile blank. The defaults matter only when it is called without arguments, and
 * all three calls on this screen pass both.
 */
@Composable
private fun TimerComponent(timerText: String = "60", typography: Typography = levelCompactTypography) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(Color(0xFF290F5E), RoundedCornerShape(2.dp))
        ) {

            // Timer Number (center)
            Text(
                text = timerText,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.semi_bold))
            )
        }
    }
}
