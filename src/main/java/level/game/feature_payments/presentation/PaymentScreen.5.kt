package level.game.feature_payments.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

import level.game.level_core.components.BetterPerformanceBanner
import level.game.level_core.components.Cloud
import level.game.level_core.components.GlowingCard
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.extensions.formatWithCommas
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.hallOfFameFadeCard1Background
import level.game.level_core.ui.levelDarkGray
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Scrollable payment page: header, plan cards, offer line, benefits, testimonials, experts, FAQs
 * and legal text. Which plans show and which is selected depend on whether a recommended plan
 * exists and whether the user has expanded the full list.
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
    val testimonialHeight = remember {
        context.screenHeight * 0.21f
    }
    val testimonialWidth = remember {
        context.screenWidth * 0.27f
    }
    val areAllPlansVisible = remember {
        mutableStateOf(
            false
        )
    }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Re-keyed on the card list, so a new list picks its recommended plan again. It takes the
    // first card whose isRecommendedPlan() is true, or null when none is, and every null check
    // below depends on this.
    val recommendedPlan = remember(state.productCardDetails) {
        mutableStateOf(state.productCardDetails.find { it.isRecommendedPlan() })
    }
    // Preselects the recommended plan each time it changes to a different value. With no
    // recommended plan nothing is sent, so the current selection stays as it is.
    LaunchedEffect(recommendedPlan.value) {
        recommendedPlan.value?.let {
            onEvent(PaymentPageEvents.OnProductSelected(it.productId))
        }
    }
    // The full text is split around the bold part. For example, fullText "Guided by 20 experts
    // daily" with boldText "20 experts" gives "Guided by " here and " daily" below. With a null
    // boldText the split is on "", so this half is empty and the next holds the whole text.
    val mainTitle = state.dynamicUiList?.expertsText?.fullText?.substringBefore(state.dynamicUiList?.expertsText?.boldText ?: "")
    val subTitle = state.dynamicUiList?.expertsText?.fullText?.substringAfter(state.dynamicUiList?.expertsText?.boldText ?: "")
    // Three spans in reading order: grey regular, then larger bold yellow, then grey regular. The
    // middle span must stay second so the bold words sit where they were cut out.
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

    // The padding comes after verticalScroll, so it pads the scrolled content and leaves 100dp of
    // empty space after the last item.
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
        // The value is 0 when no card has a discount in 1..99. Otherwise it is the discount of the
        // first card in list order with a positive discount, so [0, 30, 50] gives 30. It is
        // recomputed when the card list changes.
        val iapOffers = remember(state.productCardDetails) {
            derivedStateOf {
                if (state.productCardDetails.all { it.offerDiscount !in IntRange(1, 99) }) {
                    0
                } else {
                    state.productCardDetails.first { it.offerDiscount > 0 }.offerDiscount
                }
            }
        }
        PaymentPageHeader(
            headerImageHeight,
            typography,
            onBack,
            state.validTill,
            state,
            iapOffers.value
        )
        // The clouds are drawn first and the header text is laid over them in the same Box. The
        // text column is aligned to the bottom and lifted 30dp.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                SpacerHeight20()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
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
            state.dynamicUiList?.let { dynamicUiList ->
                val headerAnnotatedString = dynamicUiList.headerText.run {
                    // Same split as the experts text. A null boldText leaves the first half empty
                    // and puts the whole header in the last span.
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

        // The heading row above the cards depends on the mode. With a recommended plan and the
        // list collapsed it offers "Show all plans"; otherwise it reads "Select your plan" with a
        // jump to the benefits.
        if (recommendedPlan.value != null && !areAllPlansVisible.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    state.dynamicUiList?.let { dynamicUiList ->
                        if (state.productCardDetails.any { it.offerDiscount > 0 }
                            && !state.isRecommendedPlanVisible()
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
                            // The description and the 30dp gap before it are skipped when the text
                            // is empty, so there is no blank space under the offer title.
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
                Text(
                    text = stringResource(id = R.string.see_benefits),
                    modifier = Modifier
                        .padding(end = 30.dp)
                        .clickable {
                            // scrollTo takes pixels. The number inside the Dp is halved and passed
                            // as-is, so 800.dp scrolls to offset 400.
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

        // Uses a larger gap before the single highlighted card than before the plain list.
        if (recommendedPlan.value != null) {
            SpacerHeight30()
        } else {
            SpacerHeight10()
        }

        if (recommendedPlan.value != null) {
            Column {
                // The glow is 11dp only while the recommended plan is the selected product. At 0dp
                // the card looks like the others.
                val borderSize = if (state.selectedProductId == recommendedPlan.value?.productId) 11.dp else 0.dp
                GlowingCard(
                    levelYellow,
                    modifier = Modifier
                        .height(productCardHeight)
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp),
                    cornerRadius = 20.dp,
                    colorSize = borderSize
                ) {
                    recommendedPlan.value?.let { plan ->
                        val areEqual = state.selectedProductId == plan.productId
                        // Offers are shown on every card or on none. It takes only one card with a
                        // discount in 1..99 to turn them on.
                        val discountAvailable = state.productCardDetails.any { it.offerDiscount in 1..99 }
                        // The title strings are looked up by planDescription. The result is null
                        // when there are no dynamic strings or no entry for that description.
                        val recommendedTitle = state.dynamicUiList?.productCardTitles?.get(key = plan.planDescription)
                        ProductPaymentDetailsCardVariant1(
                            typography,
                            productCardHeight,
                            plan,
                            areEqual,
                            onEvent,
                            0.dp,
                            position = 0,
                            shouldShowOffers = discountAvailable,
                            dynamicUiList = recommendedTitle
                        )
                    }
                }
                // This purchase count line shows only while the list is collapsed and the count is
                // above zero, so it disappears once all plans are expanded.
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
                            text = formatWithCommas(state.totalPremiumPurchases) + " people " + state.dynamicUiList?.activeUsersText?.fullText.orEmpty(),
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
                // The remaining plans slide in from the left edge over 1000ms. The exit uses the
                // default slide.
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
                        // The recommended plan is already shown in the glowing card above, so it
                        // is left out here to avoid a duplicate card.
                        state.productCardDetails.filter { it != recommendedPlan.value }.forEachIndexed { index, plan ->
                            val areEqual = plan.productId == state.selectedProductId
                            // Position 0 belongs to the recommended card, so the other cards are
                            // numbered from 1.
                            val animIndex = when (recommendedPlan.value) {
                                null -> index
                                else -> index + 1
                            }
                            val discountAvailable = state.productCardDetails.any { it.offerDiscount in 1..99 }
                            val recommendedTitle = state.dynamicUiList?.productCardTitles?.get(key = plan.planDescription)
                            ProductPaymentDetailsCardVariant1(
                                typography = typography, productCardHeight = productCardHeight, plan = plan,
                                areEqual = areEqual, onEvent = onEvent, position = animIndex,
                                shouldShowOffers = discountAvailable, dynamicUiList = recommendedTitle)
                        }
                    }
                }
            }

        } else {
            Column(
                modifier = Modifier.padding(top = 15.dp),
                verticalArrangement = Arrangement.spacedBy(25.dp)
            ) {
                // Without a recommended plan, cards follow the order of the productCardTitles
                // keys. A description missing from the keys gets index -1 and sorts first. With no
                // titles map every key is null and the stable sort keeps the server order.
                val sortedCards = remember(state.productCardDetails) {
                    derivedStateOf {
                        state.productCardDetails.sortedBy {
                            state.dynamicUiList?.productCardTitles?.keys?.indexOf(it.planDescription)
                        }
                    }
                }
                // Every card is shown here without a glow, and the selection is shown by the card
                // itself through areEqual.
                sortedCards.value.forEachIndexed { index, plan ->
                    val areEqual = plan.productId == state.selectedProductId
                    val discountAvailable = state.productCardDetails.any { it.offerDiscount in 1..99 }
                    val dynamicStrings = state.dynamicUiList?.productCardTitles?.get(key = plan.planDescription)
                    ProductPaymentDetailsCardVariant1(
                        typography = typography,
                        productCardHeight = productCardHeight,
                        plan = plan,
                        areEqual = areEqual,
                        onEvent = onEvent,
                        position = index,
                        shouldShowOffers = discountAvailable,
                        dynamicUiList = dynamicStrings
                    )
                }
            }
        }

        SpacerHeight40()
        // Legal notice with two tappable URL spans. The plain spans are white and the link spans
        // are purple through TextLinkStyles.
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
            // Same rule as iapOffers: 0 when no discount is in 1..99, otherwise the first positive
            // discount in list order.
            val offerPercent = remember(state.productCardDetails) {
                derivedStateOf {
                    if (state.productCardDetails.all { it.offerDiscount !in IntRange(1, 99) }) {
                        0
                    } else {
                        state.productCardDetails.first { it.offerDiscount > 0 }.offerDiscount
                    }
                }
            }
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
                // The "at N% off" line needs a positive discount and an IAP title containing
                // "unlock", ignoring case. For example, a 40 discount with "Unlock everything"
                // shows "at 40% off".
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
                        // four or fewer, the title is not shown and drop(2) leaves at most two
                        // entries.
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
                                // The extra true argument is passed only for the part after the
                                // first two benefits.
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
                                PaymentPageBenefits(it.drop(2), typography, true)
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
            // The testimonials title is always laid out, and is empty when no text is given. The
            // cards appear only when there is at least one testimonial.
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
        // The circle size is an eighth of the screen width. The row is pushed down 20dp and raised
        // in z-order so it overlaps the top edge of the FAQ section below.
        HalfFullCirclesRow(
            circleSize = context.screenWidth / 8,
            modifier = Modifier
                .offset(y = 20.dp)
                .zIndex(10f),
            backgroundColor = hallOfFameFadeCard1Background)
        // The FAQ section is skipped entirely when faqs is null.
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
            // The legal text is centred under the FAQs and uses a 20sp line height for its two
            // lines.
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
