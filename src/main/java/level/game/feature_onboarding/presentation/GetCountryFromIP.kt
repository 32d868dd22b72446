package level.game.feature_onboarding.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import level.game.level_core.extensions.addClientAndInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/** The country of the caller's IP address, as an ISO code ("IN"). */
data class IpCountryResponse(val countryCode: String)

interface IpCountryApiService {
    @GET("json")
    suspend fun getCountry(): IpCountryResponse
}

private val ipCountryApiService: IpCountryApiService by lazy {
    Retrofit.Builder()
        .baseUrl("https://ip-country.example/")
        .addClientAndInterceptor()
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(IpCountryApiService::class.java)
}

/**
 * Looks up the country of this device's IP address and hands its code to [onResult] on the main
 * thread; an empty code when the lookup fails.
 */
fun getCountryFromIP(onResult: (String) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        val countryCode = try {
            ipCountryApiService.getCountry().countryCode
        } catch (e: Exception) {
            ""
        }
        withContext(Dispatchers.Main) { onResult(countryCode) }
    }
}
