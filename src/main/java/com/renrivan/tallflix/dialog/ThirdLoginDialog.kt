/*
 * A bottom sheet popup that offers Google and Facebook sign-in, shows a highlighted bonus amount,
 * and links to the terms and privacy pages. onCreate binds the layout, fills the text, wires the
 * listeners and calls setGoogleIdToken on the Google view model. Clicks start sign-in in the two
 * lazily created view models. Activity results come back through the event bus and go to both view
 * models. Their UI events hide the shared loading animation and, on success, save the user, post
 * LOGIN_EVENT and dismiss. Dismissal signs out of Google and then runs the caller's callback.
 */
package com.renrivan.tallflix.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.ClickSpan
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.clicks
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityResultBean
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.utils.getExtraBoldFont
import com.renrivan.tallflix.databinding.DialogThirdLoginBinding
import com.renrivan.tallflix.http.H5Urls
import com.renrivan.tallflix.manager.LoginManager
import com.renrivan.tallflix.view.login.vm.FacebookLoginViewModel
import com.renrivan.tallflix.view.login.vm.GoogleLoginViewModel
import com.renrivan.tallflix.view.webview.view.WebBaseActivity

/**
 * bonus is inserted into the message and highlighted. onDialogDismiss runs from onDismiss. The
 * context must be an Activity, because it is cast to Activity for both sign-in flows.
 */
class ThirdLoginDialog(
    context: Context, val bonus: Int,
    val onDialogDismiss: () -> Unit = {}
) : BottomPopupView(context) {

    // Assigned in onCreate. The init methods and the event handlers must not run before that.
    lateinit var binding: DialogThirdLoginBinding

    // Each dialog instance has one view model per provider, created on first use and shared by the
    // click handlers, event observers and result handling.
    private val googleLoginViewModel by lazy { GoogleLoginViewModel() }
    private val facebookLoginViewModel by lazy { FacebookLoginViewModel() }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_third_login
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before the init methods, since they all read binding.
        binding = DialogThirdLoginBinding.bind(popupImplView)

        initContent()
        initProtocol()
        initListener()
        googleLoginViewModel.setGoogleIdToken(context as Activity)
    }

    private fun initListener() {
        // Any post on this event closes the login sheet. The observers are tied to this popup as
        // lifecycle owner.
        LiveEventBus.get<Boolean>("UPDATE_DIALOG_SHOW_EVENT").observe(this) {
            dismiss()
        }
        // A popup view gets no onActivityResult of its own, so results are relayed through the bus
        // and forwarded to the view models.
        LiveEventBus.get<ActivityResultBean>("ON_ACTIVITY_RESULT_EVENT").observe(this) { bean ->
            handleActivityResult(bean.requestCode, bean.resultCode, bean.data)
        }
        binding.apply {
            ivClose.clickNoRepeatListener {
                // Example: a stored count of 0 gives 0 % 2 == 0, so the login page opens; a count
                // of 1 only dismisses. If navigation throws, runCatching skips dismiss() as well.
                runCatching {
                    // Every other close opens the full login page
                    if (MMKVUtils.getInt("CLOSE_LOGIN_DIALOG_TIMES", 0) % 2 == 0) {
                        Page.withInfo("/app/login") {
                            it.withString("page_from", "ProfileLoginDialog")
                        }
                    }
                    dismiss()
                }
            }
            clFacebook.clickNoRepeatListener {
                runCatching {
                    facebookLoginViewModel.faceBookSignIn(context as Activity)
                }
            }
            ivGoogle.clickNoRepeatListener {
                runCatching {
                    // Shown here before Google sign-in starts, and hidden by the LoginSuccessData,
                    // LoginErrorData or DismissLoading events.
                    showLoading()
                    googleLoginViewModel.googleSignIn(context as Activity, REQ_GOOGLE_LOGIN)
                }
            }
        }


        googleLoginViewModel.event.observeEvent(this@ThirdLoginDialog) {
            when (it) {
                is GoogleLoginViewModel.UiEvent.LoginSuccessData -> {
                    // If any step throws, the later steps are skipped silently, so the dialog may
                    // stay open.
                    runCatching {
                        dismissLoading()
                        UserManager.saveUserData(it.bean)
                        LoginManager.getSaveIds()
                        LiveEventBus.get<Boolean>("LOGIN_EVENT").post(true)
                        dismiss()
                    }
                }

                is GoogleLoginViewModel.UiEvent.LoginErrorData -> {
                    dismissLoading()
                }

                is GoogleLoginViewModel.UiEvent.DismissLoading -> {
                    dismissLoading()
                }
            }
        }

        // Facebook's click does not show loading itself, so this flow relies on the ShowLoading
        // event from its view model.
        facebookLoginViewModel.event.observeEvent(this@ThirdLoginDialog) {
            when (it) {
                is FacebookLoginViewModel.UiEvent.LoginSuccessData -> {
                    runCatching {
                        dismissLoading()
                        UserManager.saveUserData(it.bean)
                        LoginManager.getSaveIds()
                        LiveEventBus.get<Boolean>("LOGIN_EVENT").post(true)
                        dismiss()
                    }
                }

                is FacebookLoginViewModel.UiEvent.LoginErrorData -> {
                    dismissLoading()
                }

                is FacebookLoginViewModel.UiEvent.DismissLoading -> {
                    dismissLoading()
                }

                is FacebookLoginViewModel.UiEvent.ShowLoading -> {
                    showLoading()
                }
            }
        }
    }

    private fun initContent() {
        runCatching {
            val content =
                context.getString(R.string.app_login_bonus_content, bonus.toString())
            val spannableString = SpannableStringBuilder(content)
            val foregroundColorSpan =
                ForegroundColorSpan(context.getColor(R.color.color_FEF751))
            // Finds the first occurrence of the bonus digits. For bonus 50 and content "Get 50
            // coins", start is 4 and end is 6. If the digits are absent, start is -1, setSpan
            // throws, and onFailure leaves tvContent unchanged.
            val startIndex = content.indexOf(bonus.toString())
            val endIndex = startIndex + (bonus.toString()).length
            spannableString.setSpan(
                foregroundColorSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                RelativeSizeSpan(1.32f),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val extraBoldFont = getExtraBoldFont()
            // The extra-bold font span is added only when getExtraBoldFont returns one; the other
            // three spans apply either way.
            if (extraBoldFont != null) {
                spannableString.setSpan(
                    extraBoldFont,
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvContent.text = spannableString
        }.onFailure {
            it.printStackTrace()
        }

    }

    private fun initProtocol() {
        // Each ClickSpan colours its phrase and opens the matching H5 URL in WebBaseActivity,
        // using the same phrase as the page title.
        binding.tvPrivacy.clicks(
            context.getString(R.string.app_protocols),
            false,
            ClickSpan(
                context.getColor(R.color.color_C5C2C8),
                context.getString(R.string.app_terms_of_service)
            ) {
                WebBaseActivity.toH5(
                    H5Urls.H5_TERMS_OF_SERVICE,
                    context.getString(R.string.app_terms_of_service)
                )
            },
            ClickSpan(
                context.getColor(R.color.color_C5C2C8),
                context.getString(R.string.app_privacy_policy)
            ) {
                WebBaseActivity.toH5(
                    H5Urls.H5_PRIVACY_POLICY,
                    context.getString(R.string.app_privacy_policy)
                )
            }
        )
    }

    private fun showLoading() {
        binding.lottieView.visibility = View.VISIBLE
    }

    private fun dismissLoading() {
        // GONE also removes the animation from layout, unlike INVISIBLE.
        binding.lottieView.visibility = View.GONE
    }

    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        runCatching {
            // Every relayed result goes to both view models with no request-code check here.
            // Google gets the request code and data; Facebook also gets resultCode.
            googleLoginViewModel.onActivityResult(context as Activity, requestCode, data)
            facebookLoginViewModel.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The request code that googleSignIn passes with the Google login flow.
         */
        const val REQ_GOOGLE_LOGIN = 868

        fun show(
            context: Context,
            bonus: Int,
            onDialogDismiss: () -> Unit = {}
        ) {
            val dialog = ThirdLoginDialog(context, bonus, onDialogDismiss)
            // Touch-outside, back press and drag are disabled, so the dismiss() calls in this
            // class close the sheet.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(dialog)
                .show()
        }

    }

    override fun onDismiss() {
        runCatching {
            // Runs on every dismissal, including after a successful login. If the sign-out throws,
            // the callback is skipped, but super.onDismiss still runs.
            googleLoginViewModel.googleSignOut()
            onDialogDismiss()
        }
        super.onDismiss()
    }
}
