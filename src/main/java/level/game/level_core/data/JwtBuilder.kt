package level.game.level_core.data

import android.util.Base64
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * Builds the token the backend calls carry: the given claims plus the stored user's uuid and the
 * issue time. No signing key is present in the code, so the token is built unsigned ("alg": "none").
 */
@Singleton
class JwtBuilder @Inject constructor(
    private val userDataRepository: UserDataRepository
) {
    suspend fun createJwt(claims: Map<String, Any?>): String {
        val user = userDataRepository.data.first()
        val payload = JSONObject()
        claims.forEach { (key, value) -> payload.put(key, JSONObject.wrap(value) ?: value.toString()) }
        payload.put("uuid", user.uuid ?: JSONObject.NULL)
        payload.put("iat", System.currentTimeMillis() / 1000)
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        return "${encode(header)}.${encode(payload)}."
    }

    private fun encode(json: JSONObject): String =
        Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
