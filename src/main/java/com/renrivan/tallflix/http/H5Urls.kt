package com.renrivan.tallflix.http

object H5Urls {
    val H5_QA = "https://www.shortplay.example/QA.html"
    /**
     * The part after "#" is routed by the page itself and never reaches the server.
     */
    val H5_TERMS_OF_SERVICE = "https://www.shortplay.example/#/terms"
    val H5_PRIVACY_POLICY = "https://www.shortplay.example/#/privacyPolicy"
}
