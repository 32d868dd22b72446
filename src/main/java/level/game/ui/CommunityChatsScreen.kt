/*
 * Plays a scripted welcome chat on the community page and offers a join button that depends on
 * premium. The screen keeps the number of visible messages, a typing flag and a shown-all flag in
 * remembered state. It hands these to communityChatsMessageSimulation, which changes them over
 * time, and the Column re-renders from them. The header chooses between opening the community link
 * and the premium route, and the description appears once shownAll turns true.
 */
package level.game.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.level_core.constants.OtherConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/** The colour of the community's chat bubbles. */
internal val COMMUNITY_MESSAGE_COLOR = Color(0xFF1F5C4A)

/**
 * The WhatsApp community page: a short simulated conversation, played once (then shown whole),
 * and a way to join; joining needs premium.
 */
@Composable
fun CommunityChatsScreen(
    eventHelper: EventHelper,
    onBackPressed: () -> Unit,
    currentUser: User,
    areMessagesSeen: Boolean,
    onCommunityMessagesSeen: () -> Unit,
    onWhatsappCommunityPaymentScreen: () -> Unit,
) {
    val levelContext = levelContext()
    // LevelContext may carry no typography, and the compact scale is used then.
    val typography = levelContext.typography ?: levelCompactTypography
    val scope = rememberCoroutineScope()
    // These three states and scrollState are shared with the simulation: it writes them and the
    // layout below reads them.
    val shownAll = remember { mutableStateOf(false) }
    val numberOfMessages = remember { mutableIntStateOf(0) }
    val isTyping = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // Keyed on Unit, so the simulation starts once when the screen enters composition and is not
    // restarted on recomposition. scrollState.maxValue is read at that moment.
    LaunchedEffect(Unit) {
        communityChatsMessageSimulation(
            areMessagesSeen, scope, onCommunityMessagesSeen, shownAll, numberOfMessages, isTyping, scrollState, scrollState.maxValue.toFloat()
        )
    }
    // Rebuilt on each recomposition; a null name gives "Hi there".
    val messages = listOf(
        "Hi ${currentUser.name ?: "there"}, welcome to the Level community!",
        "We share a practice every morning.",
        "Members post their streaks and cheer each other on.",
        "Coaches drop in for live questions each week.",
        "Join us on WhatsApp to take part.",
    )
    Column(Modifier.fillMaxSize()) {
        // CommunityChatsHeaderContent returns a composable, which is invoked right away.
        CommunityChatsHeaderContent(eventHelper, onBackPressed, levelContext, typography, onWhatsappCommunityPaymentScreen)()
        // weight(1f) lets the messages fill the space under the header, and verticalScroll uses
        // the shared scrollState.
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(scrollState).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // take stops at the list size: 0 shows none, 3 shows the first three, and 7 shows all
            // five.
            messages.take(numberOfMessages.intValue).forEach { message ->
                Text(
                    message,
                    color = Color.White,
                    modifier = Modifier.drawBehind(CommunityChatsBubbleDrawer(12.dp))
                        .background(COMMUNITY_MESSAGE_COLOR, RoundedCornerShape(12.dp)).padding(12.dp),
                )
            }
            // Shown under the last visible message while the simulation marks typing.
            if (isTyping.value) Text("typing…", color = Color.Gray)
            // Animates the description into view when shownAll becomes true.
            AnimatedVisibility(shownAll.value, content = WhatsAppCommunityScreenLambda1.content)
        }
    }
}

/**
 * The page's top bar. A premium member joins the community at once; anyone else is asked to go
 * premium first ([onJoinWithoutPremium]).
 */
@Composable
internal fun CommunityChatHeader(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    isPremium: Boolean,
    onJoinWithoutPremium: () -> Unit,
    typography: Typography,
) {
    // Needed to start the link's activity from inside the click handler.
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBack) { Text("Back") }
        Text("Level Community", style = typography.titleMedium, color = Color.White, modifier = Modifier.weight(1f))
        // The click event is logged before the premium check, so both paths are counted.
        Button(onClick = {
            eventHelper.buttonClickedEvent("Join Community", "Whatsapp Community")
            if (isPremium) {
                // Opens the community link in whichever app handles it; FLAG_ACTIVITY_NEW_TASK
                // lets the start work from a context that is not an Activity.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(OtherConstants.WHATSAPP_COMMUNITY_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else {
                // Users without premium go to the caller's premium flow instead of the link.
                onJoinWithoutPremium()
            }
        }) { Text("Join") }
    }
}

/** What the community offers, shown once the conversation has played. */
@Composable
internal fun ChatDescriptionPage() {
    // Static text that reads no state.
    Column(Modifier.fillMaxWidth().padding(vertical = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Daily practice together, weekly sessions with coaches and a place to share your progress.", color = Color.White)
    }
}
