/*
 * Runs a Facebook sign-in, turns it into a Firebase credential, and then makes the app's own login
 * call. faceBookSignIn registers a result callback and starts the Facebook login. The hosting
 * Activity must route its results through onActivityResult so callbackManager can deliver them. On
 * success, handleFacebookAccessToken signs in to Firebase, fetches a fresh ID token and passes a
 * LoginReq to login, whose outcome reaches collectors of event as a UiEvent. Failures before the
 * server call dismiss loading and show a toast instead of emitting LoginErrorData. onCleared logs
 * out of Facebook.
 */
package com.renrivan.tallflix.view.login.vm

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.model.bean.UserRes
import com.renrivan.tallflix.base.model.req.LoginReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FacebookLoginViewModel : BaseViewModel() {
    companion object {
        const val TAG = "FacebookLoginViewModelO"
    }

    /**
     * Created with no replay, so an event emitted while nothing is collecting is lost rather than
     * delivered later.
     */
    private val _event = MutableSharedFlow<UiEvent>()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    /**
     * The same CallbackManager must be used both when registering the callback in faceBookSignIn
     * and when forwarding results in onActivityResult, or the callback never fires.
     */
    private var callbackManager = CallbackManager.Factory.create()

    private var mRequestCode = 868

    sealed class UiEvent {
        data class LoginSuccessData(val bean: UserRes) : UiEvent()
        data object LoginErrorData : UiEvent()

        data object ShowLoading : UiEvent()
        data object DismissLoading : UiEvent()
    }

    /**
     * Login
     */
    private fun login(bean: LoginReq) {
        // A null body in the success branch is reported exactly like the error branch, so
        // collectors only ever see LoginSuccessData with a non-null UserRes.
        processApi({
            apiService.loginRequest(bean)
        }, success = { data ->
            if (data == null) {
                _event.emit(UiEvent.LoginErrorData)
            } else {
                _event.emit(UiEvent.LoginSuccessData(data))
            }
        }, error = {
            _event.emit(UiEvent.LoginErrorData)
        }, isShowDialog = false)
    }

    // region Facebook
    /**
     * facebook登录
     */
    fun faceBookSignIn(context: Activity) {

        // Register a callback for the facebook login result
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {

                // Loading is not dismissed here; handleFacebookAccessToken shows it and each later
                // path either dismisses it or ends in a login event.
                override fun onSuccess(loginResult: LoginResult) {
                    handleFacebookAccessToken(context, loginResult.accessToken)
                }

                override fun onCancel() {
                    dismissLoading()
                    showToast(context.getString(R.string.app_login_cancel))
                }

                override fun onError(error: FacebookException) {
                    dismissLoading()
                    showToast(context.getString(R.string.app_login_failed))
                }
            }
        )

        // Launch the LoginManager on the Activity provided
        LoginManager.getInstance().logInWithReadPermissions(
            context, listOf(
                "public_profile"
            )
        )

    }

    /**
     * facebook的token 认证
     */
    private fun handleFacebookAccessToken(context: Activity, token: AccessToken) {
        showLoading()

        val auth = FirebaseAuth.getInstance()
        val credential = FacebookAuthProvider.getCredential(token.token)
        // Listeners are not bound to the Activity, so a result arriving after it is recreated
        // is still handled here.
        auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    //登录成功
                    // Sign in success, request the Firebase ID token of the signed-in user
                    val firebaseUser = auth.currentUser
                    if (firebaseUser != null) {
                        // Passing true forces a token refresh instead of reusing a cached one, so
                        // the server receives a newly issued ID token.
                        firebaseUser.getIdToken(true).addOnCompleteListener { it2 ->
                            // ID token request completed; any failure below ends in the error toast
                            try {
                                // Reading it2.result throws when the token task failed, and that
                                // throw lands in the catch below. A missing photo URL is sent as
                                // an empty string rather than null.
                                login(
                                    LoginReq(
                                        3,
                                        BaseApplication.getInstance().getFcmToken(),
                                        it2.result.token.toString(),
                                        token.userId,
                                        firebaseUser.displayName,
                                        firebaseUser.email,
                                        firebaseUser.photoUrl?.toString() ?: "",
                                        firebaseUser.uid,
                                    )
                                )
                            } catch (e: Throwable) {
                                dismissLoading()
                                showToast(context.getString(R.string.app_login_failed))
                            }
                        }
                    } else {
                        //失败
                        dismissLoading()
                        showToast(context.getString(R.string.app_login_failed))
                    }

                } else {
                    //失败
                    dismissLoading()
                    showToast(context.getString(R.string.app_login_failed))
                }
            }
    }

    /**
     * Must be called from the hosting Activity's own onActivityResult, otherwise the Facebook
     * login result never reaches the registered callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a result whose request code equals mRequestCode is skipped; every other request
        // code is handed to callbackManager.
        if (requestCode != mRequestCode) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }
    // endregion

    private fun dismissLoading() {
        // emit suspends, so it is launched in viewModelScope, which lets the non-suspending
        // Facebook and Firebase listeners call this.
        viewModelScope.launch {
            _event.emit(UiEvent.DismissLoading)
        }
    }

    private fun showLoading() {
        viewModelScope.launch {
            _event.emit(UiEvent.ShowLoading)
        }
    }

    private fun showToast(toastContent: String) {
        // Dispatched to Main so the toast is shown on the UI thread, whichever thread invoked the
        // calling listener.
        viewModelScope.launch(Dispatchers.Main) {
            ToastUtils.showShort(toastContent)
        }
    }

    /**
     * facebook登出
     */
    private fun facebookLoginOut() {
        LoginManager.getInstance().logOut()
    }

    override fun onCleared() {
        // Ends the Facebook session together with the ViewModel, so the next faceBookSignIn starts
        // a fresh login instead of reusing the previous token.
        facebookLoginOut()
        super.onCleared()
    }

}
