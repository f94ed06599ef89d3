/*
 * A mutable holder for a crash report that collects app, device, OS and SDK details together with
 * the exception class and stack trace. Most string fields start empty.
 */
package com.payu.crashlogger.request;

import androidx.transition.Transition;

import com.bumptech.glide.load.Key;

public final class CrashReportRequest {

    public String appName = "";

    public String appVersion = "";

    public DeviceInfo deviceInfo;

    public String deviceModel = "";

    public CrashDetails crashDetails;

    /**
     * Unlike the other strings, exceptionClass and stackTrace start null and stay null unless they
     * are assigned.
     */
    public String exceptionClass;

    public String stackTrace;

    public Transition fragmentTransition;

    public Key cacheKey;

    public String osVersion = "";

    public com.bumptech.glide.load.model.ModelLoader modelLoader;

    public com.bumptech.glide.provider.ModelToResourceClassCache modelProvider;

    public String sdkVersion = "";
}
