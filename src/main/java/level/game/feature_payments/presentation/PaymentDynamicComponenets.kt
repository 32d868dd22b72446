/*
 * Payment-screen composables: rotating header art and copy, a selectable subscription price card,
 * and a checklist of benefits. The card takes store pricing from ProductCardDetails and display
 * text from an optional ProductCardObject. It turns the charged and real prices into whole
 * per-month figures and renders them as styled annotated strings. Selection is owned by the
 * caller: the card only reads isSelected for its gold or dark look, and when tapped it sends
 * PaymentPageEvents.OnProductSelected with the product id through onEvent. Tag stickers, offer
 * text and cloud decorations are chosen from the upsell flag, the offer flag, the discount and the
 * card's list index.
 */
package level.game.feature_payments.presentation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import level.game.feature_payments.data.ProductCardObject
import level.game.feature_payments.domain.ProductCardDetails
import level.game.level_core.components.AnimateInfinitely
import level.game.level_core.components.Cloud
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.extensions.keepNumberAndDecimal
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.exploreSleepBackground
import level.game.level_core.ui.hallOfFameFadeCard1Background
import level.game.level_core.ui.levelRed
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

/**
 * Shows a full-width 220dp header image that AnimateInfinitely rotates between two drawables,
 * cropped to fill that height.
 */
@Composable
fun AnimatingImage() {
    // The content lambda gets each list entry as it, here a drawable id handed to painterResource.
    AnimateInfinitely(modifier = Modifier, items = listOf(R.drawable.best_app_header,R.drawable.best_app_for_pg_header)) {
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp),
            painter = painterResource(id = it),
            contentDescription = stringResource(R.string.orb),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Stacks two rotating text lines, a header over a description, 14dp apart and centred
 * horizontally.
 */
@Composable
fun AnimatingText(){
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header and description rotate through two separate AnimateInfinitely calls. Nothing
        // in this function ties the header at one position to the description at the same
        // position.
        AnimateInfinitely(modifier = Modifier, items = listOf(
            stringResource(R.string.premiumHeaderText1),
            stringResource(R.string.premiumHeaderText2),
            stringResource(R.string.premiumHeaderText3),
            stringResource(R.string.premiumHeaderText4),
            stringResource(R.string.premiumHeaderText5)
        )) {
            Text(
                modifier = Modifier,
                text = it,
                style = MaterialTheme.typography.titleLarge.copy(
                    color = Color.White,
                    fontSize = 17.sp,
                    fontFamily = FontFamily(Font(R.font.light))
                )
            )
        }
        AnimateInfinitely(modifier = Modifier, items = listOf(
            stringResource(R.string.premiumDescText1),
            stringResource(R.string.premiumDescText2),
            stringResource(R.string.premiumDescText3),
            stringResource(R.string.premiumDescText4),
            stringResource(R.string.premiumDescText5)
        )) {
            Text(
                modifier = Modifier,
                text = it,
                style = MaterialTheme.typography.labelSmall.copy(
                    color = Color.White,
                    fontSize = 17.sp
                )
            )
        }
    }
}

/**
 * Draws one tappable subscription card of height cardHeight. Non-upsell cards show a per-month
 * price and the object's title. Upsell cards show a fixed title chosen by product id and a plain
 * per-month price. A dot at the end grows when isSelected, and a cloud hangs off the bottom.
 */
@Composable
fun ProductPaymentDetailsCardVariant1(
    typography: Typography,
    cardHeight: Dp,
    productDetails: ProductCardDetails,
    isSelected: Boolean,
    onEvent: (PaymentPageEvents) -> Unit,
    horizontalPadding: Dp = 20.dp,
    isUpsellCard: Boolean = false,
    index: Int,
    isOfferAvailable: Boolean = false,
    productCardObject: ProductCardObject?
) {
    // Cuts at the first dot so cents are dropped before parsing: "$59.99" becomes "$59", and a
    // price with no dot stays whole.
    val actualPrice = productDetails.priceWithSymbol.substringBefore(".")
    // The symbol is every leading non-digit character, so "$59" gives "$" and "US$ 59" gives "US$
    // ". A price that starts with a digit yields an empty symbol.
    val symbol = actualPrice.takeWhile { !it.isDigit() }
    // A missing or blank number falls back to 0.0f, which later shows as a per-month price of 0.
    val pricingWithoutSymbol = actualPrice.keepNumberAndDecimal().takeIf { it.isNotEmpty() && it.isNotBlank() }?.toFloat() ?: 0.0f
    // Keyed only on priceWithSymbol, so the formatted string is rebuilt only when that text
    // changes. Locale.US forces a dot separator, which the later substringBefore(".") relies on;
    // with a comma separator nothing would be cut. Example: 59 over a duration of 12 gives
    // 4.9166…, formatted as "4.92" and shown as "4".
    val pricingDividedByDuration = remember(productDetails.priceWithSymbol) {
        derivedStateOf { String.format(Locale.US, "%.2f", pricingWithoutSymbol/productDetails.duration) }
    }
    // Real price per month, keyed only on realPrice. Example: 120 over a duration of 12 gives
    // 10.0.
    val originalPrice = remember(productDetails.realPrice) {
        derivedStateOf { productDetails.realPrice.toFloat()/productDetails.duration }
    }
    // This is recomputed when the upsell flag, tag or offer availability changes. Upsell
    // cards never count as tagged.
    val isTagVisible = remember(isUpsellCard, productCardObject?.tag, isOfferAvailable) {
        derivedStateOf { !isUpsellCard && (productCardObject?.tag?.isNotEmpty() == true || isOfferAvailable) }
    }

    // Discounted layout: red symbol, then the struck-through real per-month price when a discount
    // applies, then the charged per-month figure and "/ Month". With symbol "$", real price 120,
    // charged 59 and duration 12, the text reads "$ 10 4/ Month".
    val finalPrice = buildAnnotatedString {
        withStyle(
            style = typography.titleLarge.toSpanStyle().copy(
                color = levelRed,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        ) {
            append(symbol)
        }
        // Only discounts from 1 to 99 percent count as offers; 0, 100 or any other value leaves
        // out the struck-through price. The same range check gates the EXTRA sticker text below.
        if (productDetails.offerDiscount in 1..99) {
            withStyle(
                style = typography.titleLarge.toSpanStyle().copy(color = levelRed, fontSize = 19.sp,
                    textDecoration = TextDecoration.LineThrough
                )
            ) {
                append(" ")
                // Float.toString followed by a cut at the dot truncates rather than rounds, so
                // 9.99 shows as "9".
                append(originalPrice.value.toString().substringBefore('.'))
            }
        }
        // The charged figure turns dark on the gold selected background and stays white otherwise.
        withStyle(
            style = typography.titleLarge.toSpanStyle().copy(
                color = if (isSelected) hallOfFameFadeCard1Background else levelWhite,
                fontSize = 21.sp, fontFamily = FontFamily(Font(R.font.bold))
            )
        ) {
            append(" ")
            append(pricingDividedByDuration.value.substringBefore("."))
        }
        withStyle(
            style = SpanStyle(
                color = if (isSelected) hallOfFameFadeCard1Background else levelWhite,
                fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.medium))
            )
        ) {
            append("/ Month")
        }
    }


    // Plain layout with no struck price, built with pushStyle/pop. Each push is matched by a pop
    // so that no style spills into the next segment. Example: "$ 4 / Month".
    val upsellFinalPrice = buildAnnotatedString {
        pushStyle(
            style = typography.titleLarge.toSpanStyle().copy(
                color = if (isSelected) Color.Black else Color.White,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        )
        append(symbol + " ")
        pop()
        pushStyle(
            style = typography.titleLarge.toSpanStyle().copy(
                color = if (isSelected) Color.Black else Color.White,
                fontSize = 21.sp
            )
        )
        append(pricingDividedByDuration.value.substringBefore("."))
        pop()
        pushStyle(
            style = SpanStyle(
                color = if (isSelected.not()) levelWhite else activityCardBorder,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.medium))
            )
        )
        append(" / Month")
        pop()
    }


    val textMeasurer = rememberTextMeasurer()
    val interactionSource = remember { MutableInteractionSource() }
    // Both lambdas send the same event and are remembered on productDetails and onEvent, so
    // clickable gets the same instance across recompositions unless those inputs change. This one
    // serves the whole card and the other serves the selector box.
    val selectProduct = remember(productDetails, onEvent) {
        {
            onEvent(PaymentPageEvents.OnProductSelected(productDetails.productId))
        }
    }
    val onProductSelected = remember(productDetails, onEvent) {
        {
            onEvent(PaymentPageEvents.OnProductSelected(productDetails.productId))
        }
    }

    // The outer box lets the cloud be aligned to the card's bottom edge and drawn on top of the
    // card.
    Box {
        // Modifier order matters here. clickable comes before padding, so taps in the horizontal
        // margin still select the card. clip comes before background and border, so both follow
        // the 20dp rounded corners. indication = null removes the press ripple.
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = selectProduct
                )
                .fillMaxWidth()
                .height(cardHeight)
                .padding(horizontal = horizontalPadding)
                .clip(RoundedCornerShape(20.dp))
                .then(
                    if (isSelected) Modifier.background(
                        Brush.verticalGradient(listOf(Color(0xFFFFC607), Color(0xFFCDA650)))
                    ) else Modifier.background(hallOfFameFadeCard1Background)
                )
                .then(
                    if (isSelected) Modifier.border(0.dp, Color.Transparent, RoundedCornerShape(20.dp))
                    else Modifier.border(1.dp, exploreSleepBackground, RoundedCornerShape(20.dp))
                )
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SpacerWidth10()
                // Upsell cards stretch the column over the row's remaining width, so the centred
                // title and price span the card. Other cards wrap their content and keep start
                // alignment.
                Column(
                    modifier = if (isUpsellCard) {
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 5.dp)
                    } else Modifier.padding(top = 5.dp),
                    horizontalAlignment = if (isUpsellCard) Alignment.CenterHorizontally else Alignment.Start
                ) {
                    // Tag sticker branch, used only for non-upsell cards without an offer that
                    // have a non-empty tag. The next branch requires an offer, so a card never
                    // shows both stickers.
                    if ((!isUpsellCard && isOfferAvailable.not()) && !productCardObject?.tag.isNullOrEmpty()) {
                        // blob stickers for card
                        val productDataTag = productCardObject?.tag ?: ""
                        // This is measured whenever the tag text changes, with the default
                        // text style. The sticker width is that text width plus 40dp of room
                        // around the label.
                        val textLayoutResult = remember(productDataTag) {
                            textMeasurer.measure(
                                text = AnnotatedString(productDataTag)
                            )
                        }
                        // The measurer reports pixels, and converting with the current density
                        // gives the dp width that the sticker adds its 40dp to.
                        val density = LocalDensity.current
                        val textWidthInDp = with(density) { (textLayoutResult.size.width).toDp() }
                        // The negative offset lifts the sticker 10dp and moves it 27dp toward the
                        // start, over the column's top corner.
                        Box(modifier = Modifier.offset((-27).dp, -10.dp)) {
                            Image(
                                painter = painterResource(id = R.drawable.product_card_tag),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(textWidthInDp + 40.dp)
                                    .height(30.dp),
                                contentScale = ContentScale.FillBounds
                            )
                            // Even in the tag branch, a discount of 1 to 99 replaces the tag text
                            // with "EXTRA n% OFF". The sticker width still comes from the measured
                            // tag text.
                            if (productDetails.offerDiscount in 1..99) {
                                Text(
                                    modifier = Modifier
                                        .align(Alignment.CenterStart)
                                        .padding(start = 16.dp, top = 2.dp),
                                    text = "EXTRA " + productDetails.offerDiscount + "% OFF",
                                    color = Color.White,
                                    style = typography.bodySmall
                                )
                            } else {
                                Text(
                                    modifier = Modifier
                                        .align(Alignment.CenterStart)
                                        .padding(start = 16.dp, top = 2.dp),
                                    text = productCardObject?.tag ?: "",
                                    color = Color.White,
                                    style = typography.labelSmall
                                )
                            }
                        }
                    }else if (isOfferAvailable && !isUpsellCard){
                        // Offer branch: the sticker appears only for a discount of 1 to 99, so a
                        // card with an offer but no such discount shows no sticker. Here the width
                        // is measured from the EXTRA text itself, and the sticker is 35dp tall
                        // instead of 30dp.
                        if (productDetails.offerDiscount in 1..99) {
                            val text = "EXTRA "+ productDetails.offerDiscount +"% OFF"
                            val textLayoutResult = remember(text) {
                                textMeasurer.measure(
                                    text = AnnotatedString(text)
                                )
                            }
                            val density = LocalDensity.current
                            val textWidthInDp = with(density) { (textLayoutResult.size.width).toDp() }
                            Box(modifier = Modifier.offset((-27).dp, -10.dp)) {
                                Image(
                                    painter = painterResource(id = R.drawable.product_card_tag),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .width(textWidthInDp + 40.dp)
                                        .height(35.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                                Text(
                                    modifier = Modifier
                                        .align(Alignment.CenterStart)
                                        .padding(start = 14.dp),
                                    text = "EXTRA "+ productDetails.offerDiscount +"% OFF",
                                    color = Color.White,
                                    style = typography.bodySmall
                                )
                            }
                        }
                    }
                    // Non-upsell cards use the struck-through layout only when a discount applies
                    // and the plain layout otherwise. When a tag or offer sticker is showing, both
                    // price and title move up 3dp.
                    if (isUpsellCard.not()) {
                        Text(
                            text = if (productDetails.offerDiscount in 1..99) {
                                finalPrice
                            } else {
                                upsellFinalPrice
                            },
                            modifier = if (isTagVisible.value) Modifier.offset(y = (-3).dp) else Modifier,
                            color = Color.White,
                        )
                        Spacer(modifier = Modifier.height(1.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = (productCardObject?.title ?: ""),
                                modifier = if (isTagVisible.value) Modifier.offset(y = (-3).dp) else Modifier,
                                color = if (isSelected) activityCardBorder else Color(
                                    0xFFCDCDCD
                                ),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.light))
                            )
                        }
                    } else {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Only the three listed product ids get a title. Any other id leaves
                            // this row empty, so the card shows just the price.
                            when (productDetails.productId) {
                                "level.game.annual" -> {
                                    Text(
                                        text = "Annual Premium Subscription",
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.regular))
                                    )
                                }

                                "level.game.monthly" -> {
                                    Text(
                                        text = "Monthly Premium Subscription",
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.regular))
                                    )
                                }

                                "level.game.halfyear" -> {
                                    Text(
                                        text = "Half Yearly Premium Subscription",
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.regular))
                                    )
                                }
                            }
                        }
                        Text(
                            text = upsellFinalPrice,
                            modifier = if (isTagVisible.value) Modifier.offset(y = (-50).dp) else Modifier,
                            color = Color.White,
                        )
                    }
                }
                // Fills the rest of the row and pins the selector to the end, centred vertically.
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                    Row(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .fillMaxHeight()
                            .align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Animates the inner dot between 0dp and 12dp whenever the selection
                        // changes, so an unselected card shows an empty 23dp box.
                        val outerRadius by animateDpAsState(
                            targetValue = if (isSelected) 12.dp else 0.dp, label = "plan selected"
                        )
                        // The selector has its own clickable with the default indication and sends
                        // the same selection event as the card.
                        Box(
                            modifier = Modifier
                                .background(Color(0xFF0F0622), RoundedCornerShape(5.dp))
                                .size(23.dp)
                                .then(Modifier.clickable(onClick = onProductSelected))
                        ) {
                            // The dot's size follows the animated value and it is centred in the
                            // box, so it grows outward from the middle.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(outerRadius)
                                    .background(levelYellow, CircleShape)
                                    .clip(CircleShape)
                            )
                        }
                    }
                }
            }
        }
        // The cloud alternates by list position so that neighbouring cards differ. Even indexes
        // get a 60×30dp cloud centred under the card, and odd ones get an 85×38dp cloud shifted
        // 60dp right. For example, index 0 gets the small cloud and index 3 the large one.
        // Selection picks which graphics layer each one uses.
        if (index % 2 == 0) {
            Cloud(
                Modifier
                    .align(Alignment.BottomCenter)
                    .width(60.dp)
                    .height(30.dp)
                    .padding(bottom = 10.dp)
                    .then(
                        if (isSelected) Modifier.graphicsLayer(ProductPaymentCardGraphicsLayer7)
                        else Modifier.graphicsLayer(ProductPaymentCardGraphicsLayer8)
                    )
            )
        } else {
            Cloud(
                Modifier
                    .align(Alignment.BottomCenter)
                    .width(85.dp)
                    .height(38.dp)
                    .offset(x = 60.dp)
                    .padding(bottom = 10.dp)
                    .then(
                        if (isSelected) Modifier.graphicsLayer(ProductPaymentCardGraphicsLayer9)
                        else Modifier.graphicsLayer(ProductPaymentCardGraphicsLayer10)
                    )
            )
        }
    }
}

/**
 * Lists each benefit string as a NewBenefitsItem with a checkbox, 25dp apart and raised 10dp, with
 * an optional cloud at the right edge.
 */
@Composable
fun PaymentPageBenefits(
    list: List<String>,
    typography: Typography,
    cloudVisible: Boolean = false
) {
    Box {
        Column(
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.offset(y = (-10).dp)
        ) {
            // Items follow the list's order. An empty list draws no rows, though the cloud still
            // appears when cloudVisible is true.
            for (string in list) {
                NewBenefitsItem(title = string, typography = typography, userCheckBox = true)
            }
        }
        // The cloud sits in its own box at the centre end, 20dp in from the right, overlaid on the
        // list rather than laid out after it.
        if (cloudVisible) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
            ) {
                Cloud(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(70.dp)
                        .height(27.dp)
                        .graphicsLayer(PaymentPageBenefitsGraphicsLayer)
                )
            }
        }
    }
}
