// Stand-in for Google's User Messaging Platform (com.google.android.ump): the consent calls this app makes.
// Google's consent service can't be reached here; its answer is that no consent form is required, so a
// consent info update succeeds (on the main looper) and from then on ads may be requested.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class FormError(val errorCode: Int, val message: String)

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class ConsentInformation private constructor() {
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    // Set once an update has told that consent is not required.
    @Volatile
    private var updated = false

    fun requestConsentInfoUpdate(
        activity: Activity?,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post {
            if (activity == null) {
                onFailure.onConsentInfoUpdateFailure(FormError(1, "Activity is null"))
                return@post
            }
            updated = true
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    fun canRequestAds(): Boolean = updated

    internal companion object {
        val instance = ConsentInformation()
    }
}

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context?): ConsentInformation = ConsentInformation.instance

    /** No form is required, so the listener hears at once (on the main looper) that none was shown. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity?, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }
}
