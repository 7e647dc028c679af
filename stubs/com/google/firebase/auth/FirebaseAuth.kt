// Stand-in for Firebase Auth (com.google.firebase.auth): the members this app calls, without Firebase's servers.
// Signing in with a provider's credential makes the user from the credential: the subject (and email, name)
// that a JWT-shaped token names, or else the token itself, under that provider; the uid is derived from both,
// so the same account signs in as the same user. ID tokens are unsigned JWTs naming the user.
package com.google.firebase.auth

import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.util.UUID

open class AuthCredential internal constructor(val provider: String, internal val token: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential("google.com", idToken ?: accessToken)
}

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String) = AuthCredential("facebook.com", accessToken)
}

class GetTokenResult internal constructor(val token: String?)

class AuthResult internal constructor(val user: FirebaseUser)

class FirebaseUser internal constructor(
    val uid: String,
    val displayName: String?,
    val email: String?,
    private val provider: String,
) {
    // The credentials here carry no picture.
    val photoUrl: Uri? get() = null

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val claims = JSONObject().put("user_id", uid).put("sub", uid).put("email", email)
            .put("sign_in_provider", provider).put("iat", System.currentTimeMillis() / 1000)
        return Tasks.forResult(GetTokenResult(unsignedJwt(claims)))
    }
}

/** An unsigned JWT carrying [claims]: the token shape the sign-in stand-ins hand on and signInWithCredential reads. */
internal fun unsignedJwt(claims: JSONObject): String {
    fun encode(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    return "${encode("""{"alg":"none"}""")}.${encode(claims.toString())}."
}

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val token = credential.token
        if (token.isNullOrEmpty()) return Tasks.forException(IllegalArgumentException("The credential holds no token"))
        val claims = token.split('.').takeIf { it.size == 3 }?.let { parts ->
            runCatching { JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE))) }.getOrNull()
        }
        val subject = claims?.optString("sub")?.takeIf { it.isNotEmpty() } ?: token
        val uid = UUID.nameUUIDFromBytes("${credential.provider}:$subject".toByteArray()).toString().replace("-", "").take(28)
        val user = FirebaseUser(uid, claims?.optString("name")?.takeIf { it.isNotEmpty() },
            claims?.optString("email")?.takeIf { it.isNotEmpty() }, credential.provider)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}
