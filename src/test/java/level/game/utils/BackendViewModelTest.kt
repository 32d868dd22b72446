package level.game.utils

import android.os.Looper
import java.time.Duration
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import kotlinx.coroutines.flow.emptyFlow
import level.game.LevelApplication
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows
import unnamed.LevelUI

/**
 * Base of the tests that drive a view model as Hilt creates it (through HiltPreviewActivity)
 * against the backend stand-in.
 */
abstract class BackendViewModelTest {
    protected lateinit var server: BackendServer
    private var scenario: ActivityScenario<HiltPreviewActivity>? = null

    @Before
    fun startBackend() {
        server = BackendServer().start()
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun stopBackend() {
        scenario?.close()
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    protected fun <T : ViewModel> viewModel(type: Class<T>): T {
        var vm: T? = null
        scenario = (scenario ?: ActivityScenario.launch(HiltPreviewActivity::class.java))
            .onActivity { vm = ViewModelProvider(it)[type] }
        return vm!!
    }

    /** Runs [block] on the activity the view models come from (launched by [viewModel]). */
    protected fun onActivity(block: (HiltPreviewActivity) -> Unit) {
        scenario!!.onActivity(block)
    }

    /** The controller of the graph [showGraph] shows. */
    protected lateinit var navController: NavHostController

    /**
     * Shows a feature's nav graph, starting at [start], in the app's LevelUI on the view models' activity (launched by
     * [viewModel]), with an EventHelper on no stored user, as LevelNavGraph registers it.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    protected fun showGraph(start: Any, graph: NavGraphBuilder.(EventHelper) -> Unit) {
        val users = object : DataStore<User> {
            override val data = emptyFlow<User>()
            override suspend fun updateData(transform: suspend (t: User) -> User): User = error("not used")
        }
        onActivity { activity ->
            val app = activity.application as LevelApplication
            val eventHelper = EventHelper(UserDataRepository(users), app, app.dataPreferencesManager, null)
            activity.setContent {
                LevelUI(WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)), activity.levelContext) {
                    navController = rememberNavController()
                    NavHost(navController, startDestination = start) { graph(eventHelper) }
                }
            }
        }
    }

    /** Runs the main looper until [done] holds (the view models' IO work ends on other threads). */
    protected fun awaitUntil(what: String, timeoutMs: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Runs the main looper and moves the clock on, so delays and the player's timers fire.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail("Timed out waiting for $what")
    }
}
