// Stand-in for PayU's PaymentOption (not served): the bank name and the TPV account details the callers read.
package com.payu.base.models;

public class PaymentOption {
    private String bankName;
    private String accountNumber;
    private String ifscCode;
    private boolean shouldSaveCard;

    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public String getIfscCode() { return ifscCode; }
    public void setIfscCode(String ifscCode) { this.ifscCode = ifscCode; }
    public boolean getShouldSaveCard() { return shouldSaveCard; }
    public void setShouldSaveCard(boolean shouldSaveCard) { this.shouldSaveCard = shouldSaveCard; }
}
