/*
 * appLanguage always reflects the current DEFAULT_LANGUAGE, which is mutable, so assigning to it
 * changes the result.
 */
package com.renrivan.tallflix.base.manager

object LanguageManager {
    var DEFAULT_LANGUAGE = "EN"

    val appLanguage: String
        get() = DEFAULT_LANGUAGE
}
