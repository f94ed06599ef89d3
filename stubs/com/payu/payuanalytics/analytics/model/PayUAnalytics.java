// Stand-in for PayU analytics' logger (not served).
package com.payu.payuanalytics.analytics.model;

public class PayUAnalytics extends BaseAnalytics {
}
