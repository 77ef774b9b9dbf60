/*
 * Builds one subscription status query for the older endpoint. It carries the package, a list of
 * product id and purchase token pairs, and app and device facts, each set through its own setter.
 * @Keep on both classes stops code shrinking from removing or renaming them and their fields.
 */
package com.common.ad.googlepay;

import androidx.annotation.Keep;

import java.util.List;

/** The older endpoint's subscription status request. */
@Keep
public class QuerySubsRequest {

    private String pkg;
    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show in this request.
     */
    private List<QueryItem> spList;
    private String appId;
    private String gameId;
    private String appVer;
    private String chnl;
    private String model;
    private String osVer;
    private String deviceId;
    private String instVer;

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSpList(List<QueryItem> spList) {
        this.spList = spList;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstVer(String instVer) {
        this.instVer = instVer;
    }

    /** One subscription to ask about: its product and the purchase token that bought it. */
    @Keep
    public static class QueryItem {
        /**
         * Both fields are final and set only in the constructor, so a QueryItem cannot change once
         * it is built.
         */
        private final String subscriptionId;
        private final String purchaseToken;

        public QueryItem(String subscriptionId, String purchaseToken) {
            this.subscriptionId = subscriptionId;
            this.purchaseToken = purchaseToken;
        }

        public String getSubscriptionId() {
            return subscriptionId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }
}
