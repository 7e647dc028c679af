package com.renrivan.tallflix.base.constant

object AppConsts {
    /**
     * Where the analytics SDK sends its events.
     */
    const val SA_SERVER_URL = "https://sa.dramaapp.example/sa?project=production"
}
