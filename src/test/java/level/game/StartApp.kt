package level.game

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.ixtelin.androidsdk.core.SDKController
import java.io.File
import java.time.Duration
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdkserver.SdkServer

/**
 * The README's start command: not a test (surefire's default patterns skip it), the host's part of
 * a run. It starts the backend stand-in, puts the Play Store's billing stand-in in place, launches
 * MainActivity under LevelApplication from the launcher intent or from the deep link in -Dlink,
 * then carries out -Dsteps as a user would
 * (`click:<text or content description>` (`#<n>` after it takes the n-th match on screen), `type:<text>` into the focused field, `ime` to press its keyboard action, `otp` to type the code
 * the stand-in last sent, `allow` on a permission dialog, `back`, `wait:<ms>`, separated by `;`), printing after each step the texts and content descriptions on screen and saving
 * a screenshot under target/start/ where the machine can draw one.
 * The host steps do the system's part for the background parts (DeviceHost): `push:<JSON data>` hands a push to the
 * manifest's messaging service; `notifications` lists those shown, `tap:<text>` taps one (the activity it starts
 * replaces the app's) and `swipe:<text>` swipes one away; `alarms` fires the scheduled alarms as they come due; `reboot`
 * drops alarms and notifications and sends BOOT_COMPLETED; `widget` puts the widgets the app pinned on the home screen
 * and prints what they show. The launcher accepts pin requests, and WorkManager runs workers in the app's process.
 */
@RunWith(AndroidJUnit4::class)
// A phone-sized screen, where every control a user sees lies above the bottom bar and takes a click;
// audio plays in time, as on a device, so a session can be paused and sought before its end.
@Config(qualifiers = "w411dp-h891dp", shadows = [RealTimeAudioTrack::class])
class StartApp {
    companion object {
        /** The SDK's stand-in, up before the app starts the SDK, which syncs its campaigns from it. */
        private val sdkServer = SdkServer()

        @JvmStatic
        @BeforeClass
        fun startSdkServer() {
            System.setProperty(SDKController.SDK_URL_PROPERTY, sdkServer.start().url)
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val server = BackendServer().start()
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
        connectDeviceNetwork()
        installPlayStoreBilling()
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        // -DfitSteps=<today>,<yesterday>,...: the steps the device's sensor counted each day, recorded in Google Fit's store as it would.
        System.getProperty("fitSteps")?.split(',')?.mapIndexed { daysAgo, steps ->
            val start = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, -daysAgo); set(java.util.Calendar.HOUR_OF_DAY, 0) }.timeInMillis
            com.google.android.gms.fitness.data.DataPoint.builder(com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA)
                .setField(com.google.android.gms.fitness.data.Field.FIELD_STEPS, steps.trim().toInt()).setTimeInterval(start, start + 60_000, java.util.concurrent.TimeUnit.MILLISECONDS).build()
        }?.let { com.google.android.gms.fitness.Fitness.getHistoryClient(app).insertData(com.google.android.gms.fitness.data.DataSet(com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA, it)) }
        // Named as on a device (Robolectric leaves it null), so WorkManager takes this for the app's main process.
        app.applicationInfo.processName = app.packageName
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        app.installWidgetProvider()
        app.bindOwnServices()
        val link = System.getProperty("link").orEmpty()
        val intent = (if (link.isEmpty()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))).setClassName(app, MainActivity::class.java.name)
        // Play services' part: a link on the dynamic-link domain reaches the app resolved, its deep link in the extra.
        Uri.parse(link).takeIf { it.host == "share.app-site.example" }?.getQueryParameter("link")?.let {
            SafeParcelableSerializer.serializeToIntentExtra(
                DynamicLinkData(link, it, 0, 0L, Bundle(), null), intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
            )
        }
        var scenario = ActivityScenario.launch<MainActivity>(intent)
        try {
            pass(4000)
            show(0, "start")
            System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
                .forEachIndexed { index, step ->
                    val argument = step.substringAfter(':', "")
                    // click:<text>#<n> clicks the n-th match on screen (from 1), where several share a text or description.
                    val (text, nth) = Regex("(.+)#(\\d+)").matchEntire(argument)?.destructured?.let { (t, n) -> t to n.toInt() } ?: (argument to 1)
                    when (step.substringBefore(':')) {
                        // Scrolls the target into view, lets the screen settle, then finds it where the scroll left it and clicks it.
                        "click" -> (hasText(text) or hasContentDescription(text)).let { any ->
                            // A sheet, menu or dialog on top takes the tap, as the screen behind it can't.
                            val onTop = any and hasAnyAncestor(isPopup() or isDialog())
                            if (compose.onAllNodes(onTop).fetchSemanticsNodes().isEmpty()) any else onTop
                        }.let { target ->
                            // The first match on screen is clicked unscrolled: in a horizontal row inside a list the scroll never settles.
                            val nodes = compose.onAllNodes(target)
                            val shown = nodes.fetchSemanticsNodes().indices.filter { nodes[it].isDisplayed() }.getOrNull(nth - 1)
                            if (shown == null) runCatching { nodes.onFirst().performScrollTo() }
                                // A list's item not yet composed: the vertical list scrolls to it.
                                .onFailure { runCatching { compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst().performScrollToNode(target) } }
                            pass(300)
                            compose.onAllNodes(target)[shown ?: 0].performClick()
                        }
                        // The focused field's keyboard action (Search, Done, Go...).
                        "ime" -> compose.onAllNodes(isFocused() and hasSetTextAction()).onFirst().performImeAction()
                        "type" -> type(argument)
                        // The code the stand-in last sent, as the user reads it from their mail or messages.
                        "otp" -> type(server.log.last { it.startsWith("OTP for ") }.substringAfter(": ").substringBefore(" "))
                        // The system's permission dialog, answered Allow.
                        "allow" -> scenario.onActivity { activity ->
                            val request = shadowOf(activity).lastRequestedPermission
                            shadowOf(app).grantPermissions(*request.requestedPermissions)
                            // Delivered as the system's answer is, which closes the request, so the app can ask again later.
                            Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java).apply { isAccessible = true }
                                .invoke(activity, request.requestCode, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size)))
                        }
                        "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                        // The app closed and opened again from the launcher (a signed-in user's launch).
                        "relaunch" -> {
                            scenario.close()
                            scenario = ActivityScenario.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, MainActivity::class.java.name))
                            pass(4000)
                        }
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
        } finally {
            scenario.close()
        }
        server.stop()
        sdkServer.stop()
    }

    /** Types [text] into the focused field, or else into the first field on screen. */
    private fun type(text: String) = compose.onAllNodes(isFocused() and hasSetTextAction()).fetchSemanticsNodes().firstOrNull()
        ?.let { compose.onAllNodes(isFocused() and hasSetTextAction()).onFirst().performTextInput(text) }
        ?: compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)

    /**
     * Lets the app run for [ms]: its frame clock, its main looper and its IO threads. Each frame also lays out the
     * windows that wait for it, as a device's frame does: Robolectric draws no dialog window, where Compose lays
     * out a change (a focused field's) when it draws.
     */
    private fun pass(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            WindowManagerGlobal.getInstance().windowViews.forEach { layOut(it) }
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        if (view is ViewRootForTest && view.hasPendingMeasureOrLayout) view.measureAndLayoutForTest()
        if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
    }

    private fun show(index: Int, step: String) {
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        println("== step $index: $step")
        roots.forEach { root -> print(root) }
        // The SDK's nudges over the app: a popup's page, and a page it opened (the survey, a full-screen in-app).
        shadowOf(ApplicationProvider.getApplicationContext<LevelApplication>()).latestPopupWindow?.takeIf { it.isShowing }
            ?.let { println("   popup: " + (it.contentView as? WebView)?.let { view -> shadowOf(view).lastLoadDataWithBaseURL?.data }) }
        openStarted()
        try {
            val image = compose.onAllNodes(isRoot()).onFirst().captureToImage().asAndroidBitmap()
            val file = File("target/start/step-$index.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screenshot $file)")
        } catch (e: Throwable) {
            println("   (no screenshot on this machine: ${e.javaClass.simpleName})")
        }
    }

    /** Opens each page the SDK started (SurveyActivity, HtmlActivity), as the system would, and prints its texts. */
    private fun openStarted() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        while (true) {
            val started = shadowOf(app).nextStartedActivity ?: return
            val name = started.component?.className?.takeIf { it.startsWith("com.ixtelin.") } ?: continue
            val activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), started).setup().get()
            pass(1500)
            println("   opened $name")
            print(activity.window.decorView)
        }
    }

    private fun print(view: View) {
        (view as? TextView)?.text?.takeIf { it.isNotBlank() && view.isShown }?.let { println("   text: $it") }
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }

    private fun print(node: SemanticsNode) {
        val config = node.config
        config.getOrNull(SemanticsProperties.Text)?.forEach { println("   text: $it") }
        config.getOrNull(SemanticsProperties.EditableText)?.let { println("   field: $it") }
        config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("   description: $it") }
        node.children.forEach { print(it) }
    }
}
