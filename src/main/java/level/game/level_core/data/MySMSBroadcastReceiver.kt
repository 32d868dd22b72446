/*
 * Receives the SMS Retriever user-consent broadcast and passes its outcome to a listener.
 * registerBroadcastReceiver puts a listener on the given receiver and registers that receiver for
 * SMS_RETRIEVED_ACTION, with the retriever's send permission as a guard; the listener starts the
 * consent intent through the supplied ActivityResultLauncher. smsOtpRetriever then asks Play
 * services to begin the consent request. The result only arrives if the receiver was registered
 * first. getOtpFromMessage pulls a six-digit run out of the message text that the consent activity
 * returns.
 */
package level.game.level_core.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import java.util.regex.Matcher
import java.util.regex.Pattern

class MySMSBroadcastReceiver : BroadcastReceiver() {
    /**
     * Stays null until registerBroadcastReceiver sets it, and each ?. call below does nothing
     * while it is null.
     */
    private var smsReceiverListener: SmsReceiverListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent?.extras
            @Suppress("DEPRECATION")
            val status = extras?.getParcelable<Status>(SmsRetriever.EXTRA_STATUS)
            // A missing status is ignored. SUCCESS passes the consent intent on, while TIMEOUT and
            // any other code both go to onFailure.
            when (status?.statusCode) {
                null -> {}
                CommonStatusCodes.SUCCESS -> {
                    @Suppress("DEPRECATION")
                    val parcelable = extras!!.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    smsReceiverListener?.onSuccess(parcelable)
                }
                CommonStatusCodes.TIMEOUT -> {
                    smsReceiverListener?.onFailure()
                }
                else -> smsReceiverListener?.onFailure()
            }
        }
    }

    fun smsOtpRetriever(context: Context) {
        // A null sender lets the consent prompt cover a message from any sender.
        SmsRetriever.getClient(context).startSmsUserConsent(null)
    }

    fun registerBroadcastReceiver(
        context: Context,
        smsBroadcastReceiver: MySMSBroadcastReceiver,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        try {
            // The listener is set on the receiver passed in as an argument, which need not be this
            // instance.
            smsBroadcastReceiver.smsReceiverListener = object : SmsReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    intent?.let {
                        try {
                            // If the launch throws, the exception is swallowed, so the user simply
                            // sees no consent screen.
                            activityResultLauncher.launch(it)
                        } catch (_: Exception) {
                        }
                    }
                }

                override fun onFailure() {

                }
            }
        } catch (_: Exception) {

        }

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The receiver is exported so Play services can deliver to it, and SEND_PERMISSION limits
        // which broadcasters can reach it.
        ContextCompat.registerReceiver(
            context,
            smsBroadcastReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun getOtpFromMessage(sms: String?): String? {
        // The alternative before the digits is empty, so the match can start anywhere. "Your code
        // is 482913." yields "482913", and "1234567" yields "123456".
        val otpPattern: Pattern = Pattern.compile("(|^)\\d{6}") //6-digit OTP code
        // A null message is matched as the empty string, which finds nothing and returns null.
        val matcher: Matcher = otpPattern.matcher(sms ?: "")
        if (matcher.find()) {
            return matcher.group(0)
        }
        return null
    }

    private inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? {
        // From API 33 the class-typed getParcelable overload is used; older versions fall back to
        // the untyped call.
        return if (Build.VERSION.SDK_INT >= 33) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable(key)
        }
    }

    interface SmsReceiverListener {
        fun onSuccess(intent: Intent?)
        fun onFailure()
    }
}
