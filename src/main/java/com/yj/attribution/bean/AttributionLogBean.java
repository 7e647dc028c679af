/*
 * Holds one attribution log record as plain mutable fields: a step, source and link, two long
 * times, a type label and a request order, each with a getter and setter, plus a toString that
 * renders them all. No method does more than read or write one field, so fields may be set in any
 * order, and any left unset keep Java defaults: null for strings, 0 for numbers.
 */
package com.yj.attribution.bean;

import java.io.Serializable;

public class AttributionLogBean implements Serializable {
    private String        attribution_step;
    private String        attribution_source;
    private String        attribution_link;
    private long          attribution_time;
    private long        responseTime;
    private String  type;
    /**
     * The explicit 0 matches Java's default, so an order that was never set still reads 0.
     */
    private int          requestOrder = 0;

    /**
     * The accessors keep the underscore, so JavaBeans introspection names this property
     * attribution_step; renaming the method changes that name for any tool that reads getters.
     */
    public String getAttribution_step() {
        return attribution_step;
    }

    public void setAttribution_step(String attribution_step) {
        this.attribution_step = attribution_step;
    }

    public String getAttribution_source() {
        return attribution_source;
    }

    public void setAttribution_source(String attribution_source) {
        this.attribution_source = attribution_source;
    }

    public String getAttribution_link() {
        return attribution_link;
    }

    public void setAttribution_link(String attribution_link) {
        this.attribution_link = attribution_link;
    }

    public long getAttribution_time() {
        return attribution_time;
    }

    public void setAttribution_time(long attribution_time) {
        this.attribution_time = attribution_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRequestOrder() {
        return requestOrder;
    }

    public void setRequestOrder(int requestOrder) {
        this.requestOrder = requestOrder;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are printed bare; a null string prints
        // as 'null' in quotes, which looks the same as the text null.
        return "AttributionLogBean{" +
                "attribution_step='" + attribution_step + '\'' +
                ", attribution_source='" + attribution_source + '\'' +
                ", attribution_link='" + attribution_link + '\'' +
                ", attribution_time=" + attribution_time +
                ", responseTime=" + responseTime +
                ", type='" + type + '\'' +
                ", requestOrder=" + requestOrder +
                '}';
    }
}
