// Stand-in for the PayU custom browser's analytics event builder (not served): one event as JSON text.
package com.payu.custombrowser.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserEventBuilder {
    public static String buildEvent(Context context, String key, String value, String bank, String merchantKey, String txnId, String pageType) {
        try {
            return new JSONObject().put("event_key", key).put("event_value", value).put("bank", bank)
                    .put("merchant_key", merchantKey).put("txnid", txnId).put("page_type", pageType).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
