/*
 * Exposes methods to JavaScript running in a WebView: one starts the Play in-app review flow, and
 * the other is an empty hook. The context must be an Activity, since it is cast to one before
 * launching.
 */
package level.game.level_core.data

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import com.google.android.play.core.review.ReviewManagerFactory

class WebViewInterface(private val context: Context) {


    @JavascriptInterface
    fun showRatingPopUp() {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        // The review flow is launched only when the request task succeeds, and a failed request
        // produces no callback or error.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(context as Activity, reviewInfo)
                flow.addOnCompleteListener {
                }
            }
        }
    }

    @JavascriptInterface
    fun updatePaymentEvent(amount: String,currency:String,itemID:String) {
    }
}
