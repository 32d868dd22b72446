package level.game.utils

import android.os.Looper
import java.time.Duration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows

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

    /** Runs the main looper until [done] holds (the view models' IO work ends on other threads). */
    protected fun awaitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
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
