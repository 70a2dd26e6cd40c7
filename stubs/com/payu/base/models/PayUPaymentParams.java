// Stand-in for PayU Checkout Pro (in.payu:payu-checkout-pro), which no registry here serves.
package com.payu.base.models;

import java.util.HashMap;

/** Stand-in: the payment request that PayUGateway builds and reads back. */
public final class PayUPaymentParams {
    /**
     * This stub stores isProduction, surl, furl and userCredential but gives no getter for them,
     * unlike the PayU class, whose payment parameters can all be read back as properties.
     */
    private final String amount;
    private final boolean isProduction;
    private final String productInfo;
    private final String key;
    private final String phone;
    private final String transactionId;
    private final String firstName;
    private final String email;
    private final String surl;
    private final String furl;
    private final String userCredential;
    private final HashMap<String, Object> additionalParams;

    private PayUPaymentParams(Builder b) {
        amount = b.amount;
        isProduction = b.isProduction;
        productInfo = b.productInfo;
        key = b.key;
        phone = b.phone;
        transactionId = b.transactionId;
        firstName = b.firstName;
        email = b.email;
        surl = b.surl;
        furl = b.furl;
        userCredential = b.userCredential;
        additionalParams = b.additionalParams;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getKey() {
        return key;
    }

    public String getPhone() {
        return phone;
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

    public static final class Builder {
        private String amount;
        private boolean isProduction;
        private String productInfo;
        private String key;
        private String phone;
        private String transactionId;
        private String firstName;
        private String email;
        private String surl;
        private String furl;
        private String userCredential;
        private HashMap<String, Object> additionalParams = new HashMap<>();

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setIsProduction(boolean isProduction) {
            this.isProduction = isProduction;
            return this;
        }

        public Builder setProductInfo(String productInfo) {
            this.productInfo = productInfo;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setSurl(String surl) {
            this.surl = surl;
            return this;
        }

        public Builder setFurl(String furl) {
            this.furl = furl;
            return this;
        }

        public Builder setUserCredential(String userCredential) {
            this.userCredential = userCredential;
            return this;
        }

        public Builder setAdditionalParams(HashMap<String, Object> additionalParams) {
            this.additionalParams = additionalParams;
            return this;
        }

        /** A payment needs an amount, a key and a transaction id. */
        public PayUPaymentParams build() {
            if (amount == null || key == null || transactionId == null) {
                throw new IllegalStateException("Amount, key and transaction id are mandatory");
            }
            return new PayUPaymentParams(this);
        }
    }
}
