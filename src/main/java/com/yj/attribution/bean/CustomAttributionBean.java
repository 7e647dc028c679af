/*
 * Bundles one attribution result into a Serializable object graph. The outer bean holds a validity
 * flag, a channel type, a deep link, a type label and the fbp and fpc strings, and points to three
 * nested static beans: campaign details, first attribution data and last attribution data. The
 * outer references start null, so a caller must build and set each nested bean before reading
 * through it. FirstAttributionExtend and LastAttributionExtend have the same fifteen fields,
 * prefixed first and last. Their Self account, ad, ad set, campaign and time fields match
 * CampaignDetailBean's fields by name and type, and every member only reads or writes one field,
 * with no checks.
 */
package com.yj.attribution.bean;

import java.io.Serializable;

public class CustomAttributionBean implements Serializable {
    /**
     * This is null until set, and getCampaignDetails returns this same reference, so changes made
     * through the returned object show in this bean.
     */
    private CampaignDetailBean campaignDetails;
    /**
     * The field spells extend in lower case while its accessors say Extend, so mappers that read
     * fields and mappers that read getters see different property names; renaming either side
     * changes one of them.
     */
    private FirstAttributionExtend firstAttributionextend;
    private LastAttributionExtend lastAttributionextend;
    /**
     * The field is isValid, but the accessors isValid and setValid give the JavaBeans property
     * name valid, so field-based and getter-based mappers also name this one differently.
     */
    private boolean isValid;
    /**
     * The bean never interprets this int code, and since 0 is also the default, a reader cannot
     * tell an unset code from one set to 0.
     */
    private int channelType;
    private String deepLink;
    /**
     * Both fbp and fpc are stored and returned exactly as given; the bean neither parses nor
     * checks them.
     */
    private String fbp;
    private String fpc;
    private String type;

    public CampaignDetailBean getCampaignDetails() {
        return campaignDetails;
    }

    public void setCampaignDetails(CampaignDetailBean campaignDetails) {
        this.campaignDetails = campaignDetails;
    }

    public FirstAttributionExtend getFirstAttributionExtend() {
        return firstAttributionextend;
    }

    public void setFirstAttributionExtend(FirstAttributionExtend firstAttributionextend) {
        this.firstAttributionextend = firstAttributionextend;
    }

    public LastAttributionExtend getLastAttributionExtend() {
        return lastAttributionextend;
    }

    public void setLastAttributionExtend(LastAttributionExtend lastAttributionextend) {
        this.lastAttributionextend = lastAttributionextend;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getFbp() {
        return fbp;
    }

    public void setFbp(String fbp) {
        this.fbp = fbp;
    }

    public String getFpc() {
        return fpc;
    }

    public void setFpc(String fpc) {
        this.fpc = fpc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The class is static, so an instance carries no hidden reference to an outer
     * CustomAttributionBean and can be built, stored and serialized on its own; the same holds for
     * the two extend classes below.
     */
    public static class CampaignDetailBean implements Serializable {
        private String accountId;
        private String campaignName;
        private String adsetName;
        private String adsetId;
        private String adId;
        private String adName;
        private String campaignId;
        /**
         * The country and countryCode fields are separate strings with no link enforced between
         * them, so setting one leaves the other as it was.
         */
        private String country;
        private String countryCode;

        /**
         * The field these accessors use is declared below them; Java resolves instance fields
         * wherever they are declared, so that order has no effect.
         */
        public long getSelfAttributionTime() {
            return selfAttributionTime;
        }

        public void setSelfAttributionTime(long selfAttributionTime) {
            this.selfAttributionTime = selfAttributionTime;
        }

        private long selfAttributionTime;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        public String getAdsetName() {
            return adsetName;
        }

        public void setAdsetName(String adsetName) {
            this.adsetName = adsetName;
        }

        public String getAdsetId() {
            return adsetId;
        }

        public void setAdsetId(String adsetId) {
            this.adsetId = adsetId;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getCampaignId() {
            return campaignId;
        }

        public void setCampaignId(String campaignId) {
            this.campaignId = campaignId;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }
    }

    /**
     * Holds the first-prefixed set; nothing here compares a new value with the stored one, so the
     * bean itself enforces no rule about which install or attribution counts as first.
     */
    public static class FirstAttributionExtend implements Serializable {
        private long firstInstallTime;
        private long firstActiveTime;
        private int firstPlatform;
        private String firstProductLine;
        private String firstCountry;
        private String firstCountryCode;

        /**
         * The firstSelfMediaSource field is an int code the bean does not interpret, and it is the
         * one Self field with no counterpart in CampaignDetailBean.
         */
        public int getFirstSelfMediaSource() {
            return firstSelfMediaSource;
        }

        public void setFirstSelfMediaSource(int firstSelfMediaSource) {
            this.firstSelfMediaSource = firstSelfMediaSource;
        }

        private int firstSelfMediaSource;

        public long getFirstSelfAttributionTime() {
            return firstSelfAttributionTime;
        }

        public void setFirstSelfAttributionTime(long firstSelfAttributionTime) {
            this.firstSelfAttributionTime = firstSelfAttributionTime;
        }

        private long firstSelfAttributionTime;

        public String getFirstSelfAccountId() {
            return firstSelfAccountId;
        }

        public void setFirstSelfAccountId(String firstSelfAccountId) {
            this.firstSelfAccountId = firstSelfAccountId;
        }

        public String getFirstSelfAdId() {
            return firstSelfAdId;
        }

        public void setFirstSelfAdId(String firstSelfAdId) {
            this.firstSelfAdId = firstSelfAdId;
        }

        public String getFirstSelfAdName() {
            return firstSelfAdName;
        }

        public void setFirstSelfAdName(String firstSelfAdName) {
            this.firstSelfAdName = firstSelfAdName;
        }

        public String getFirstSelfAdsetId() {
            return firstSelfAdsetId;
        }

        public void setFirstSelfAdsetId(String firstSelfAdsetId) {
            this.firstSelfAdsetId = firstSelfAdsetId;
        }

        public String getFirstSelfAdsetName() {
            return firstSelfAdsetName;
        }

        public void setFirstSelfAdsetName(String firstSelfAdsetName) {
            this.firstSelfAdsetName = firstSelfAdsetName;
        }

        public String getFirstSelfCampaignId() {
            return firstSelfCampaignId;
        }

        public void setFirstSelfCampaignId(String firstSelfCampaignId) {
            this.firstSelfCampaignId = firstSelfCampaignId;
        }

        public String getFirstSelfCampaignName() {
            return firstSelfCampaignName;
        }

        public void setFirstSelfCampaignName(String firstSelfCampaignName) {
            this.firstSelfCampaignName = firstSelfCampaignName;
        }

        /**
         * All seven strings start null and stay null until their setters run, so the getters
         * return null, not an empty string, for an unset id or name.
         */
        private String firstSelfAccountId;
        private String firstSelfAdId;
        private String firstSelfAdName;
        private String firstSelfAdsetId;
        private String firstSelfAdsetName;
        private String firstSelfCampaignId;
        private String firstSelfCampaignName;




        public long getFirstInstallTime() {
            return firstInstallTime;
        }

        /**
         * The parameter is called oldestInstallTime, but the setter overwrites firstInstallTime
         * without checking and does not keep the smaller of the old and new values; for example,
         * storing 200 after 100 leaves 200.
         */
        public void setFirstInstallTime(long oldestInstallTime) {
            this.firstInstallTime = oldestInstallTime;
        }

        public long getFirstActiveTime() {
            return firstActiveTime;
        }

        /**
         * Follows the same rule as the install time: the last call wins, whatever its value.
         */
        public void setFirstActiveTime(long oldestActiveTime) {
            this.firstActiveTime = oldestActiveTime;
        }

        public int getFirstPlatform() {
            return firstPlatform;
        }

        public void setFirstPlatform(int firstPlatform) {
            this.firstPlatform = firstPlatform;
        }

        public String getFirstProductLine() {
            return firstProductLine;
        }

        public void setFirstProductLine(String firstProductLine) {
            this.firstProductLine = firstProductLine;
        }

        public String getFirstCountry() {
            return firstCountry;
        }

        public void setFirstCountry(String firstCountry) {
            this.firstCountry = firstCountry;
        }

        public String getFirstCountryCode() {
            return firstCountryCode;
        }

        public void setFirstCountryCode(String firstCountryCode) {
            this.firstCountryCode = firstCountryCode;
        }
    }

    /**
     * Has the same fifteen fields and types as FirstAttributionExtend under a last prefix, but no
     * code here converts one into the other; each is filled through its own setters.
     */
    public static class LastAttributionExtend implements Serializable {
        private long lastInstallTime;
        private long lastActiveTime;
        private int lastPlatform;
        private int lastSelfMediaSource;
        /**
         * This timestamp is a raw long; like every time field in this file, it carries no unit or
         * time zone and defaults to 0.
         */
        private long lastSelfAttributionTime;
        private String lastProductLine;
        private String lastCountry;
        private String lastCountryCode;
        private String lastSelfAccountId;
        private String lastSelfAdId;
        private String lastSelfAdName;
        private String lastSelfAdsetId;
        private String lastSelfAdsetName;
        private String lastSelfCampaignId;
        private String lastSelfCampaignName;

        public int getLastSelfMediaSource() {
            return lastSelfMediaSource;
        }

        public void setLastSelfMediaSource(int lastSelfMediaSource) {
            this.lastSelfMediaSource = lastSelfMediaSource;
        }

        public long getLastSelfAttributionTime() {
            return lastSelfAttributionTime;
        }

        public void setLastSelfAttributionTime(long lastSelfAttributionTime) {
            this.lastSelfAttributionTime = lastSelfAttributionTime;
        }

        public String getLastSelfAccountId() {
            return lastSelfAccountId;
        }

        public void setLastSelfAccountId(String lastSelfAccountId) {
            this.lastSelfAccountId = lastSelfAccountId;
        }

        public String getLastSelfAdId() {
            return lastSelfAdId;
        }

        public void setLastSelfAdId(String lastSelfAdId) {
            this.lastSelfAdId = lastSelfAdId;
        }

        public String getLastSelfAdName() {
            return lastSelfAdName;
        }

        public void setLastSelfAdName(String lastSelfAdName) {
            this.lastSelfAdName = lastSelfAdName;
        }

        public String getLastSelfAdsetId() {
            return lastSelfAdsetId;
        }

        public void setLastSelfAdsetId(String lastSelfAdsetId) {
            this.lastSelfAdsetId = lastSelfAdsetId;
        }

        public String getLastSelfAdsetName() {
            return lastSelfAdsetName;
        }

        public void setLastSelfAdsetName(String lastSelfAdsetName) {
            this.lastSelfAdsetName = lastSelfAdsetName;
        }

        public String getLastSelfCampaignId() {
            return lastSelfCampaignId;
        }

        public void setLastSelfCampaignId(String lastSelfCampaignId) {
            this.lastSelfCampaignId = lastSelfCampaignId;
        }

        public String getLastSelfCampaignName() {
            return lastSelfCampaignName;
        }

        public void setLastSelfCampaignName(String lastSelfCampaignName) {
            this.lastSelfCampaignName = lastSelfCampaignName;
        }

        public long getLastInstallTime() {
            return lastInstallTime;
        }

        /**
         * The parameter is named latestInstallTime, yet the setter keeps no maximum: storing 100
         * after 200 leaves 100, so the stored value is simply that of the latest call.
         */
        public void setLastInstallTime(long latestInstallTime) {
            this.lastInstallTime = latestInstallTime;
        }

        public long getLastActiveTime() {
            return lastActiveTime;
        }

        /**
         * Follows the same overwrite rule as lastInstallTime.
         */
        public void setLastActiveTime(long latestActiveTime) {
            this.lastActiveTime = latestActiveTime;
        }

        public int getLastPlatform() {
            return lastPlatform;
        }

        public void setLastPlatform(int lastPlatform) {
            this.lastPlatform = lastPlatform;
        }

        public String getLastProductLine() {
            return lastProductLine;
        }

        public void setLastProductLine(String lastProductLine) {
            this.lastProductLine = lastProductLine;
        }

        public String getLastCountry() {
            return lastCountry;
        }

        public void setLastCountry(String lastCountry) {
            this.lastCountry = lastCountry;
        }

        public String getLastCountryCode() {
            return lastCountryCode;
        }

        /**
         * The code is stored apart from lastCountry, and nothing keeps the two consistent.
         */
        public void setLastCountryCode(String lastCountryCode) {
            this.lastCountryCode = lastCountryCode;
        }
    }
}
