package level.game

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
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
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import backend.BackendServer
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.ixtelin.androidsdk.core.SDKController
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import sdkserver.SdkServer

/**
 * The README's start command: not a test (surefire's default patterns skip it), the host's part of
 * a run. It starts the backend stand-in, puts the Play Store's billing stand-in in place, launches
 * MainActivity under LevelApplication from the launcher intent or from the deep link in -Dlink,
 * then carries out -Dsteps as a user would
 * (`click:<text or content description>` (`#<n>` after it takes the n-th match on screen), `drag:<text or content description>` to draw a finger across it, `type:<text>` into the focused field, `ime` to press its keyboard action, `otp` to type the code
 * the stand-in last sent, `allow` on a permission dialog, `back`, `wait:<ms>`, `open:<link>` to open MainActivity with a link, separated by `;`), printing after each step the texts and content descriptions on screen and saving
 * a screenshot under target/start/ where the machine can draw one.
 * The host steps do the system's part for the background parts (DeviceHost): `push:<JSON data>` hands a push to the
 * manifest's messaging service; `notifications` lists those shown, `tap:<text>` taps one (the activity it starts
 * replaces the app's) and `swipe:<text>` swipes one away; `alarms` fires the scheduled alarms as they come due; `reboot`
 * drops alarms and notifications and sends BOOT_COMPLETED; `widget` puts the widgets the app pinned on the home screen
 * and prints what they show. The launcher accepts pin requests, and WorkManager runs workers in the app's process.
 * `toggle:<label>` taps the switch beside a label, `pick:<name>` answers the photo picker with a small image; `tap:<title>`
 * also presses a notification's action button. A page the SDK put over the app (a popup's page, the survey) takes
 * `click`, `type` and `back` first; a link goes to the activity the manifest's filters name (`-DpairingToken=<token>`
 * registers a pairing token with the SDK's stand-in for its pairing link).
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
        // A device starts the manifest's FacebookInitProvider with the app's process (Robolectric starts no provider);
        // the SDK logs each app event it takes, which the run prints.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "${app.packageName}.FacebookInitProvider")
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        // -DfitSteps=<today>,<yesterday>,...: the steps the device's sensor counted each day, recorded in Google Fit's store as it would.
        System.getProperty("fitSteps")?.split(',')?.mapIndexed { daysAgo, steps ->
            val start = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, -daysAgo); set(java.util.Calendar.HOUR_OF_DAY, 0) }.timeInMillis
            com.google.android.gms.fitness.data.DataPoint.builder(com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA)
                .setField(com.google.android.gms.fitness.data.Field.FIELD_STEPS, steps.trim().toInt()).setTimeInterval(start, start + 60_000, java.util.concurrent.TimeUnit.MILLISECONDS).build()
        }?.let { com.google.android.gms.fitness.Fitness.getHistoryClient(app).insertData(com.google.android.gms.fitness.data.DataSet(com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA, it)) }
        // -DpairingToken=<token>: a pairing token registered on the SDK's dashboard (its stand-in), which the pairing link carries.
        System.getProperty("pairingToken")?.let { sdkServer.pairingTokens.add(it) }
        // Named as on a device (Robolectric leaves it null), so WorkManager takes this for the app's main process.
        app.applicationInfo.processName = app.packageName
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        app.installWidgetProvider()
        app.bindOwnServices()
        val link = System.getProperty("link").orEmpty()
        val intent = (if (link.isEmpty()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))).setClassName(app, MainActivity::class.java.name)
        // The system's part: a link goes to the activity whose filters in the manifest take it (the SDK's pairing page takes its pairing link).
        if (link.isNotEmpty()) app.packageManager.queryIntentActivities(Intent(intent).setComponent(null).setPackage(app.packageName), 0)
            .firstOrNull()?.let { intent.setClassName(app, it.activityInfo.name) }
        // Play services' part: a link on the dynamic-link domain reaches the app resolved, its deep link in the extra.
        Uri.parse(link).takeIf { it.host == "share.app-site.example" }?.getQueryParameter("link")?.let {
            SafeParcelableSerializer.serializeToIntentExtra(
                DynamicLinkData(link, it, 0, 0L, Bundle(), null), intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
            )
        }
        var scenario = ActivityScenario.launch<MainActivity>(intent)
        try {
            pass(4000)
            // A page the link opened runs its script, which sends the web view on (the pairing page's); the activity
            // that page starts (the app's launcher activity, once a device is added) takes the link's place.
            if (pages().onEach { runPageScript(it) }.isNotEmpty()) {
                pass(1500)
                shadowOf(app).nextStartedActivity?.let { scenario.close(); scenario = ActivityScenario.launch(it); pass(4000) }
            }
            show(0, "start")
            System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
                .forEachIndexed { index, step ->
                    val argument = step.substringAfter(':', "")
                    // A page the SDK put over the app (a popup's page, the survey) takes a click, typing or back first.
                    if (onSdkPage(step.substringBefore(':'), argument)) { pass(1500); show(index + 1, step); return@forEachIndexed }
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
                                .onFailure { runCatching { compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst().performScrollToNode(target) }.onFailure { scrollRowsTo(target) } }
                            pass(300)
                            compose.onAllNodes(target)[shown ?: 0].performClick()
                        }
                        // A finger drawn across the element row by row, never lifted (down at its middle), as a user scratches a card.
                        "drag" -> compose.onAllNodes(hasText(text) or hasContentDescription(text))[nth - 1].performTouchInput {
                            down(center)
                            (0..20).forEach { row -> (0..20).forEach { step -> moveTo(percentOffset((if (row % 2 == 0) step else 20 - step) / 20f, row / 20f)) } }
                            up()
                        }
                        // The switch beside a label (a Switch has no text of its own), toggled by a tap.
                        "toggle" -> toggle(argument)
                        // The system's photo picker, answered with an image.
                        "pick" -> scenario.onActivity { pickImage(it, argument) }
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
                        // A link opened on the device (a browser's, a message's): MainActivity takes it, as its filters do.
                        "open" -> {
                            scenario.close()
                            scenario = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse(argument)).setClassName(app, MainActivity::class.java.name))
                            pass(4000)
                        }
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
                    // An activity of the app's own that it started (Navigation restarts its task for a NEW_TASK intent) takes the app's place.
                    startedByApp?.let { started ->
                        startedByApp = null
                        scenario.close()
                        scenario = ActivityScenario.launch(started)
                        pass(4000)
                        show(index + 1, "$step (opened ${started.component?.shortClassName})")
                    }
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
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes(atLeastOneRootRequired = false)
        println("== step $index: $step")
        roots.forEach { root -> print(root) }
        // The SDK's nudges over the app: a popup's page, and a page it opened (the survey, a full-screen in-app).
        shadowOf(ApplicationProvider.getApplicationContext<LevelApplication>()).latestPopupWindow?.takeIf { it.isShowing }
            ?.let { println("   popup: " + (it.contentView as? WebView)?.let { view -> shadowOf(view).lastLoadDataWithBaseURL?.data }) }
        showViews()
        openStarted()
        ShadowLog.getLogs().drop(logsShown).also { logsShown += it.size }.forEach {
            if (it.tag.startsWith("FacebookSDK") && "Created app event" in it.msg) println("   facebook: ${it.msg}")
            // The SDK's errors (its Logger writes under "Ixtelin/<tag>"), such as a campaign it drops.
            if (it.tag.startsWith("Ixtelin/") && it.type == Log.ERROR) println("   sdk error: ${it.tag}: ${it.msg}")
        }
        try {
            val image = compose.onAllNodes(isRoot()).onFirst().captureToImage().asAndroidBitmap()
            val file = File("target/start/step-$index.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screenshot $file)")
        } catch (e: Throwable) {
            println("   (no screenshot on this machine: ${e.javaClass.simpleName})")
        }
    }

    /** How many of the log's lines show() has looked through. */
    private var logsShown = 0

    /** The last activity of the app's own that it started, which the run opens after the step. */
    private var startedByApp: Intent? = null

    /**
     * A horizontal row's item not yet drawn (Today's Explore row): the page's list brings each of its items on screen in
     * turn, and each row shown is scrolled to the item until one holds it.
     */
    private fun scrollRowsTo(target: SemanticsMatcher) {
        val list = compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()
        var index = 0
        while (runCatching { list.performScrollToIndex(index++) }.isSuccess) {
            pass(100)
            val rows = compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            if (rows.fetchSemanticsNodes().indices.any { runCatching { rows[it].performScrollToNode(target) }.isSuccess }) return
        }
    }

    /** Opens each page the SDK started (SurveyActivity, HtmlActivity), as the system would, and prints its texts. */
    private fun openStarted() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        while (true) {
            val started = shadowOf(app).nextStartedActivity ?: return
            if (started.component?.className?.startsWith("${app.packageName}.") == true) startedByApp = started
            val name = started.component?.className?.takeIf { it.startsWith("com.ixtelin.") } ?: continue
            val activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), started).setup().get()
            pass(1500)
            println("   opened $name")
            print(activity.window.decorView)
        }
    }

    /** The activities of the SDK on screen (its survey, its pairing page), built of classic views, newest last. */
    private fun pages() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
        .filter { it.javaClass.name.startsWith("com.ixtelin.") && !it.isFinishing }

    /**
     * Carries out a click, typing or back on a page the SDK put over the app, as a user's finger or the page's own
     * script does: on a popup's page the link of the element that shows [argument] goes to its web view's client; on a
     * page of classic views (the survey) the view that shows [argument] is clicked, the focused field typed into, or
     * back pressed. False when no such page is on top or none of its elements shows [argument].
     */
    private fun onSdkPage(action: String, argument: String): Boolean {
        val popup = shadowOf(ApplicationProvider.getApplicationContext<LevelApplication>()).latestPopupWindow?.takeIf { it.isShowing }?.contentView as? WebView
        if (action == "click" && popup != null) {
            val html = shadowOf(popup).lastLoadDataWithBaseURL?.data.orEmpty()
            Regex("<(\\w+)([^>]*)>\\s*${Regex.escape(argument)}\\s*</\\1>").find(html)?.groupValues?.get(2)
                ?.let { Regex("\\w+://[^\"'\\s>]+").find(it)?.value }?.let { handLink(popup, it); return true }
        }
        val page = pages().lastOrNull() ?: return false
        when (action) {
            "click" -> generateSequence(findView(page.window.decorView, argument) ?: return false) { it.parent as? View }
                .first { it.hasOnClickListeners() }.performClick()
            "type" -> (page.currentFocus as? EditText ?: findView(page.window.decorView, null) as? EditText ?: return false).append(argument)
            "back" -> page.onBackPressed()
            else -> return false
        }
        return true
    }

    /** The first view shown whose text or content description is [text]; for null, the first field shown. */
    private fun findView(view: View, text: String?): View? {
        if (!view.isShown) return null
        if (if (text == null) view is EditText else (view as? TextView)?.text?.toString() == text || view.contentDescription?.toString() == text) return view
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findView(group.getChildAt(it), text) } }
    }

    /** Sends a web view to [url] as a page does: its client may take the link (the SDK's ixtelin:// links), else it loads. */
    private fun handLink(view: WebView, url: String) {
        println("   page link: $url")
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (!shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request)) view.loadUrl(url)
    }

    /** Runs what the script of each web page [activity] loaded does on its own: it sends the page to `location.href`. */
    private fun runPageScript(activity: Activity) {
        fun webViews(view: View): List<WebView> =
            if (view is WebView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
        webViews(activity.window.decorView).forEach { view ->
            val page = shadowOf(view).lastLoadedUrl?.let { URL(it.replace(" ", "%20")).readText() } ?: return@forEach
            Regex("location\\.href\\s*=\\s*'([^']+)'").find(page)?.let { handLink(view, it.groupValues[1]) }
        }
    }

    /** Taps the switch in the row of the label [text] (the toggleable node level with it) and prints its new state. */
    private fun toggle(text: String) {
        val label = compose.onAllNodes(hasText(text), useUnmergedTree = true).onFirst().apply { runCatching { performScrollTo() } }
            .fetchSemanticsNode().boundsInRoot
        val switches = compose.onAllNodes(isToggleable())
        val index = switches.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top < label.bottom && it.boundsInRoot.bottom > label.top }
        switches[index].performClick()
        pass(1500)
        println("   $text: ${switches[index].fetchSemanticsNode().config.getOrNull(SemanticsProperties.ToggleableState)}")
    }

    /**
     * Answers the photo picker [activity] started as the system's picker does when the user picks an image: a small PNG
     * named [name], made here, comes back under a content URI, where the app reads it.
     */
    private fun pickImage(activity: Activity, name: String) {
        val picker = shadowOf(activity).nextStartedActivityForResult ?: error("no picker was started")
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply { createGraphics().apply { color = java.awt.Color.ORANGE; fillRect(8, 8, 48, 48); dispose() } }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val uri = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/$name")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        println("   picked $uri (${bytes.size} bytes) for ${picker.intent.action}")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * Prints the views on screen that Compose doesn't draw: the SDK's pages of classic views (the survey) and what the
     * SDK added to the app's window beside its Compose content (the video in-app's player, its buttons and timer).
     */
    private fun showViews() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filter { !it.isFinishing }.forEach { activity ->
        val lines = mutableListOf<String>()
        fun collect(view: View) {
            if (view is ViewRootForTest || !view.isShown) return
            (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { lines += "   text: $it" }
            view.contentDescription?.takeIf { it.isNotBlank() }?.let { lines += "   description: $it" }
            (view as? PlayerView)?.player?.let {
                lines += "   video: ${it.currentMediaItem?.localConfiguration?.uri} ${if (it.isPlaying) "playing" else if (it.playWhenReady) "loading" else "paused"}, at ${it.currentPosition} of ${it.duration} ms"
            }
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { collect(group.getChildAt(it)) } }
        }
        collect(activity.window.decorView)
        if (lines.isNotEmpty()) println("   on ${activity.javaClass.name}:\n" + lines.joinToString("\n"))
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
