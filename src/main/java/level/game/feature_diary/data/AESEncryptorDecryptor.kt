/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, producing and reading
 * Base64 text. Both directions derive the same key from the fixed key string through generateKey
 * and use the same fixed IV, so output of encrypt round-trips through decrypt. Any exception makes
 * either method return null.
 */
package level.game.feature_diary.data

import android.util.Base64
import java.nio.charset.Charset
import java.security.Key
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESEncryptorDecryptor  {

    private val KEY_ALGORITHM = "AES"
    private val CIPHER_ALGORITHM = "AES/CBC/PKCS5PADDING"
    private val DIGEST_ALGORITHM = "MD5"
    private val initVector = "encryptionIntVec"
    private val key = "YOUR_ENCRYPTION_KEY"

    /**
     * A fresh Cipher is built on every call, so no cipher state is shared between encrypt and
     * decrypt. CBC needs an IV of 16 bytes, the AES block size.
     */
    private fun initCipher(mode: Int, secretKey: Key, iv: ByteArray): Cipher {
        val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
        val ivParameterSpec = IvParameterSpec(iv)
        cipher.init(mode, secretKey, ivParameterSpec)
        return cipher
    }

    // The key bytes are the lowercase hex string of the digest, not the raw digest
    private fun generateKey(inputKey: String): Key {
        // MD5 yields 16 bytes, and each formats as two hex digits (a byte of -1 becomes ff). That
        // gives 32 ASCII characters, so the key is 32 bytes and AES-256 is used.
        val digest = MessageDigest.getInstance(DIGEST_ALGORITHM)
        val key = digest.digest(inputKey.toByteArray(Charsets.UTF_8))
        var hexKey = ""
        for (i in key.indices) {
            hexKey += "%02x".format(key[i])
        }
        val secretKey: Key = SecretKeySpec(hexKey.toByteArray(charset = Charset.forName("UTF-8")), KEY_ALGORITHM)
        return secretKey
    }

    fun encrypt(input: String): String? {
        var encryptedString: String? = null
        try {
            val encryptKey = generateKey(key)
            val cipher = initCipher(Cipher.ENCRYPT_MODE, encryptKey, initVector.toByteArray(charset = Charset.forName("UTF-8")))
            val encryptedBytes = cipher.doFinal(input.toByteArray(Charsets.UTF_8))
            encryptedString = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
        }

        return encryptedString
    }

    fun decrypt(input: String): String? {
        try {
            val decryptKey = generateKey(key)
            val cipher = initCipher(Cipher.DECRYPT_MODE, decryptKey, initVector.toByteArray(charset = Charset.forName("UTF-8")))
            // Base64.decode accepts the line breaks that Base64.DEFAULT adds when encoding. A
            // wrong key, bad padding or malformed input throws here and ends in null.
            val decryptedBytes = cipher.doFinal(Base64.decode(input, Base64.DEFAULT))
            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
        }
        return null
    }

}
