package level.game

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The start: MainActivity from the launcher, through the splash, to the first screen the user sees. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    private lateinit var session: StandInSession

    @Before
    fun start() {
        session = StandInSession()
        connectDeviceNetwork()
    }

    @After
    fun stop() = session.close()

    private fun routeAfterSplash(): String {
        var route: String? = null
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            awaitMain {
                scenario.onActivity { route = it.navController.currentDestination?.route }
                route?.contains("SplashScreen") == false
            }
        }
        return route!!
    }

    @Test
    fun newUserSeesOnboarding() {
        val route = routeAfterSplash()
        assertTrue(route, route.contains("OnbFirstInfoScreen"))
    }

    @Test
    fun loggedInUserLandsOnToday() {
        session.logIn("start@example.com")
        ApplicationProvider.getApplicationContext<LevelApplication>().dataPreferencesManager.loggedInPref = true
        val route = routeAfterSplash()
        assertTrue(route, route.contains("HomeScreen"))
    }
}
