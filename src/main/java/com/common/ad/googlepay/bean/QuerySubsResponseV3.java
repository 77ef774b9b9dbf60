/*
 * Describes the JSON reply to the v3 subscription query as a Gson bean: a result envelope
 * inherited from NetResultBean, a data object, and a list of pay orders. @Keep keeps these classes
 * and their fields from being stripped or renamed by code shrinking, so reflection-based parsing
 * still matches the JSON keys. Readers get each order's fields through getters, and the period end
 * is returned as a formatted string.
 */
package com.common.ad.googlepay.bean;

import app.device.TypeConverter;

import androidx.annotation.Keep;

import com.common.ad.googlepay.NetResultBean;

import java.util.Date;
import java.util.List;

@Keep
public class QuerySubsResponseV3 extends NetResultBean {
    /**
     * Stays null when the reply has no data key.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    @Keep
    public static class DataDTO {
        /**
         * Stays null when the key is absent from the reply, so callers need to check it before
         * iterating.
         */
        private List<PayOrderDtoListDTO> payOrderDtoList;

        public List<PayOrderDtoListDTO> getPayOrderDtoList() {
            return payOrderDtoList;
        }

        public void setPayOrderDtoList(List<PayOrderDtoListDTO> payOrderDtoList) {
            this.payOrderDtoList = payOrderDtoList;
        }

        @Keep
        public static class PayOrderDtoListDTO {
            private String amount;
            private String currency;
            private String deviceId;
            /**
             * Read by getEndTimeOfPeriod as milliseconds since the epoch, and stays 0 if the key
             * is missing.
             */
            private long endTimeOfPeriod;
            private String orderNo;
            private String prodId;
            private String userId;
            private String purchaseToken;
            /**
             * Holds 0 both when the server sends 0 and when the key is absent, because an int
             * field defaults to 0.
             */
            private int isExpired;

            public String getAmount() {
                return amount;
            }

            public String getCurrency() {
                return currency;
            }

            public String getDeviceId() {
                return deviceId;
            }

            /**
             * Returns a formatted string rather than the raw long. new Date(endTimeOfPeriod)
             * treats the value as epoch milliseconds, and TypeConverter.DateHelper.format renders
             * it. A missing value of 0 therefore yields the epoch instant rather than null.
             */
            public String getEndTimeOfPeriod() {
                return TypeConverter.DateHelper.format(new Date(endTimeOfPeriod));
            }

            public int getIsExpired() {
                return isExpired;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getProdId() {
                return prodId;
            }

            public String getPurchaseToken() {
                return purchaseToken;
            }

            public String getUserId() {
                return userId;
            }

            /**
             * Only some fields have setters. deviceId, endTimeOfPeriod, prodId and purchaseToken
             * are filled by Gson through reflection during parsing.
             */
            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setIsExpired(int isExpired) {
                this.isExpired = isExpired;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            @Override
            public String toString() {
                // Prints endTimeOfPeriod as the raw millisecond number, unlike its getter, which
                // formats it.
                return "PayOrderDtoListDTO{" +
                        "amount='" + amount + '\'' +
                        ", currency='" + currency + '\'' +
                        ", deviceId='" + deviceId + '\'' +
                        ", endTimeOfPeriod=" + endTimeOfPeriod +
                        ", orderNo='" + orderNo + '\'' +
                        ", prodId='" + prodId + '\'' +
                        ", userId='" + userId + '\'' +
                        ", purchaseToken='" + purchaseToken + '\'' +
                        ", isExpired=" + isExpired +
                        '}';
            }
        }
    }
}
