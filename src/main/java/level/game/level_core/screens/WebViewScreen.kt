/*
 * Shows a web page in a WebView below a row with a back button and a title. Links with the same
 * scheme, host and port as webAddress open inside the view. Any other link is handed to an outside
 * app through ACTION_VIEW. JavaScript is on, so the page can reach WebViewInterface.
 */
package level.game.level_core.screens

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper
import level.game.level_core.data.WebViewInterface

/**
 * A web page under a title bar. The page's script can ask for the app review or report a payment
 * through [WebViewInterface], named "Android".
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(
    eventHelper: EventHelper,
    navController: NavHostController,
    webAddress: String,
    labelRes: String,
    action: () -> Unit,
) {
    // A Column places the title row above a WebView that takes the rest of the screen.
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The click is logged before action runs, so the event is sent even when action leaves
            // the screen.
            TextButton(onClick = {
                eventHelper.buttonClickedEvent("Back", labelRes)
                action()
            }) { Text("Back") }
            // White text is used whatever the theme, so the surface behind it must be dark for the
            // title to show.
            Text(labelRes, color = Color.White)
        }
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    // The WebView consults this client for every link the page navigates to, and
                    // the client decides whether to load it here or hand it out.
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            val target = request.url
                            val home = Uri.parse(webAddress)
                            // All three parts must match. A link on the same host over a different
                            // scheme or port counts as outside, and a different path on the same
                            // host stays inside.
                            if (target.scheme == home.scheme && target.host == home.host && target.port == home.port) {
                                // Returning false lets the WebView load the link itself.
                                return false
                            }
                            try {
                                // NEW_TASK is added because view.context is not guaranteed to be
                                // an Activity.
                                view.context.startActivity(
                                    Intent(Intent.ACTION_VIEW, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            } catch (e: ActivityNotFoundException) {
                            }
                            // Returning true keeps the WebView from loading a link it handed out.
                            // When no app can take the link, the exception is caught and the tap
                            // does nothing.
                            return true
                        }
                    }
                    // The interface is added before loadUrl, so the first page's script can
                    // already call it.
                    addJavascriptInterface(WebViewInterface(context), "Android")
                    // The factory runs only once, so a later change to webAddress neither reloads
                    // the page nor moves the same-origin check.
                    loadUrl(webAddress)
                }
            },
        )
    }
}
