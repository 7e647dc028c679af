// Stand-in for the attribution SDK's CustomAttributionManager (com.yj.attribution; only the beans under bean/
// are the app's own). The attribution server can't be reached here, so each report the app requests is recorded
// in memory, per user, as an AttributionLogBean, and answered here as the server would: a report that carries a
// deep link matches (a CustomAttributionBean with that deepLink), one without doesn't.
package com.yj.attribution;

import com.yj.attribution.bean.AttributionLogBean;
import com.yj.attribution.bean.CustomAttributionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomAttributionManager {
    private static final CustomAttributionManager INSTANCE = new CustomAttributionManager();
    private final Map<String, List<AttributionLogBean>> reports = new ConcurrentHashMap<>();
    private int requestOrder = 0;
    private AttributionListener listener;

    /** The app's handlers of the attribution answer. */
    public interface AttributionListener {
        void onMatch(CustomAttributionBean bean);

        void onNotMatch();
    }

    public static CustomAttributionManager getInstance() {
        return INSTANCE;
    }

    public void setAttributionListener(AttributionListener listener) {
        this.listener = listener;
    }

    public void requestAttributionReport(String userId, int step, String link) {
        record(userId, String.valueOf(step), null, link);
    }

    public void requestAttributionReport(String userId, int step, int source, String link) {
        record(userId, String.valueOf(step), String.valueOf(source), link);
    }

    /** The reports recorded for userId, oldest first. Only tests read it. */
    public List<AttributionLogBean> getReports(String userId) {
        List<AttributionLogBean> list = reports.get(String.valueOf(userId));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private synchronized void record(String userId, String step, String source, String link) {
        AttributionLogBean log = new AttributionLogBean();
        log.setAttribution_step(step);
        log.setAttribution_source(source);
        log.setAttribution_link(link);
        log.setAttribution_time(System.currentTimeMillis());
        log.setRequestOrder(++requestOrder);
        reports.computeIfAbsent(String.valueOf(userId), k -> new CopyOnWriteArrayList<>()).add(log);
        if (listener == null) return;
        if (link == null || link.isEmpty()) {
            listener.onNotMatch();
        } else {
            CustomAttributionBean bean = new CustomAttributionBean();
            bean.setDeepLink(link);
            listener.onMatch(bean);
        }
    }
}
