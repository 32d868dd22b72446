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

    if (state.dynamicUiList != null) {

        // Runs once while this branch stays composed. If dynamicUiList returns to null and back,
        // the branch is re-entered and both loads fire again.
        LaunchedEffect(key1 = Unit) {
            onEvent(PaymentPageEvents.LoadTestimonials)
            onEvent(PaymentPageEvents.LoadFAQs)
        }

        // Keyed on the payment state, so the callbacks fire once per state change and not on every
        // recomposition. A repeated identical state does not re-fire them.
        LaunchedEffect(key1 = state.currentPaymentState) {
            when (state.currentPaymentState) {
                PaymentProcessor.ProductState.PAYMENT_FAILED -> {
                    onPaymentFailure()
                }

                PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
                    // Navigation is triggered before the analytics profile is updated, and both
                    // run in the same effect pass.
                    onPaymentSuccess()
                    // User will update to premium
                    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    // Empty, null or unparseable expiry strings all become null, so a bad value
                    // downgrades the update to the user-type-only branch instead of throwing
                    // inside the effect.
                    val updatePaymentDate = try {
                        if (!state.updatePaymentDate.isNullOrEmpty())
                            dateFormat.parse(state.updatePaymentDate)
                        else null
                    } catch (e: Exception) {
                        null
                    }
                    var todayDate: Date? = null

                    val data = getTodaysDate("yyyy/MM/dd")
                    if (!data.isNullOrEmpty()) {
                        try {
                            // If parsing fails, todayDate stays null and Premium Started falls
                            // back to Date(), which carries the current time rather than midnight.
                            todayDate = dateFormat.parse(data)
                        } catch (e: Exception) {
                            // Falls back to the current date below
                        }
                    }

                    // Dates are sent only when the expiry parsed. For example, "2030/01/15" is
                    // sent as Premium Till, alongside today's date as Premium Started.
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

                PaymentProcessor.ProductState.PRODUCT_STATE_PENDING -> {
                    onPaymentPendingPage()
                }

                else -> {}
            }
        }


        // Throws if the composition is not hosted in an Activity. OnBuyClicked needs the Activity
        // to start the purchase flow.
        val context = LocalContext.current as Activity
        val typography = levelContext.typography ?: levelCompactTypography
        val productCardHeight =
            getHeightFor(levelContext.screenHeight, ActivityCardType.PAYMENT_PRODUCT_CARD)
        // With a screenHeight of 800, this gives 200. With a screenWidth of 400, blurSpacerHeight
        // below gives 312.
        val screenTopHeight = levelContext.screenHeight * 0.25f
        val blurSpacerHeight = levelContext.screenWidth * 0.78f
        val amazingThingsLearnedConstantHeight = levelContext.screenHeight * 0.25f

        // -1 means no testimonial is selected. Every path that closes the overlay resets it to -1.
        val testimonialNo = remember {
            mutableIntStateOf(-1)
        }

        val showReviewState = remember {
            mutableStateOf(false)
        }


        // The 30.dp blur applies only while a testimonial is open. The overlay below sits outside
        // this Box, so it stays sharp.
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
            PaymentPageUI(
                productCardHeight,
                state,
                typography,
                onEvent,
                screenTopHeight,
                blurSpacerHeight,
                amazingThingsLearnedConstantHeight,
                onBack = onBack,
                onTestimonialClick = {
                    eventHelper.buttonClickedEvent("Testimonial", "Payment")
                    testimonialNo.intValue = it
                    showReviewState.value = true
                },
                levelContext.screenHeight,
                testimonialNo.intValue
            )

            // This is drawn after PaymentPageUI in the same Box, so the Continue bar stays pinned
            // over the bottom of the scrolling content.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(hallOfFameFadeCard1Background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val horizontalOffset = 30.dp
                val borderRadius = 20.dp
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
                    buttonColor = purpleIconColor,
                    text = "Continue",
                    textColor = Color.White,
                    onClick = { onEvent(PaymentPageEvents.OnBuyClicked(context)) },
                    style = typography.titleSmall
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

        // The overlay is placed after the Box so it draws on top and takes taps meant for the page
        // beneath.
        AnimatedVisibility(
            visible = showReviewState.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // A tap anywhere on the dimmed area closes the overlay, the same as the close icon.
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
                    // This guard keeps the -1 sentinel from being used as a list index while the
                    // overlay fades out.
                    if (testimonialNo.intValue != -1) {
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
        // Shown until dynamicUiList is loaded. No effects or payment callbacks run before then.
        ApiLoader()
    }
}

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
