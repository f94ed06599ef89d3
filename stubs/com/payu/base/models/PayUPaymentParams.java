// Stand-in for PayU's PayUPaymentParams (billing SDK, not served): the builder setters the app calls
// and the values the checkout stand-in reads.
package com.payu.base.models;

import java.util.HashMap;

public final class PayUPaymentParams {
    private String amount;
    private String key;
    private String productInfo;
    private String transactionId;
    private String firstName;
    private String email;
    private HashMap<String, Object> additionalParams;
    private String userCredential;
    private PayUSIParams payUSIParams;
    private String additionalCharges;
    private String splitPaymentDetails;
    private String percentageAdditionalCharges;

    public String getAmount() {
        return amount;
    }

    public String getKey() {
        return key;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public HashMap<String, Object> getAdditionalParams() {
        return additionalParams;
    }

    public String getUserCredential() {
        return userCredential;
    }

    public PayUSIParams getPayUSIParams() {
        return payUSIParams;
    }

    public String getAdditionalCharges() {
        return additionalCharges;
    }

    public String getSplitPaymentDetails() {
        return splitPaymentDetails;
    }

    public String getPercentageAdditionalCharges() {
        return percentageAdditionalCharges;
    }

    /** The stand-in pays nothing, so production mode, phone and return URLs are taken and not used. */
    public static final class Builder {
        private final PayUPaymentParams params = new PayUPaymentParams();

        public Builder setAmount(String amount) {
            params.amount = amount;
            return this;
        }

        public Builder setIsProduction(boolean isProduction) {
            return this;
        }

        public Builder setKey(String key) {
            params.key = key;
            return this;
        }

        public Builder setProductInfo(String productInfo) {
            params.productInfo = productInfo;
            return this;
        }

        public Builder setPhone(String phone) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            params.transactionId = transactionId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            params.firstName = firstName;
            return this;
        }

        public Builder setEmail(String email) {
            params.email = email;
            return this;
        }

        public Builder setSurl(String surl) {
            return this;
        }

        public Builder setFurl(String furl) {
            return this;
        }

        public Builder setUserCredential(String userCredential) {
            params.userCredential = userCredential;
            return this;
        }

        public Builder setAdditionalParams(HashMap<String, Object> additionalParams) {
            params.additionalParams = additionalParams;
            return this;
        }

        public Builder setPayUSIParams(PayUSIParams payUSIParams) {
            params.payUSIParams = payUSIParams;
            return this;
        }

        public Builder setAdditionalCharges(String additionalCharges) {
            params.additionalCharges = additionalCharges;
            return this;
        }

        public Builder setSplitPaymentDetails(String splitPaymentDetails) {
            params.splitPaymentDetails = splitPaymentDetails;
            return this;
        }

        public Builder setPercentageAdditionalCharges(String percentageAdditionalCharges) {
            params.percentageAdditionalCharges = percentageAdditionalCharges;
            return this;
        }

        public PayUPaymentParams build() {
            return params;
        }
    }
}
