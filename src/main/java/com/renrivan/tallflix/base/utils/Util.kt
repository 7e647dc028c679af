/*
 * Groups stateless helpers in one object: MD5 hashing of strings, deep-link parameter parsing,
 * email checking, dimension lookup, a notification check and opening web or store pages. Both page
 * openers start intents from the BaseApplication instance through startActivityLogged and swallow
 * launch errors with runCatching. The hash helpers return null only if MD5 is unavailable.
 */
package com.renrivan.tallflix.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DimenRes
import androidx.core.app.NotificationManagerCompat
import com.safedk.android.utils.Logger
import com.renrivan.tallflix.base.base.BaseApplication
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Util {

    fun areNotificationsEnabled(context: Context): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    fun md5Mod16ToHex(input: String): String? {
        var result: String? = null
        try {
            // 创建一个MD5实例
            val md = MessageDigest.getInstance("MD5")
            // 计算字符串的MD5哈希值
            val digest = md.digest(input.toByteArray())
            // Signum 1 reads the digest as non-negative, so mod 16 keeps only the low four bits of
            // its last byte and gives one hex character; a last byte 0x3a gives "a".
            val bigInt = BigInteger(1,digest)
            //mod16 转16进制
            result = bigInt.mod(BigInteger.valueOf(16)).toString(16)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()

        }
        return result
    }


    /**
     *  MD5 转 16进制
     */
    fun calculateMD5(input: String): String?{
        var result:String? = null
        try {
            // 创建一个MD5实例
            val md = MessageDigest.getInstance("MD5")
            // 计算字符串的MD5哈希值
            val digest = md.digest(input.toByteArray())
            // toString(16) drops leading zeros, so a digest starting with byte 0x0f gives 31
            // characters; the loop below left-pads with "0" up to 32.
            val bigInt = BigInteger(1, digest)
            result = bigInt.toString(16)
            while (result!!.length < 32) {
                result = String.format("0%s", result)
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return result
    }


    /**
     * 获取尺寸像素值
     * @param id dimen 资源 id
     * @return px
     */
    fun getDimenDP(@DimenRes id: Int): Int {
        return BaseApplication.Companion.instance.resources.getDimensionPixelOffset(id)
    }

    fun parseDeepLink(deeplink: String): Map<String, String> = HashMap<String, String>().apply {
        deeplink.split("&").forEach {
            // A piece with two "=" such as "a=b=c" splits into three parts and is skipped, a bare
            // key maps to "", and a repeated key keeps its last value, so "id=5&x" gives {id=5,
            // x=}.
            val params = it.split("=".toRegex())
            when (params.size) {
                2 -> put(params[0], params[1])
                1 -> put(params[0], "")
            }
        }
    }

    /**
     * 打开网址
     */
    fun openWebsite(url:String){
        kotlin.runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from the application
            // context used here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Because runCatching is inline, this return leaves openWebsite itself when no
            // installed app handles the URI, and nothing is started.
            if (intent.resolveActivity(BaseApplication.instance.packageManager) == null) {
                return
            }
            startActivityLogged(BaseApplication.instance, intent)
        }
    }

    /**
     * 校验邮箱格式
     */
    fun checkIsValidEmail(email:String):Boolean{
        val emailRegex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"
        val emailPattern = Regex(emailRegex)
        return emailPattern.matches(email)
    }

    /**
     *  跳转Google Play升级
     */
     fun gotoGooglePlayUpdate() {
         val packageName = BaseApplication.instance.packageName
         val marketResult =  kotlin.runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
             startActivityLogged(BaseApplication.instance, intent)
        }
         // If the market: intent throws, for example when no app handles that scheme, the same
         // listing is opened over https; a failure there is swallowed as well.
         if (marketResult.isFailure) {
             //跳转升级失败
             kotlin.runCatching {
                 val intent = Intent(
                     Intent.ACTION_VIEW,
                     Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                 )
                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                 startActivityLogged(BaseApplication.instance, intent)
             }
        }

    }

    /**
     * 记录调用日志后启动Activity
     */
    @JvmStatic
    fun startActivityLogged(application: BaseApplication, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/renrivan/tallflix/base/base/BaseApplication;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        application.startActivity(intent)
    }
}
