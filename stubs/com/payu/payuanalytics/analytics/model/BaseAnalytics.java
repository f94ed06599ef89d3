// Stand-in for PayU analytics' base logger (not served): keeps the logged events in memory (nothing is sent).
package com.payu.payuanalytics.analytics.model;

import java.util.ArrayList;
import java.util.List;

public class BaseAnalytics {
    public final List<String> events = new ArrayList<>();

    public void log(String event) {
        events.add(event);
    }
}
