package level.game.level_core.extensions

import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Names the system property that sends every backend request to one server on this machine, e.g.
 * `-Dlevel.backend.url=http://127.0.0.1:8080/`. The request for `https://host/v1/x` then goes to
 * `http://127.0.0.1:8080/host/v1/x`, so one server tells the hosts apart by the first path segment.
 * Without the property the requests go to the base URL's own host.
 */
const val BACKEND_URL_PROPERTY = "level.backend.url"

/**
 * The OkHttp client the modules give their Retrofit: JSON headers, generous timeouts for slow
 * networks, and the redirect to a local server when [BACKEND_URL_PROPERTY] is set.
 */
fun Retrofit.Builder.addClientAndInterceptor(): Retrofit.Builder {
    val client = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request()
            val local = System.getProperty(BACKEND_URL_PROPERTY)?.toHttpUrl()
            val url = if (local == null) request.url else local.newBuilder()
                .addPathSegment(request.url.host)
                .addEncodedPathSegments(request.url.encodedPath.removePrefix("/"))
                .encodedQuery(request.url.encodedQuery)
                .build()
            chain.proceed(
                request.newBuilder()
                    .url(url)
                    .header("Accept", "application/json")
                    .header("Content-Type", "application/json")
                    .build()
            )
        }
        .build()
    return client(client)
}
