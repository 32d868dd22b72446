package level.game

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import playstore.PlayStoreBilling

/**
 * Puts the Play Store's billing service stand-in (stubs/playstore) where the Play Billing library looks for the store:
 * Robolectric's package manager resolves the library's bind intent to the store's service, and binding it hands over
 * [store]. Call it before the app's PaymentProcessor is created.
 */
fun installPlayStoreBilling(store: PlayStoreBilling = PlayStoreBilling()) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val service = ComponentName("com.android.vending", "com.google.android.finsky.billing.iab.InAppBillingService")
    val query = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(service.packageName)
    shadowOf(app.packageManager).addResolveInfoForIntent(query, ResolveInfo().apply {
        serviceInfo = ServiceInfo().apply { packageName = service.packageName; name = service.className }
    })
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(query).setComponent(service), service, store)
}
