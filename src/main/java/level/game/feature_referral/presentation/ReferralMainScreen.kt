/*
 * Renders the referral screen as a scaffold with a dark background and a white title, and fills
 * its lazy list from referralContent. Display values come from levelContext. Its typography is
 * used when present, and levelCompactTypography is used otherwise. The header height is derived
 * from the screen height and handed to referralContent.
 */
package level.game.feature_referral.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

@Composable
private fun ReferralMainScreen(onBack: () -> Unit = {}){

    val context = levelContext()
        //screen data
    val typography: Typography =  context.typography ?: levelCompactTypography
    val headerImageHeight = getHeaderHeight(context.screenHeight)
    // The list state is remembered across recompositions and given to the scaffold, so the scroll
    // position is kept when the screen redraws.
    val lazyListState = rememberLazyListState()
    val userPremium = levelContext().isCurrentUserPremium.value

    LevelScaffold(
        backgroundColor = darkBackground,
        title = {
            Text(
                text = stringResource(R.string.referralScreenTitle),
                color = Color.White,
                style = typography.titleMedium,
            )
        },
        contentColor = Color.White,
        topBarColor = darkBackground,
        onBack = onBack,
        content = { referralContent(headerImageHeight, userPremium) },
        lazyListState = lazyListState,
        topPadding = 0.dp,
    )
}



fun LazyListScope.referralContent(
    headerImageHeight: Dp,
    isUserPremium: Boolean =true
){
    // Adds a single lazy item, so the header image scrolls away with the list rather than staying
    // fixed above it.
    item {
        Box {
            HeaderWithGradient(
                imageRes = R.drawable.referral_header,
                gradientColor = darkBackground,
                height = headerImageHeight
            )
        }
    }
}
