/*
 * Holds the small full-screen pages of the IAP flow (after an activity, badge, review, purchase
 * success and failure) plus the starter kits list and a navigation helper. All the small pages
 * share IapPage's black, centered column and only call their callbacks. The review page keeps its
 * stars and text locally, seeded once from PurchasesIapScreenState, and sends them out only on
 * Submit.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import level.game.feature_iap.data.IapReviewData
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate

/** Goes back to [route] when it is on the back stack, else opens it. */
internal fun navOptionalPopup(navController: NavHostController, route: Any) {
    // popBackStack returns false when the route is not on the back stack, and only then is the
    // route opened fresh. Because inclusive is false, the route itself stays on top when it is
    // found.
    if (!navController.popBackStack(route, inclusive = false)) navController.safeNavigate(route)
}

@Composable
private fun IapPage(content: @Composable () -> Unit) {
    // Fills the screen, centers children both ways, and spaces them 12dp apart.
    Column(
        Modifier.fillMaxSize().background(Color.Black).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { content() }
}

/** Shown after a breathwork activity of an IAP. */
@Composable
fun IapBreathworkPostActivity(onContinue: () -> Unit) = IapPage {
    Text("Well done! Activity completed.", color = Color.White)
    Button(onClick = onContinue) { Text("Continue") }
}

/** The badge an IAP gives: its picture's address, title and description. */
@Composable
fun IapBadgeScreen(badgeImageUrl: String, badgeTitle: String, badgeDescription: String, onContinue: () -> Unit) = IapPage {
    // The title is shown first, then the description in gray, then the image address as text.
    Text(badgeTitle, color = Color.White)
    Text(badgeDescription, color = Color.Gray)
    Text(badgeImageUrl, color = Color.DarkGray)
    Button(onClick = onContinue) { Text("Continue") }
}

/** Asks for stars and a written review of the purchased IAP; Submit hands the review to onClose. */
@Composable
fun IapReviewScreen(onClose: (IapReviewData) -> Unit, state: PurchasesIapScreenState, onContinue: () -> Unit) = IapPage {
    // remember seeds the local value only on first composition. Later changes to state.reviewStars
    // or state.writtenReview do not reset what the user has entered here.
    var stars by remember { mutableIntStateOf(state.reviewStars) }
    var review by remember { mutableStateOf(state.writtenReview) }
    Text("How was ${state.purchasedIapData?.title.orEmpty()}?", color = Color.White)
    // Tapping star n fills stars 1 to n: tapping 3 shows ★★★☆☆.
    Row {
        (1..5).forEach { star ->
            TextButton(onClick = { stars = star }) { Text(if (star <= stars) "★" else "☆", color = Color.Yellow) }
        }
    }
    OutlinedTextField(value = review, onValueChange = { review = it }, label = { Text("Write a review") })
    // Submit is enabled only once at least one star is chosen. It sends the purchase's id, or 0
    // when none is loaded, with an empty name, then calls onContinue after onClose.
    Button(enabled = stars > 0, onClick = {
        onClose(IapReviewData(iapId = state.purchasedIapData?.id ?: 0, name = "", rating = stars, review = review))
        onContinue()
    }) { Text("Submit") }
    // Skip moves on without calling onClose, so nothing is saved.
    TextButton(onClick = onContinue) { Text("Skip") }
}

@Composable
fun IapPurchaseSuccessfulScreen(expiryDate: String, onDone: () -> Unit) = IapPage {
    Text("Purchase successful", color = Color.Green)
    // expiryDate is shown as the caller passes it, with no formatting here.
    Text("Access till $expiryDate", color = Color.White)
    Button(onClick = onDone) { Text("Done") }
}

@Composable
fun IapPurchaseFailedScreen(user: User, onRetry: () -> Unit) = IapPage {
    Text("Payment failed", color = Color.Red)
    // When the user has no name, orEmpty puts an empty string in its place.
    Text("${user.name.orEmpty()}, no money was taken. Please try again.", color = Color.White)
    Button(onClick = onRetry) { Text("Retry") }
}

/** The starter kits by category; picking one hands its IAP id to onSelected. */
@Composable
fun StarterKitsScreen(state: StarterScreenState, onBack: () -> Unit, onSelected: (String) -> Unit, onClose: () -> Unit) {
    Column(Modifier.fillMaxSize().background(Color.Black).padding(16.dp)) {
        Row {
            TextButton(onClick = onBack) { Text("Back") }
            TextButton(onClick = onClose) { Text("Close") }
        }
        // The spinner sits above the list and does not replace it; whatever kits are already
        // loaded stay on screen.
        if (state.isLoading) CircularProgressIndicator()
        LazyColumn(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each category gets a gray header followed by its kits, in the map's order.
            state.iapsList.forEach { (category, kits) ->
                item { Text(category, color = Color.Gray) }
                // A kit's click hands its numeric IAP id to onSelected as a String.
                items(kits) { kit ->
                    TextButton(onClick = { onSelected(kit.iapId.toString()) }) { Text(kit.bannerTitle, color = Color.White) }
                }
            }
        }
    }
}
