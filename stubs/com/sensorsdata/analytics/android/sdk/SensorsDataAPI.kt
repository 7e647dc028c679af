// Stand-in for the Sensors Data analytics SDK (com.sensorsdata.analytics.android.sdk): the members this app
// calls. Events are recorded in memory, with the super properties merged in, and sent nowhere; before
// startWithConfigOptions, sharedInstance() is an instance that records nothing, as the real SDK's is.
package com.sensorsdata.analytics.android.sdk

import android.content.Context
import android.os.SystemClock
import android.util.Log
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SAConfigOptions(internal val serverUrl: String?) {
    internal var logEnabled = false
    internal var autoTrackEventType = 0

    fun enableLog(enable: Boolean) = apply { logEnabled = enable }

    fun setAutoTrackEventType(eventType: Int) = apply { autoTrackEventType = eventType }

    // The bridge serves web pages that call into the SDK; nothing is sent anywhere here, so it changes nothing.
    fun enableJavaScriptBridge(isSupportJellyBean: Boolean) = this
}

class SensorsDataAPI private constructor(private val options: SAConfigOptions?) {
    private val superProperties = JSONObject()
    private val timers = ConcurrentHashMap<String, Long>()

    /** What the app has tracked, oldest first: {"event": name, "properties": {...}}. Only tests read it. */
    val trackedEvents: MutableList<JSONObject> = CopyOnWriteArrayList()

    fun registerSuperProperties(superProperties: JSONObject?) {
        if (options == null || superProperties == null) return
        synchronized(this.superProperties) {
            superProperties.keys().forEach { this.superProperties.put(it, superProperties.get(it)) }
        }
    }

    fun trackTimerStart(eventName: String) {
        if (options == null) return
        timers[eventName] = SystemClock.elapsedRealtime()
    }

    fun trackTimerEnd(eventName: String, properties: JSONObject?) {
        val start = timers.remove(eventName)
        val withDuration = JSONObject(properties?.toString() ?: "{}")
        if (start != null) withDuration.put("event_duration", (SystemClock.elapsedRealtime() - start) / 1000.0)
        track(eventName, withDuration)
    }

    internal fun isAutoTracked(eventType: Int) = options != null && (options.autoTrackEventType and eventType) != 0

    internal fun track(eventName: String, properties: JSONObject?) {
        if (options == null) return
        val merged = synchronized(superProperties) { JSONObject(superProperties.toString()) }
        properties?.keys()?.forEach { merged.put(it, properties.get(it)) }
        val event = JSONObject().put("event", eventName).put("properties", merged)
        trackedEvents.add(event)
        if (options.logEnabled) Log.i("SA.SensorsDataAPI", event.toString())
    }

    companion object {
        internal const val APP_CLICK = 1 shl 2
        private val notStarted = SensorsDataAPI(null)

        @Volatile
        private var instance: SensorsDataAPI? = null

        @JvmStatic
        fun startWithConfigOptions(context: Context, options: SAConfigOptions) {
            if (instance == null) instance = SensorsDataAPI(options)
        }

        @JvmStatic
        fun sharedInstance(): SensorsDataAPI = instance ?: notStarted
    }
}
