package com.renrivan.tallflix.view.wallet.view

import android.view.View
import com.renrivan.tallflix.http.H5Urls
import com.renrivan.tallflix.view.webview.view.WebBaseActivity

class TopUpActivityInitQuestion1 : (View)-> Unit {

        /**
         * The clicked view is ignored; every click opens the H5Urls.H5_QA page.
         */
        override fun invoke(it: View) {
            WebBaseActivity.toH5(H5Urls.H5_QA)
        }
    }
