package level.game.feature_payments

import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.emptyFlow
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.feature_payments.presentation.PaymentsViewModel
import unnamed.LevelUI

/** J43 through the payment graph as LevelNavGraph registers it: the page asks the stand-in for its data, and a failed purchase's screen leads back to it. */
@RunWith(AndroidJUnit4::class)
class PaymentsNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Test
    fun paymentPageAsksForItsDataAndTheFailureScreenLeadsBack() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        val users = object : DataStore<User> {
            override val data = emptyFlow<User>()
            override suspend fun updateData(transform: suspend (t: User) -> User): User = error("not used")
        }
        val eventHelper = EventHelper(UserDataRepository(users), app, app.dataPreferencesManager, null)
        viewModel(PaymentsViewModel::class.java)
        lateinit var navController: NavHostController
        onActivity { activity ->
            activity.setContent {
                LevelUI(WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)), activity.levelContext) {
                    navController = rememberNavController()
                    NavHost(navController, startDestination = Screens.PaymentParent(imFrom = "Test")) {
                        paymentsNavigation(eventHelper = eventHelper, navController = navController)
                    }
                }
            }
        }
        compose.waitForIdle()
        // The page's effect asks for the page's variant and FAQ.
        awaitUntil("the payment page's loads") {
            synchronized(server.log) { server.log.joinToString("\n") }.let { "v1/get/payment/variant" in it && "v1/payments/faq" in it }
        }

        compose.runOnIdle { navController.navigate(Screens.PaymentFailureScreen) }
        compose.onNodeWithText("Payment failed").assertExists()
        compose.onNodeWithText("Try again").performClick()
        compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.PaymentsScreen>()) }
    }
}
