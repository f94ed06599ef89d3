/*
 * A mutable holder for a crash log upload with its analytics config, message, token, timestamp and
 * URL; the string fields start empty.
 */
package com.payu.crashlogger.request;

import sdk.common.core.AnalyticsConfig;

public final class CrashLogRequest {

    public AnalyticsConfig analyticsConfig;

    public String message = "";

    public String token = "";

    public Long timestamp;

    public String url = "";
}
