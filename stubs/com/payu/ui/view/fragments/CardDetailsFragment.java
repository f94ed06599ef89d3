// Stand-in for the PayU card-details fragment (not served): keeps each field's latest text by view id.
package com.payu.ui.view.fragments;

import java.util.HashMap;
import java.util.Map;

public class CardDetailsFragment {
    public final Map<Integer, String> fields = new HashMap<>();

    public void onFieldChanged(Integer viewId, String text) {
        fields.put(viewId, text);
    }
}
