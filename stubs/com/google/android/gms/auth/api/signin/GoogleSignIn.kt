// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): the members this app calls, without
// Google's account service. The sign-in intent carries the request (the server client id an id token is asked
// for). Handed back as the activity's result data, it yields an account made from that request and from the
// account name (its email) the result names under AccountManager.KEY_ACCOUNT_NAME and its display name under
// "displayName" (the account picker's part; a test puts them there, or leaves them out). No result data means
// the user backed out (SIGN_IN_CANCELLED); any other intent is a failed sign-in (SIGN_IN_FAILED).
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.unsignedJwt
import org.json.JSONObject
import java.util.UUID

object GoogleSignInStatusCodes {
    const val SIGN_IN_FAILED = 12500
    const val SIGN_IN_CANCELLED = 12501
}

class GoogleSignInOptions private constructor(internal val serverClientId: String?) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun build() = GoogleSignInOptions(serverClientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null)
    }
}

class GoogleSignInAccount internal constructor(val id: String, val idToken: String?)

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId)

    // No account is kept signed in here, so there is nothing to forget.
    fun signOut(): Task<Void?> = Tasks.forResult(null)
}

object GoogleSignIn {
    internal const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    internal const val EXTRA_SERVER_CLIENT_ID = "serverClientId"

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        if (data == null) return Tasks.forException(ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        if (data.action != ACTION_SIGN_IN) return Tasks.forException(ApiException(GoogleSignInStatusCodes.SIGN_IN_FAILED))
        val email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        val id = (UUID.nameUUIDFromBytes("google:${email.orEmpty()}".toByteArray()).mostSignificantBits ushr 1).toString()
        // An id token only when the request asked for one, for that client: an unsigned JWT naming the account.
        val idToken = data.getStringExtra(EXTRA_SERVER_CLIENT_ID)?.let { clientId ->
            val claims = JSONObject().put("iss", "https://accounts.google.com").put("aud", clientId).put("sub", id)
                .put("email", email).put("name", data.getStringExtra("displayName")).put("iat", System.currentTimeMillis() / 1000)
            unsignedJwt(claims)
        }
        return Tasks.forResult(GoogleSignInAccount(id, idToken))
    }
}
