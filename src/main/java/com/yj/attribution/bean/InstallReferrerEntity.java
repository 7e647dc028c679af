/*
 * Maps a JSON object with snake_case keys onto Java fields through Gson's @SerializedName, so a
 * key such as ad_id lands in adId, and exposes each field through a plain getter and setter. Gson
 * binds by field, so the annotations decide the JSON names and the accessor names play no part in
 * that mapping.
 */
package com.yj.attribution.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstallReferrerEntity implements Serializable {
    /**
     * This field has no annotation, so Gson matches it under its own name, app.
     */
    private String app;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    /**
     * Ids are long: a missing key leaves 0, not null, so an absent id reads the same as an id of
     * 0, and an id outside the signed 64-bit range cannot be held.
     */
    @SerializedName("ad_id")
    private long adId;
    /**
     * Text fields stay null, not empty, when their key is absent.
     */
    @SerializedName("ad_objective_name")
    private String adObjectiveName;
    @SerializedName("adgroup_id")
    private long adgroupId;
    @SerializedName("adgroup_name")
    private String adgroupName;
    @SerializedName("campaign_id")
    private long campaignId;
    @SerializedName("campaign_name")
    private String campaignName;
    @SerializedName("campaign_group_id")
    private long campaignGroupId;
    @SerializedName("campaign_group_name")
    private String campaignGroupName;
    @SerializedName("account_id")
    private long accountId;
    /**
     * Missing flags stay false, so an absent is_instagram or is_an key reads the same as an
     * explicit false.
     */
    @SerializedName("is_instagram")
    private boolean isInstagram;
    @SerializedName("is_an")
    private boolean isAn;
    @SerializedName("publisher_platform")
    private String publisherPlatform;
    /**
     * The Java name keeps its underscore, but the annotation already fixes the JSON key, so
     * renaming the field would not change which key Gson reads.
     */
    @SerializedName("platform_position")
    private String platform_position;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getAdObjectiveName() {
        return adObjectiveName;
    }

    public void setAdObjectiveName(String adObjectiveName) {
        this.adObjectiveName = adObjectiveName;
    }

    public long getAdgroupId() {
        return adgroupId;
    }

    public void setAdgroupId(long adgroupId) {
        this.adgroupId = adgroupId;
    }

    public String getAdgroupName() {
        return adgroupName;
    }

    public void setAdgroupName(String adgroupName) {
        this.adgroupName = adgroupName;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public long getCampaignGroupId() {
        return campaignGroupId;
    }

    public void setCampaignGroupId(long campaignGroupId) {
        this.campaignGroupId = campaignGroupId;
    }

    public String getCampaignGroupName() {
        return campaignGroupName;
    }

    public void setCampaignGroupName(String campaignGroupName) {
        this.campaignGroupName = campaignGroupName;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public boolean isInstagram() {
        return isInstagram;
    }

    public void setInstagram(boolean instagram) {
        isInstagram = instagram;
    }

    public boolean isAn() {
        return isAn;
    }

    public void setAn(boolean an) {
        isAn = an;
    }

    public String getPublisherPlatform() {
        return publisherPlatform;
    }

    public void setPublisherPlatform(String publisherPlatform) {
        this.publisherPlatform = publisherPlatform;
    }

    public String getPlatform_position() {
        return platform_position;
    }

    public void setPlatform_position(String platform_position) {
        this.platform_position = platform_position;
    }
}
