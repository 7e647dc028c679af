// Stand-in for Sensors Data's click auto-tracking hook (com.sensorsdata.analytics.android.autotrack.aop): a
// click becomes an $AppClick event in the stand-in SensorsDataAPI, when click auto-tracking was configured.
package com.sensorsdata.analytics.android.autotrack.aop

import android.view.View
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object SensorsDataAutoTrackHelper {
    @JvmStatic
    fun trackViewOnClick(view: View?) {
        val api = SensorsDataAPI.sharedInstance()
        if (view == null || !api.isAutoTracked(SensorsDataAPI.APP_CLICK)) return
        val properties = JSONObject().put("\$element_type", view.javaClass.simpleName)
        if (view.id != View.NO_ID) {
            runCatching { properties.put("\$element_id", view.resources.getResourceEntryName(view.id)) }
        }
        (view as? TextView)?.text?.let { properties.put("\$element_content", it.toString()) }
        api.track("\$AppClick", properties)
    }
}
