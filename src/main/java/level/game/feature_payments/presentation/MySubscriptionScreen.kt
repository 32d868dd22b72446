/*
 * Shows the signed-in user's subscription state as a scaffold with a title, a lazy list of cards
 * and a bottom bar of payment buttons. The status in levelContext.userPremiumStatus drives most
 * choices. It decides which card the list shows, whether the premium benefits list is added, and
 * whether the bottom bar offers one buy or trial button or an upgrade and cancel pair. Dates
 * arrive as strings and are reformatted and compared with today through the level_core date
 * extensions. Both purchase buttons call navigateToPaymentPage with "trial", and cancelling calls
 * onCancelSubscription with a fixed reason. getPlanType turns a plan name into the period label
 * shown after the price.
 */
package level.game.feature_payments.presentation

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.LevelSubscriptionDescription
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.data.SubsDetail
import level.game.level_core.domain.User
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.paymentCardBorderColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Entry composable for the screen. It gathers typography, logo size, the account's age in days and
 * the premium status from levelContext. It hands the list content to SubscriptionPageUI and builds
 * the bottom bar itself, and it reports actions only through the callbacks passed in.
 */
@Composable
fun MySubscriptionScreen(
    onCancelSubscription: (String) -> Unit,
    onBack: () -> Unit,
    currentUser: User,
    navigateToPaymentPage: (String) -> Unit,
    userSubscriptionDetails: SubsDetail?,
    isFromCourseAd: Boolean,
) {
    val levelContext = levelContext()

    // -1 when the creation date is missing or cannot be parsed
    val daysAfterOnboarding by remember(currentUser.created_at) {
        // The remember key is created_at, so the value is recomputed only when the creation
        // timestamp changes, not when the calendar day rolls over while the screen stays open.
        derivedStateOf {
            val createdAt = currentUser.created_at
            if (createdAt == null) {
                -1
            } else {
                // Converts the ISO timestamp, with milliseconds and a literal Z, into yyyy/MM/dd
                // so that it shares the pattern later passed to getTodaysDate for the comparison.
                val createdDate = getDateAsYouWant(
                    createdAt,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "yyyy/MM/dd"
                )

                // A failed conversion gives -1, which can never equal the 0 tested in the bottom
                // bar, so an unparsable date falls back to the "Buy Subscription" label.
                if (createdDate == null) {
                    -1
                } else {
                    // Account creation date is date1 and today is date2, and the result is
                    // compared with 0 further down to detect a user who signed up today.
                    getDifferenceBetweenDates(
                        date1 = createdDate,
                        date2 = getTodaysDate("yyyy/MM/dd")
                    )
                }
            }
        }
    }

    // Uses the compact typography when the context has none, so every text style below always
    // resolves.
    val typography = levelContext.typography ?: levelCompactTypography

    // Compact width gives a 40.dp premium icon and medium or expanded width gives 65.dp. The value
    // is used only by YourMemberShipCard.
    val logoSize =
        if (levelContext.currentSizeClass?.widthSizeClass == WindowWidthSizeClass.Compact) 40.dp else 65.dp

    // Passed to LevelScaffold so the items SubscriptionPageUI adds scroll in the state created
    // here.
    val scrollState = rememberLazyListState()

    // content runs in a LazyListScope, so SubscriptionPageUI adds items to the scaffold's
    // lazy list that scrollState tracks, rather than laying out a plain column.
    LevelScaffold(
        lazyListState = scrollState,
        modifier = Modifier.statusBarsPadding(),
        topBarColor = darkBackground,
        title = {
            Text(
                text = "My Subscription",
                style = typography.titleMedium,
                color = Color.White
            )
        },
        isBackVisible = false,
        contentColor = Color.White,
        onBack = onBack,
        content = { paddingValues ->
            SubscriptionPageUI(
                typography = typography,
                logoSize = logoSize,
                paddingValues = paddingValues,
                currentUser = currentUser,
                userSubscriptionDetails = userSubscriptionDetails,
                isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                currentUserType = levelContext.userPremiumStatus.value,
                isFromCourseAd = isFromCourseAd
            )
        },
        bottomBar = { modifier ->

            val upgradePlanText by remember(levelContext.subscribedPlan) {
                // Always yields the fixed label. The subscribedPlan key only decides when this
                // state object is rebuilt.
                derivedStateOf {
                    "Upgrade Plan"
                }
            }

            if (levelContext.userPremiumStatus.value == LevelUserType.FREE || levelContext.userPremiumStatus.value == LevelUserType.TRIAL) {
                // Shown only for FREE and TRIAL users, as one full-width button that opens the
                // payment page with "trial".
                LevelButton(
                    backgroundColor = purpleIconColor,
                    textColor = Color.White,
                    text = run {

                        // Inside this branch the status is FREE or TRIAL, so both status checks
                        // hold and only the day count decides. A value of 0 gives "Start free
                        // trial", and any other count, including -1, gives "Buy Subscription".
                        if (daysAfterOnboarding == 0 && levelContext.userPremiumStatus.value != LevelUserType.PREMIUM && levelContext.userPremiumStatus.value != LevelUserType.FREE_TRIAL_SUBSCRIBED) {
                            "Start free trial"
                        } else {
                            "Buy Subscription"
                        }

                    },
                    textStyle = typography.labelSmall,
                    modifier = modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    border = BorderStroke(1.5.dp, Color.Transparent),
                    onClick = {
                        navigateToPaymentPage("trial")
                    }
                )

            } else {

                // Every other status, such as PREMIUM or FREE_TRIAL_SUBSCRIBED, gets two stacked
                // buttons 10.dp apart. The scaffold's modifier goes on this column, while each
                // button gets its own width and padding.
                Column(
                    modifier = modifier
                        .navigationBarsPadding()
                        .padding(bottom = 20.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Opens the same payment route with the same "trial" argument as the single
                    // button above, so the payment page can't tell an upgrade from a first
                    // purchase by this argument.
                    LevelButton(
                        backgroundColor = purpleIconColor,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        textColor = Color.White,
                        text = upgradePlanText,
                        textStyle = typography.labelSmall,
                        border = BorderStroke(1.5.dp, Color.Transparent),
                        onClick = {
                            navigateToPaymentPage("trial")
                        })

                    // Outlined in purple on the dark background to read as the secondary action.
                    // It passes a fixed reason string rather than one the user chose.
                    LevelButton(
                        backgroundColor = darkBackground,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        textColor = Color.White,
                        text = "Cancel Subscription",
                        textStyle = typography.labelSmall,
                        border = BorderStroke(1.5.dp, purpleIconColor),
                        onClick = {
                            onCancelSubscription("Some Reason")
                        })
                }

            }
        },
    )

}

/**
 * Adds the screen's rows as separate lazy items in this order: a top spacer, one subscription
 * card, the optional benefits block and a bottom spacer. Each item composes only when scrolled
 * into view.
 */
private fun LazyListScope.SubscriptionPageUI(
    typography: Typography,
    logoSize: Dp,
    paddingValues: PaddingValues,
    currentUser: User,
    userSubscriptionDetails: SubsDetail?,
    isCurrentUserPremium: Boolean,
    currentUserType: LevelUserType,
    isFromCourseAd: Boolean
) {

    item {

        // Matches the scaffold's top padding so the first card starts below the top bar instead of
        // under it.
        Spacer(modifier = Modifier.height(paddingValues.calculateTopPadding()))
    }

    // PREMIUM and FREE_TRIAL_SUBSCRIBED users see the membership card with renewal details.
    if (currentUserType == LevelUserType.PREMIUM || (currentUserType == LevelUserType.FREE_TRIAL_SUBSCRIBED)) {
        item {
            YourMemberShipCard(
                typography = typography,
                logoSize = logoSize,
                user = currentUser,
                userSubscriptionDetails = userSubscriptionDetails,
            )
        }
    } else if (currentUserType != LevelUserType.PREMIUM) {
        // Reached for every remaining status, such as FREE or TRIAL. A null premium_till becomes
        // an empty string, which NoMembershipCard reads as a user who never had premium.
        item {
            NoMembershipCard(
                typography = typography,
                type = currentUserType,
                premiumTill = currentUser.premium_till ?: "",
                isFromCourseAd = isFromCourseAd
            )
        }
    }

    // Benefits are listed for every status except PREMIUM, so a FREE_TRIAL_SUBSCRIBED user sees
    // both the membership card and the benefits.
    if (currentUserType != LevelUserType.PREMIUM)
        item {
            BenefitsItem(typography)
        }

    item {

        // Keeps the last item clear of the bottom bar's buttons at the end of the scroll.
        SpacerHeight40()
    }

}

/**
 * Draws a row of circles overlapping the top edge of a purple panel that holds a heading and one
 * row for each entry of premiumBenefits.
 */
@Composable
private fun BenefitsItem(
    typography: Typography
) {

    val levelContext = levelContext()

    // Circles are sized as an eighth of the screen width, so a width of 400 gives circles of 50.
    val itemSize = levelContext.screenWidth / 8

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(darkBackground),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(bottom = 20.dp)
        ) {
            // The 20.dp offset moves the circles down without changing their layout size, so they
            // overlap the panel below. zIndex 10 draws them above that panel.
            HalfFullCirclesRow(
                modifier = Modifier
                    .offset(y = 20.dp)
                    .zIndex(10f),
                circleSize = itemSize,
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.background(color = Color(0xFF24173E))
            ) {

                // Leaves room at the top of the panel for the part of the circles that overlaps
                // it.
                SpacerHeight40()

                val heading = "Benefits of premium subscription"

                Text(text = heading,
                    color = Color.White,
                    style = typography.displaySmall,
                    modifier = Modifier.padding(start = 20.dp)
                )

                SpacerHeight20()

                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                ) {

                    // Builds one row for each benefit in list order. An empty premiumBenefits
                    // leaves only the heading.
                    premiumBenefits.forEach {
                        // Named arguments title and imageId select a different overload, not this
                        // one, so there is no recursion.
                        BenefitsItem(
                            title = it.titleID,
                            imageId = it.imageId,
                            typography = typography
                        )
                    }


                }

            }
        }
    }
}

/**
 * Card for users without an active membership. It shows the current plan text for a TRIAL user, a
 * user whose premium has ended and a user who never had premium, next to a smiley icon.
 */
@Composable
private fun NoMembershipCard(
    typography: Typography,
    type: LevelUserType,
    premiumTill: String,
    isFromCourseAd: Boolean
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = "Subscription Details",
            color = Color.White,
            style = typography.headlineSmall,
            modifier = Modifier.padding(start = 18.dp)
        )

        SpacerHeight20()

        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .background(
                    Color(0xFF461C9B), RoundedCornerShape(20.dp)
                )
                .clip(RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.TopStart
        ) {

            // Day count between today (date1) and the premium end date (date2). It is computed
            // once for each premiumTill value and stays the same across later recompositions.
            val dayCount by remember(premiumTill) {
                mutableIntStateOf(
                    getDifferenceBetweenDates(
                        date1 = getTodaysDate("yyyy/MM/dd"),
                        date2 = premiumTill
                    )
                )
            }

            // Reformatted end date used in the "Ends on" and "Ended on" lines. It is interpolated
            // as is, so a null result appears as the text null.
            val premiumDate by remember(premiumTill) {
                derivedStateOf {
                    getDateAsYouWant(
                        dateString = premiumTill,
                        inputPattern = "yyyy/mm/dd",
                        outputPattern = "dd/mm/yyyy"
                    )
                }
            }

            // SpaceBetween pushes the text column to the start and the smiley to the end of the
            // card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(18.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.offset(y = 5.dp)
                ) {

                    Text(
                        text = "Current Plan:",
                        style = typography.titleSmall,
                        color = Color.White
                    )

                    Spacer(modifier = Modifier.height(9.dp))

                    // TRIAL puts the remaining day count in front of the trial string. Other types
                    // show the "trial ended" string, except when opened from a course ad or for a
                    // user who never had premium (no premium date), where the label below stands alone.
                    if (type == LevelUserType.TRIAL) {

                        // The count is placed before the resource text, so a dayCount of 3 renders
                        // as "3 " followed by the trial string.
                        Text(
                            text = "$dayCount " + stringResource(id = R.string.seven_day_free_trial),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold))
                        )
                    } else {
                        if (!isFromCourseAd && premiumTill.isNotEmpty()) {
                            Text(
                                text = stringResource(id = R.string.free_trial_ended),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.semi_bold))
                            )
                        }
                    }

                    // Three outcomes for the date line. FREE opened from a course ad, or with no
                    // premium date, shows the free membership label with no date, TRIAL shows the
                    // end date, and every other case shows "Ended on". That includes TRIAL-less
                    // statuses opened from a course ad, which then show only the ended date.
                    if (type == LevelUserType.FREE && (isFromCourseAd || premiumTill.isEmpty())) {
                        Text(
                            text = "Level Free Membership",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold))
                        )
                    } else if(type == LevelUserType.TRIAL){
                        // The smaller -1.dp lift keeps this line aligned with the text above it.
                        Text(
                            text = "Ends on: $premiumDate",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold)),
                            modifier =  Modifier.offset(y = (-1).dp)
                        )
                    } else {
                        // The -3.dp offset only shifts how the line is drawn and doesn't change
                        // the column's measured height.
                        Text(
                            text = "Ended on: $premiumDate",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold)),
                            modifier = Modifier.offset(y = (-3).dp)
                        )
                    }


                }

                // The empty content description means the icon is announced without a label.
                Icon(
                    painter = painterResource(id = R.drawable.smiley),
                    contentDescription = "",
                    modifier = Modifier.size(40.dp),
                    tint = levelYellow,
                )
            }

        }

    }

}

/**
 * Card for PREMIUM and FREE_TRIAL_SUBSCRIBED users. A gradient panel shows the plan name and,
 * except for free-trial subscribers, the renewal date and price, with the premium icon at the top
 * end.
 */
@Composable
private fun YourMemberShipCard(
    typography: Typography = levelCompactTypography,
    logoSize: Dp = 50.dp,
    user: User,
    userSubscriptionDetails: SubsDetail?,
) {

    // Recomputed when the details object changes. Null details or a null planType give an empty
    // string rather than null.
    val planType =
        remember(userSubscriptionDetails) {
            mutableStateOf(userSubscriptionDetails?.planType?.let {
                getPlanType(
                    it
                )
            } ?: "")
        }

    val levelContext = levelContext()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = "Subscription Details",
            color = Color.White,
            style = typography.headlineSmall,
            modifier = Modifier.padding(start = 20.dp)
        )

        SpacerHeight20()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF44199A),
                            lightPurple
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(20.dp)
                ) {

                    Text(
                        text = "Current Plan:",
                        style = typography.titleSmall,
                        color = Color.White
                    )

                    SpacerHeight5()

                    // The plan label follows levelContext.isCurrentUserPremium, not the user or
                    // the details passed in.
                    Text(
                        text = if (levelContext.isCurrentUserPremium.value) {
                            "Level Premium Membership"
                        } else {
                            "Level Free Membership"
                        },
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        fontSize = 14.sp
                    )


                    // Logs the status on every recomposition of this card.
                    Log.d("SubscriptionDetails", "YourMemberShipCard: ${levelContext.userPremiumStatus.value}")

                    // FREE_TRIAL_SUBSCRIBED users see only the plan name. The renewal and price
                    // lines are shown for every other status reaching this card.
                    if (levelContext.userPremiumStatus.value != LevelUserType.FREE_TRIAL_SUBSCRIBED) {

                        SpacerHeight20()

                        // A null premium_till is replaced with a fixed fallback string before
                        // reformatting, so the line is always drawn.
                        Text(
                            text = "Renewal Date: " + getDateAsYouWant(
                                user.premium_till ?: "2024/01/01",
                                "yyyy/mm/dd",
                                "dd/mm/yyyy"
                            ),
                            style = typography.titleSmall,
                            color = Color.White
                        )

                        SpacerHeight15()


                        // The price line appears only when subscription details were loaded.
                        if (userSubscriptionDetails != null) {
                            // planType holds a non-null String, so this check passes whenever
                            // details exist. An amount of 499 with plan "Monthly" shows "Price:
                            // 499/month", and an unrecognised plan shows "Price: 499/".
                            if (planType.value != null) {
                                Text(
                                    text = "Price: " + userSubscriptionDetails.amount + "/"+planType.value,
                                    style = typography.titleSmall,
                                    color = Color.White
                                )
                            }
                        }

                    }
                }

                // Fills the width left after the text column so the icon can be aligned to the
                // card's top end.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 15.dp, end = 15.dp)
                            .size(logoSize),
                        tint = levelYellow,
                    )
                }

            }

        }

    }

}

/**
 * Public row that draws "Refer to your friend" with an icon and an arrow at the far end. It has no
 * click handler of its own.
 */
@Composable
fun ReferToYourFriend(
    typography: Typography = levelCompactTypography,
    iconSize: Dp = 30.dp
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart

    ) {

        Row(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(10.dp))
                .border(1.dp, paymentCardBorderColor, RoundedCornerShape(10.dp))
                .padding(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(text = "Refer to your friend", style = typography.bodyMedium)

            // Fills the rest of the row's width so the inner row can be pushed to the end.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.drawer_partner_with_us),
                        contentDescription = "",
                        modifier = Modifier.size(iconSize)

                    )

                    SpacerWidth5()

                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "",
                        modifier = Modifier.size(25.dp)
                    )

                }
            }

        }

    }

}

/**
 * Wraps LevelSubscriptionDescription with a fixed heading and the given list. Both parameters have
 * defaults, so it can be called with no arguments.
 */
@Composable
private fun SubscriptionDetailsSection(
    list: List<String> = emptyList(),
    typography: Typography = levelCompactTypography,
) {
    LevelSubscriptionDescription(
        "You've Access to",
        list,
        typography
    )

}

/**
 * Matches ignoring case and in the order month, year, half, and the first match wins. "Monthly"
 * gives "month", but "Half Yearly" gives "year" because "year" is checked before "half". A name
 * with none of the three words gives "".
 */
fun getPlanType(plan: String): String {
    return if (plan.contains("month", true))
        "month"
    else if (plan.contains("year", true))
        "year"
    else if (plan.contains("half", true))
        "six months"
    else
        ""
}
