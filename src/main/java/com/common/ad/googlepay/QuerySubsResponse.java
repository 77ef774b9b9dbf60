package com.common.ad.googlepay;

import androidx.annotation.Keep;

import java.util.List;

/** The older endpoint's answer: one status a subscription asked about. */
@Keep
public class QuerySubsResponse extends NetResultBean {

    private List<SubsStatus> data;

    public List<SubsStatus> getData() {
        return data;
    }

    /** status 1: active, 0: not paid or expired; expiresDate in milliseconds, 0 where none. */
    @Keep
    public static class SubsStatus {
        private String subscriptionId;
        private String purchaseToken;
        private int status;
        private long expiresDate;

        public String getSubscriptionId() {
            return subscriptionId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public int getStatus() {
            return status;
        }

        public long getExpiresDate() {
            return expiresDate;
        }
    }
}
