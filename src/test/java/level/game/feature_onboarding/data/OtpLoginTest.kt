/*
 * Builds the onboarding and profile repositories by hand, outside Hilt, around a BackendServer
 * started fresh for each test. The server's URL is handed over through BACKEND_URL_PROPERTY. setUp
 * sets that property and then builds the repositories, and tearDown clears it and stops the
 * server. Each test sends an OTP for an email address and reads the code back from the server log
 * before verifying it. The passing test then stores the returned user, so that later JWTs made by
 * JwtBuilder identify them to the profile call.
 */
package level.game.feature_onboarding.data

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import level.game.feature_onboarding.di.OnboardingModule
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.UserDataRepository
import level.game.level_core.data.UserProfileRepoImpl
import level.game.level_core.extensions.BACKEND_URL_PROPERTY
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.networking.Status
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_local_preferences.data.UserSerializer
import level.game.utils.ApplicationBuildConfigFieldsProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Logs a user in by OTP against the backend stand-in (stubs/backend) through the app's own
 * repositories, with their services redirected by the level.backend.url setting.
 */
@RunWith(RobolectricTestRunner::class)
class OtpLoginTest {
    private lateinit var server: BackendServer
    private lateinit var userDataRepository: UserDataRepository
    private lateinit var jwtBuilder: JwtBuilder
    private lateinit var onboardingRepo: OnboardingRepoImpl
    private lateinit var userProfileRepo: UserProfileRepoImpl

    @Before
    fun setUp() {
        server = BackendServer().start()
        // Set before any service is built. The placeholder base URL given to Retrofit below is
        // redirected through this setting.
        System.setProperty(BACKEND_URL_PROPERTY, server.url)
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The file is deleted first so that a store left by an earlier run does not carry a user
        // into this one.
        val file = File(context.filesDir, "user_prefs_login_test.json").apply { delete() }
        userDataRepository = UserDataRepository(DataStoreFactory.create(UserSerializer) { file })
        jwtBuilder = JwtBuilder(userDataRepository)
        // ResponseHandler holds the offline repository but never calls it on these paths.
        val offlineRepo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommonOfflineRepo::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as CommonOfflineRepo
        // Takes the same user store as JwtBuilder, so both see any user the test saves.
        val responseHandler = ResponseHandler(offlineRepo, context, userDataRepository, ApplicationBuildConfigFieldsProvider())
        // Built as AppModule.providesNewCommonApiService builds it.
        val newCommonApiService = Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NewCommonApiService::class.java)
        // The cast lets the field hold the implementation type that the provider builds.
        onboardingRepo = OnboardingModule.provideOnboardingRepo(OnboardingModule.providesMySubsApi(), responseHandler, newCommonApiService) as OnboardingRepoImpl
        userProfileRepo = UserProfileRepoImpl(newCommonApiService, responseHandler)
    }

    @After
    fun tearDown() {
        // Cleared so that later tests in the same JVM do not resolve services to a server that has
        // stopped.
        System.clearProperty(BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Requests an OTP for an email login and fails the test unless the send succeeded. It returns
     * the session id that verification must quote.
     */
    private suspend fun sendOtp(email: String): String {
        val sent = onboardingRepo.sendOtp(jwtBuilder.createJwt(mapOf("email" to email, "login_type" to "email")))
        assertEquals(Status.SUCCESS, sent.status)
        return sent.data!!.details.sessionId
    }

    @Test
    fun otpFromTheServerLogLogsTheUserInAndGivesTheirProfile() = runBlocking {
        val sessionId = sendOtp("asha@example.com")
        // The code is the text after ": " in the newest log line for this address, up to the next
        // space.
        val code = server.log.last { it.startsWith("OTP for asha@example.com") }.substringAfter(": ").substringBefore(" ")

        // The OTP travels as a number, so the logged text is converted with toInt.
        val verified = onboardingRepo.verifyOtp(jwtBuilder.createJwt(mapOf("session_id" to sessionId, "otp" to code.toInt())))
        assertEquals(Status.SUCCESS, verified.status)
        val user = verified.data!!.message.user.single()
        assertNotNull(user.uuid)
        // Saving the user here is what makes the JWT with empty claims below identify them.
        userDataRepository.updateData(user)

        val profile = userProfileRepo.getProfileAnalytics(jwtBuilder.createJwt(emptyMap()))
        assertEquals(Status.SUCCESS, profile.status)
        assertEquals(user.uuid, profile.data!!.userData!!.uuid)
        assertEquals("asha@example.com", profile.data!!.userData!!.email)
        // A newly created user has no premium end date.
        assertEquals(null, profile.data!!.userData!!.premium_till)
    }

    @Test
    fun unknownOtpIsRefused() = runBlocking {
        val sessionId = sendOtp("dev@example.com")
        val code = server.log.last { it.startsWith("OTP for dev@example.com") }.substringAfter(": ").substringBefore(" ")
        // Produces a code that always differs from the real one: 111111, or 222222 when the real
        // code happens to be 111111.
        val wrong = if (code == "111111") 222222 else 111111

        val verified = onboardingRepo.verifyOtp(jwtBuilder.createJwt(mapOf("session_id" to sessionId, "otp" to wrong)))
        assertEquals(Status.ERROR, verified.status)
    }
}
