/*
 * Four top-level functions return the Poppins semibold, medium, bold and regular typefaces. On API
 * 26 and above each one loads a bundled font resource through ResourcesCompat.getFont. Below API
 * 26 each asks Typeface.create for a family by name. Any exception is printed and replaced with
 * Typeface.DEFAULT, and the return type is nullable because getFont itself is nullable.
 */
package com.renrivan.tallflix.base.utils

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.base.BaseApplication

@SuppressLint("WrongConstant")
fun getSemiBoldFont(): Typeface? {
    return try {
        // Bundled font resources are loaded through ResourcesCompat only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ResourcesCompat.getFont(BaseApplication.instance, R.font.poppins_semibold)
        } else {
            // Below API 26, the face is requested by family name with the NORMAL style.
            Typeface.create("poppins_semibold", Typeface.NORMAL)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // A missing or unreadable font falls back to the system default face instead of throwing.
        Typeface.DEFAULT
    }
}

@SuppressLint("WrongConstant")
fun getSemiMediumFont(): Typeface? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The medium weight follows the same API-level split as the semibold loader above.
            ResourcesCompat.getFont(BaseApplication.instance, R.font.poppins_medium)
        } else {
            Typeface.create("poppins_medium", Typeface.NORMAL)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Typeface.DEFAULT
    }
}

@SuppressLint("WrongConstant")
fun getExtraBoldFont(): Typeface? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above this loads the poppins_bold resource, while the older-API branch
            // asks for the family name poppins_extrabold.
            ResourcesCompat.getFont(BaseApplication.instance, R.font.poppins_bold)
        } else {
            Typeface.create("poppins_extrabold", Typeface.NORMAL)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Typeface.DEFAULT
    }
}

@SuppressLint("WrongConstant")
fun getRegularFont(): Typeface? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The regular weight uses the same branch and fallback pattern as the other three
            // loaders.
            ResourcesCompat.getFont(BaseApplication.instance, R.font.poppins_regular)
        } else {
            Typeface.create("poppins_regular", Typeface.NORMAL)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Typeface.DEFAULT
    }
}
