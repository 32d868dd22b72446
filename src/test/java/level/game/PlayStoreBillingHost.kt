package level.game

import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import playstore.PlayStoreBilling

/**
 * Puts the Play Store's billing service stand-in (stubs/playstore) where the Play Billing library looks for the store:
 * Robolectric's package manager resolves the library's bind intent to the store's service, and binding it hands over
 * [store]. Call it before the app's PaymentProcessor is created.
 */
fun installPlayStoreBilling(store: IBinder = PlayStoreBilling()) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val service = ComponentName("com.android.vending", "com.google.android.finsky.billing.iab.InAppBillingService")
    val query = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(service.packageName)
    shadowOf(app.packageManager).addResolveInfoForIntent(query, ResolveInfo().apply {
        serviceInfo = ServiceInfo().apply { packageName = service.packageName; name = service.className }
    })
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(query).setComponent(service), service, store)
}

/**
 * The store as a test sets it: it takes each buy request, as when its purchase page opens (which shows nothing here), and
 * answers the rest as [store] does; the test then hands the purchase's outcome (pending or paid) to the app as Play Billing would.
 */
fun storeTakingPurchases(store: PlayStoreBilling = PlayStoreBilling()) = object : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != GET_BUY_INTENT) return store.transact(code, data, reply, flags)
        val page = PendingIntent.getActivity(ApplicationProvider.getApplicationContext(), 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        reply!!.writeNoException()
        reply.writeInt(1)
        Bundle().apply { putInt("RESPONSE_CODE", 0); putParcelable("BUY_INTENT", page) }.writeToParcel(reply, 0)
        return true
    }
}

/** The billing service's buy request (getBuyIntentExtraParams) the library sends for launchBillingFlow. */
private const val GET_BUY_INTENT = 8
