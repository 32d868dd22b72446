package level.game

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The backend stand-in for one test (or the [server] a BackendViewModelTest started), with the app's services pointed
 * at it, and a user logged in by OTP and stored where the app's JwtBuilder reads the user.
 */
class StandInSession(val server: BackendServer = BackendServer().start()) : AutoCloseable {
    init {
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
    }
    private val app = ApplicationProvider.getApplicationContext<LevelApplication>()
    private val client = OkHttpClient()

    /** A request as the app's services send it: the claims go in the authorization JWT. */
    fun call(path: String, claims: Map<String, Any?> = emptyMap()): JsonObject {
        val jwt = runBlocking { app.jwtBuilder.createJwt(claims) }
        val request = Request.Builder().url("${server.url}core-backend.example/$path").header("authorization", jwt).build()
        return client.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    fun logIn(email: String): User {
        val session = call("v1/login/send/otp", mapOf("email" to email))["details"].asJsonObject["Details"].asString
        val code = server.log.last { it.startsWith("OTP for $email") }.substringAfter(": ").substringBefore(" ")
        val json = call("v1/login/verify/otp", mapOf("session_id" to session, "otp" to code))["message"].asJsonObject["user"].asJsonArray[0]
        val user = Gson().fromJson(json, User::class.java)
        val repository = JwtBuilder::class.java.getDeclaredField("userDataRepository").apply { isAccessible = true }
            .get(app.jwtBuilder) as UserDataRepository
        runBlocking { repository.updateData(user) }
        return user
    }

    override fun close() {
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }
}

/** Runs the main looper (and its delayed tasks) until the condition holds or a minute passes. */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** Makes Robolectric's active network an online one (internet, validated), as a device with a connection reports it. */
fun connectDeviceNetwork() {
    val connectivity = ApplicationProvider.getApplicationContext<LevelApplication>().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Gives the user a paid subscription, as the store's renewal would; the stand-in's requests leave every user unpaid. */
fun BackendServer.makePaid(uuid: String, premiumTill: String = "2099-12-31", plan: Int? = null) {
    usersByUuid.getValue(uuid).addProperty("premium_till", premiumTill)
    // A store subscription's plan (id 1 is premium, as LevelContext.updateUserPremiumStatus reads it).
    plan?.let { usersByUuid.getValue(uuid).add("subscription_type", JsonObject().apply { addProperty("id", it) }) }
    // A paid plan's downloads, as the app reads them (DownloadHelper).
    usersByUuid.getValue(uuid).add("features", JsonObject().apply { add("download", JsonObject().apply { addProperty("status", true); addProperty("limit", 10) }) })
}

/** Marks a store purchase token as paid, so v1/gift/save takes it once. */
fun BackendServer.acceptPurchase(purchaseToken: String) {
    paidPurchaseTokens.add(purchaseToken)
}

/** Answers the requests to [path] only once [released] opens (each on a thread of its own, so the others go on), to order the app's calls. */
fun BackendServer.holdAnswers(path: String, released: CountDownLatch) {
    server.removeContext("/")
    server.createContext("/") { exchange ->
        if (exchange.requestURI.path.endsWith(path)) thread { released.await(); handle(exchange) } else handle(exchange)
    }
}
