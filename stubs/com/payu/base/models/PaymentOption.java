// Stand-in for PayU's PaymentOption (not served): the bank name, the TPV account details and the save-card flag the callers read; parcelable, as the checkout hands it on.
package com.payu.base.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentOption implements Parcelable {
    private String bankName;
    private String accountNumber;
    private String ifscCode;
    private boolean shouldSaveCard;

    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getAccountNumber() { return accountNumber; }
    public String getIfscCode() { return ifscCode; }
    public boolean getShouldSaveCard() { return shouldSaveCard; }
    public void setShouldSaveCard(boolean shouldSaveCard) { this.shouldSaveCard = shouldSaveCard; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bankName);
        out.writeString(accountNumber);
        out.writeString(ifscCode);
        out.writeInt(shouldSaveCard ? 1 : 0);
    }
}
