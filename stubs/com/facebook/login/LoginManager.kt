// Stand-in for Facebook Login (com.facebook.login): the members this app calls, without Facebook's servers.
// logInWithReadPermissions starts the login intent for a result (request code 64206, as the real SDK's). The
// result, handed to the CallbackManager: RESULT_OK with that intent logs in, as the account the result names
// under AccountManager.KEY_ACCOUNT_NAME (its email), with its display name under "displayName" (the account
// picker's part; a test puts them there, or leaves them out); RESULT_CANCELED cancels; anything else is an error.
// The token is an unsigned JWT naming the user, so Firebase Auth signs the same account in as the same user.
package com.facebook.login

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.google.firebase.auth.unsignedJwt
import org.json.JSONObject
import java.util.UUID

class LoginResult internal constructor(val accessToken: AccessToken)

class LoginManager private constructor() {
    private var currentAccessToken: AccessToken? = null

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).callbacks[LOGIN_REQUEST_CODE] = { resultCode, data ->
            onLoginResult(resultCode, data, callback)
            true
        }
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        // The permissions ask Facebook for profile data, of which none is kept here.
        activity.startActivityForResult(Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE)
    }

    fun logOut() {
        currentAccessToken = null
    }

    private fun onLoginResult(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>) {
        when {
            resultCode == Activity.RESULT_CANCELED -> callback.onCancel()
            resultCode != Activity.RESULT_OK || data?.action != ACTION_LOGIN ->
                callback.onError(FacebookException("Login failed (result $resultCode)"))
            else -> {
                val account = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME).orEmpty()
                val userId = (UUID.nameUUIDFromBytes("facebook:$account".toByteArray()).mostSignificantBits ushr 1).toString()
                val claims = JSONObject().put("sub", userId).put("email", account).put("name", data.getStringExtra("displayName"))
                val token = AccessToken(unsignedJwt(claims), userId)
                currentAccessToken = token
                callback.onSuccess(LoginResult(token))
            }
        }
    }

    companion object {
        private const val LOGIN_REQUEST_CODE = 64206
        private const val ACTION_LOGIN = "com.facebook.LOGIN"
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
