/*
 * Adds three account destinations to the navigation graph. The first is an options page linking to
 * the profile, pause and delete pages. The second is a pause page, and the third is a delete page
 * that collects a reason. The pause and delete pages each obtain a MyAccountViewModel through
 * hiltViewModel, which scopes it to that destination's back-stack entry, so their states are
 * separate. Both pages hand the view model the restart callback, which the view model runs only
 * after the backend reports success.
 */
package level.game.feature_my_account.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import level.game.feature_my_account.ui.events.MyAccountDetailEvents
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

/**
 * Each label is both the radio button text and the value stored as selectedDeleteReason. It
 * becomes the first part of the reason text sent to the backend.
 */
private val DELETE_REASONS = listOf("I don't use the app enough", "I found another app", "Too expensive", "Other")

/**
 * My account (the side menu's "My Account"): the profile, and the pause and delete options; after either the app starts
 * again from the splash screen.
 */
fun NavGraphBuilder.accountsNavigation(navController: NavHostController) {
    // Opens the splash screen with popUpTo(0) applied to the navigation, so the account pages are
    // popped from the back stack.
    val restart = { navController.safeNavigate(Screens.SplashScreen) { popUpTo(0) } }
    composable<Screens.AccountDeleteOptions> {
        AccountPage("My Account") {
            Button(onClick = { navController.safeNavigate(Screens.ProfileParent) }, Modifier.fillMaxWidth()) { Text("My profile") }
            Text("You can pause your account and come back any time, or delete it with your progress.")
            Button(onClick = { navController.safeNavigate(Screens.PauseAccount) }, Modifier.fillMaxWidth()) { Text("Pause my account") }
            TextButton(onClick = { navController.safeNavigate(Screens.AccountDeleteReason) }) { Text("Delete my account") }
        }
    }
    composable<Screens.PauseAccount> {
        val viewModel = hiltViewModel<MyAccountViewModel>()
        AccountPage("Pause your account") {
            Text("Your progress is kept while the account is paused.")
            // Pausing needs no input from this page, so it does not collect the view model's
            // state.
            Button(onClick = { viewModel.onEvent(MyAccountDetailEvents.OnPauseAccount(restart)) }, Modifier.fillMaxWidth()) { Text("Pause") }
        }
    }
    composable<Screens.AccountDeleteReason> {
        val viewModel = hiltViewModel<MyAccountViewModel>()
        // collectAsState recomposes the page on each state update, so the selected radio button
        // and the text field follow the view model.
        val state by viewModel.state.collectAsState()
        AccountPage("Why are you leaving?") {
            DELETE_REASONS.forEach { reason ->
                val select = { viewModel.onEvent(MyAccountDetailEvents.OnSelectedDeleteReasonChanged(reason)) }
                Row(Modifier.fillMaxWidth().clickable(onClick = select)) {
                    RadioButton(selected = state.selectedDeleteReason == reason, onClick = select)
                    Text(reason, Modifier.padding(12.dp))
                }
            }
            OutlinedTextField(
                value = state.writtenReason,
                onValueChange = { viewModel.onEvent(MyAccountDetailEvents.OnWrittenReasonChanged(it)) },
                label = { Text("Tell us more") },
                modifier = Modifier.fillMaxWidth()
            )
            // The button stays disabled until a reason is picked. Written text alone does not
            // enable it: writtenReason "price" with no selection keeps it off.
            Button(
                enabled = state.selectedDeleteReason.isNotEmpty(),
                onClick = { viewModel.onEvent(MyAccountDetailEvents.OnDeleteAccount(restart)) },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Delete account") }
        }
    }
}

/**
 * Puts the title and the content's children in one Column, so they are all spaced 12 dp apart.
 */
@Composable
private fun AccountPage(title: String, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(title)
        content()
    }
}
