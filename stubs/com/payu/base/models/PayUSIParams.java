// Stand-in for PayU's standing-instruction (SI) parameters (not served): the values the SI hash reads.
package com.payu.base.models;

/**
 * No setter or builder exists here, so each getter gives null and isFreeTrial gives false.
 */
public final class PayUSIParams {
    public enum BillingLimit { ON, BEFORE, AFTER }

    public enum BillingRule { MAX, EXACT }

    private String billingAmount;
    private String billingCurrency;
    private String billingCycle;
    private Integer billingInterval;
    private String paymentStartDate;
    private String paymentEndDate;
    private String remarks;
    private BillingLimit billingLimit;
    private BillingRule billingRule;
    private boolean freeTrial;

    public String getBillingAmount() { return billingAmount; }
    public String getBillingCurrency() { return billingCurrency; }
    public String getBillingCycle() { return billingCycle; }
    public Integer getBillingInterval() { return billingInterval; }
    public String getPaymentStartDate() { return paymentStartDate; }
    public String getPaymentEndDate() { return paymentEndDate; }
    public String getRemarks() { return remarks; }
    public BillingLimit getBillingLimit() { return billingLimit; }
    public BillingRule getBillingRule() { return billingRule; }
    public boolean isFreeTrial() { return freeTrial; }
}
