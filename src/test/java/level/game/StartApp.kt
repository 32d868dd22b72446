package level.game

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import java.io.File
import java.time.Duration
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: not a test (surefire's default patterns skip it), the host's part of
 * a run. It starts the backend stand-in, puts the Play Store's billing stand-in in place, launches
 * MainActivity under LevelApplication from the launcher intent or from the deep link in -Dlink,
 * then carries out -Dsteps as a user would
 * (`click:<text or content description>`, `type:<text>` into the focused field, `otp` to type the code
 * the stand-in last sent, `allow` on a permission dialog, `back`, `wait:<ms>`, separated by `;`), printing after each step the texts and content descriptions on screen and saving
 * a screenshot under target/start/ where the machine can draw one.
 * The host steps do the system's part for the background parts (DeviceHost): `push:<JSON data>` hands a push to the
 * manifest's messaging service; `notifications` lists those shown, `tap:<text>` taps one (the activity it starts
 * replaces the app's) and `swipe:<text>` swipes one away; `alarms` fires the scheduled alarms as they come due; `reboot`
 * drops alarms and notifications and sends BOOT_COMPLETED; `widget` puts the widgets the app pinned on the home screen
 * and prints what they show. The launcher accepts pin requests, and WorkManager runs workers in the app's process.
 */
@RunWith(AndroidJUnit4::class)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val server = BackendServer().start()
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
        connectDeviceNetwork()
        installPlayStoreBilling()
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        // Named as on a device (Robolectric leaves it null), so WorkManager takes this for the app's main process.
        app.applicationInfo.processName = app.packageName
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        val link = System.getProperty("link").orEmpty()
        val intent = (if (link.isEmpty()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))).setClassName(app, MainActivity::class.java.name)
        ActivityScenario.launch<MainActivity>(intent).use { launched ->
            var scenario = launched
            pass(4000)
            show(0, "start")
            System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
                .forEachIndexed { index, step ->
                    val argument = step.substringAfter(':', "")
                    when (step.substringBefore(':')) {
                        "click" -> compose.onAllNodes(hasText(argument) or hasContentDescription(argument)).onFirst()
                            .apply { runCatching { performScrollTo() } }.performClick()
                        "type" -> type(argument)
                        // The code the stand-in last sent, as the user reads it from their mail or messages.
                        "otp" -> type(server.log.last { it.startsWith("OTP for ") }.substringAfter(": ").substringBefore(" "))
                        // The system's permission dialog, answered Allow.
                        "allow" -> scenario.onActivity { activity ->
                            val request = shadowOf(activity).lastRequestedPermission
                            shadowOf(app).grantPermissions(*request.requestedPermissions)
                            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
                        }
                        "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                        "wait" -> pass(argument.toLong())
                        "push" -> app.deliverPush(argument)
                        "notifications" -> app.listNotifications().forEach { println("   notification: $it") }
                        "tap" -> app.tapNotification(argument)?.let { scenario.close(); scenario = ActivityScenario.launch(it) }
                        "swipe" -> app.swipeNotification(argument)
                        "alarms" -> app.fireAlarms().forEach { println("   alarm fired, due $it") }
                        "reboot" -> app.reboot()
                        "widget" -> {
                            app.placeWidgets()
                            pass(5000)
                            app.widgetTexts().forEach { (id, texts) -> println("   widget $id: $texts") }
                        }
                        else -> error("unknown step $step")
                    }
                    pass(1500)
                    show(index + 1, step)
                }
            scenario.close()
        }
        server.stop()
    }

    /** Types [text] into the focused field, or else into the first field on screen. */
    private fun type(text: String) = compose.onAllNodes(isFocused() and hasSetTextAction()).fetchSemanticsNodes().firstOrNull()
        ?.let { compose.onAllNodes(isFocused() and hasSetTextAction()).onFirst().performTextInput(text) }
        ?: compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)

    /** Lets the app run for [ms]: its frame clock, its main looper and its IO threads. */
    private fun pass(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
    }

    private fun show(index: Int, step: String) {
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        println("== step $index: $step")
        roots.forEach { root -> print(root) }
        try {
            val image = compose.onAllNodes(isRoot()).onFirst().captureToImage().asAndroidBitmap()
            val file = File("target/start/step-$index.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screenshot $file)")
        } catch (e: Throwable) {
            println("   (no screenshot on this machine: ${e.javaClass.simpleName})")
        }
    }

    private fun print(node: SemanticsNode) {
        val config = node.config
        config.getOrNull(SemanticsProperties.Text)?.forEach { println("   text: $it") }
        config.getOrNull(SemanticsProperties.EditableText)?.let { println("   field: $it") }
        config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("   description: $it") }
        node.children.forEach { print(it) }
    }
}
