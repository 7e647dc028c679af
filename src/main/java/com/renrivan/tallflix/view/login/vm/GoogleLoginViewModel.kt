/*
 * Runs Google sign-in through Firebase and then a backend login, reporting the outcome to the
 * screen through a shared event flow. Calls must come in order: setGoogleIdToken creates the
 * Firebase auth handle and a sign-in client that requests an ID token, googleSignIn launches the
 * sign-in intent and stores its request code, and the hosting activity passes its result to
 * onActivityResult. From there the Google account's ID token becomes a Firebase credential, a
 * fresh Firebase ID token is fetched, and a LoginReq goes to login, which emits success or error.
 * Failures before the backend call only dismiss loading and show a cancel or failed toast. The
 * Google client is signed out when the ViewModel is cleared.
 */
package com.renrivan.tallflix.view.login.vm

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.safedk.android.utils.Logger
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.bean.ApiException
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.UserRes
import com.renrivan.tallflix.base.model.req.LoginReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GoogleLoginViewModel : BaseViewModel() {
    private val TAG = "GoogleLoginViewModel"

    /**
     * The login method is the only source of LoginErrorData and LoginSuccessData; DismissLoading
     * is emitted only by failures that happen before the backend call.
     */
    sealed class UiEvent {
        data object LoginErrorData : UiEvent()
        data class LoginSuccessData(val bean: UserRes) : UiEvent()
        data object DismissLoading : UiEvent()
    }

    /**
     * A default MutableSharedFlow has no replay or buffer, so an event emitted while nothing
     * collects is dropped; the screen must be collecting before sign-in starts.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    /**
     * A success callback with a null body is reported as LoginErrorData, the same as the error
     * callback.
     */
    private fun login(bean: LoginReq) {
        processApi({
            apiService.loginRequest(bean)
        }, success = { res ->
            if (res == null) {
                _event.emit(UiEvent.LoginErrorData)
            } else {
                _event.emit(UiEvent.LoginSuccessData(res))
            }
        }, error = {
            _event.emit(UiEvent.LoginErrorData)
        })
    }

    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mAuth: FirebaseAuth
    private var mRequestCode: Int = 0

    /**
     * Must run before googleSignIn, onActivityResult or googleSignOut, because those read the
     * lateinit client and auth fields; requestIdToken is what makes account.idToken available
     * later.
     */
    fun setGoogleIdToken(activity: Activity) {
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance()

        // 构建 GoogleSignInOptions
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(BaseApplication.instance.getString(R.string.default_web_client_id))
            .build()

        // 创建GoogleSignInClient
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
    }

    /**
     * The stored code is what onActivityResult compares against to pick out this result.
     */
    fun googleSignIn(activity: Activity, requestCode: Int) {
        mRequestCode = requestCode
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResultLogged(activity, signInIntent, requestCode)
    }

    private fun firebaseAuthWithGoogle(activity: Activity, account: GoogleSignInAccount) {
        val idToken = account.idToken
        // 使用 ID token 在客户端与 Firebase 后端进行身份验证
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // Binding the listeners to the activity scopes them to that activity instead of keeping
        // them past it.
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    // Sign in succeeded; fetch a fresh Firebase ID token and log in to the backend
                    mAuth.currentUser?.let {
                        // Passing true forces a refreshed token; reading t.result throws if this
                        // task failed, and the catch below turns that into the failed toast.
                        it.getIdToken(true).addOnCompleteListener(activity) { t ->
                            try {
                                val fireBaseAccessToken = t.result.token
                                var uid = it.displayName
                                var email = it.email
                                var googleId = account.id
                                var idToken = it.uid
                                var photoUrl = it.photoUrl?.toString() ?: ""
                                // nickName takes the display name, openUid the Google account id
                                // and openId the Firebase uid, as the local variables above hold
                                // them.
                                login(LoginReq(
                                    loginType = 1,
                                    fcmToken = BaseApplication.instance.fcmToken,
                                    firebaseIdToken = fireBaseAccessToken.toString(),
                                    openUid = googleId.toString(),
                                    nickName = uid,
                                    email = email,
                                    openId = idToken,
                                    avatar = photoUrl,
                                ))
                            } catch (e: Throwable) {
                                dismissLoading()
                                showToast(activity.getString(R.string.app_login_failed))
                            }
                        }
                    } ?: let {
                        dismissLoading()
                        showToast(activity.getString(R.string.app_login_failed))
                    }
                } else {
                    // A cancelled task gets the cancel message; any other failure gets the generic
                    // one.
                    if (task.isCanceled) {
                        dismissLoading()
                        showToast(activity.getString(R.string.app_login_cancel))
                    } else {
                        dismissLoading()
                        showToast(activity.getString(R.string.app_login_failed))
                    }
                }
            }
    }

    private fun dismissLoading() {
        viewModelScope.launch {
            _event.emit(UiEvent.DismissLoading)
        }
    }

    private fun showToast(toastContent: String) {
        // Forced onto the main dispatcher because toasts must be shown from the UI thread.
        viewModelScope.launch(Dispatchers.Main) {
            ToastUtils.showShort(toastContent)
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, data: Intent?) {
        // Results carrying any other request code are ignored.
        if (requestCode == mRequestCode) {
            try {// 处理结果
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                // getResult throws the Play services ApiException when sign-in failed, so only a
                // real account reaches Firebase.
                val account = task.getResult(com.google.android.gms.common.api.ApiException::class.java)
                firebaseAuthWithGoogle(activity, account)
            } catch (e: com.google.android.gms.common.api.ApiException) {
                dismissLoading()
                // A cancelled sign-in shows the cancel message; every other status code shows the
                // failed one.
                if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    showToast(activity.getString(R.string.app_login_cancel))
                } else {
                    showToast(activity.getString(R.string.app_login_failed))
                }
            }
        }
    }

    fun googleSignOut() {
        mGoogleSignInClient.signOut()
    }

    override fun onCleared() {
        // Relies on setGoogleIdToken having run, since the lateinit client is read here.
        googleSignOut()
        super.onCleared()
    }

    companion object {
        // Logged wrapper around Activity.startActivityForResult; skips a null intent
        @JvmStatic
        fun startActivityForResultLogged(
            activity: Activity,
            intent: Intent?,
            requestCode: Int
        ) {
            // Logs before the null check, so the message appears even when nothing is launched.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
