package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_resources.R

import unnamed.levelContext

val bulletTexts =
    listOf("ThoughtDrawer", "All payments are securely processed via internal\npurchase.")

@Composable
fun MeditatingSection(
    text : AnnotatedString,
    typography: Typography
){
    // The composition is null until the asset has been parsed, and LottieAnimation draws nothing
    // until then.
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
