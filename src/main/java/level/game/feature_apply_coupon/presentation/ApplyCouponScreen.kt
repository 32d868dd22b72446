/*
 * Builds the coupon entry screen with Jetpack Compose. ApplyCouponScreen reads typography and
 * screen height from levelContext, derives a header height from them, and passes both down with
 * the navigation and event callbacks. It emits the invalid, valid and main screen composables in
 * that order, then a back icon, with no wrapping layout of its own, so the caller's layout decides
 * how they are arranged. The main screen keeps the typed coupon code in its own remembered state
 * rather than receiving it from the caller.
 */
package level.game.feature_apply_coupon.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.feature_apply_coupon.events.ApplyCouponEvents
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.ui.cardBackgroundColor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.seriesPageBg
import level.game.level_resources.R

import unnamed.levelContext

@Composable
fun ApplyCouponScreen(
    onBack: () -> Unit = {},
    onNavigate: () -> Unit = {},
    onEvent: (ApplyCouponEvents) -> Unit = {}
){
    val context = levelContext()
    // Falls back to levelCompactTypography when the context has none, so every child receives a
    // non-null Typography.
    val typography = context.typography?:levelCompactTypography
    // The header takes 40 percent of the screen height, so an 800.dp screen gives a 320.dp header
    // passed on as imageHeaderHeight.
    val imageHeaderHeight = context.screenHeight * 0.4f
    ApplyCouponInvalidScreen(
        onNavigate = onNavigate,
        onEvent = onEvent,
        typography = typography
    )

    ApplyCouponValidScreen(
        onNavigate = onNavigate,
        onEvent = onEvent,
        typography = typography
    )

    ApplyCouponMainScreen(
        onNavigate = onNavigate,
        onEvent = onEvent,
        typography = typography,
        imageHeaderHeight = imageHeaderHeight
    )




    // Comes after the main screen in emission order. Because clickable is applied before padding,
    // the touch target includes the padding: 20 + 40 + 20 = 80.dp wide and 40 + 40 + 40 = 120.dp
    // tall.
    Icon(
        painter = painterResource(R.drawable.back_btn_toolbar),
        contentDescription = "Back Arrow",
        modifier = Modifier
            .clickable(onClick = onBack)
            .padding(horizontal = 20.dp, vertical = 40.dp)
            .size(40.dp),
        tint = Color.White
    )
}
@Composable
fun ApplyCouponValidScreen(
    onNavigate: () -> Unit,
    onEvent: (ApplyCouponEvents) -> Unit,
    typography: Typography
){

}

@Composable
fun ApplyCouponInvalidScreen(
    onNavigate: () -> Unit,
    onEvent: (ApplyCouponEvents) -> Unit,
    typography: Typography
){

}


/**
 * Lays out a vertical column: the header image, the title, the input row with the Apply box, and a
 * divider, all on the seriesPageBg background.
 */
@Composable
fun ApplyCouponMainScreen(
    onNavigate: () -> Unit,
    onEvent: (ApplyCouponEvents) -> Unit,
    typography: Typography,
    imageHeaderHeight: Dp
){
    // Starts empty and lives only while this composable stays in composition. remember keeps it
    // across recompositions, but it is not saved across configuration changes or process death.
    var applyCouponText by remember {
        mutableStateOf("")
    }

    
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(seriesPageBg)
        ) {
            // Receives the same seriesPageBg colour as the column background, with the height
            // computed in ApplyCouponScreen.
            HeaderWithGradient(
                imageRes = R.drawable.apply_coupon_image,
                gradientColor = seriesPageBg,
                height = imageHeaderHeight
            )

            SpacerHeight30()

            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = "Your Coupon",
                style = typography.titleMedium,
                color = contentColor
            )

            SpacerHeight10()

            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the field whatever row width the Apply box leaves. The
                // indicator colours are transparent, so the only visible outline is the purple
                // border modifier, which uses the same 5.dp corner shape as the field.
                OutlinedTextField(
                    value = applyCouponText,
                    onValueChange = { newText ->
                        applyCouponText = newText
                    },
                    modifier = Modifier
                        .weight(1f)
                        .border(
                            width = 1.dp,
                            shape = RoundedCornerShape(5.dp),
                            color = purpleIconColor
                        ),
                    placeholder = {
                        Text(
                            text = "Enter Code Here",
                            style = typography.bodyMedium,
                            color = contentColor.copy(0.5f)
                        )
                    },
                    maxLines = 1,
                    shape = RoundedCornerShape(5.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        cursorColor = contentColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    )
                )

                // The start padding sits before clip and background, so the 10.dp gap stays
                // outside the rounded purple fill.
                Box(
                    modifier = Modifier
                        .padding(start =10.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(purpleIconColor),
                    contentAlignment = Alignment.TopStart
                ){
                    Text(
                        modifier = Modifier.padding(20.dp),
                        text = "Apply",
                        style = typography.bodyMedium,
                        color = Color.White
                    )
                }
            }

            SpacerHeight30()

            // Spans the column width minus 20.dp on each side. At 4.dp thick it acts as a section
            // separator rather than a hairline.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 20.dp),
                thickness = 4.dp,
                color = cardBackgroundColor
            )
        }

}
