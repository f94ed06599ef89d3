package com.payu.crashlogger.request;

import androidx.transition.v;

import com.bumptech.glide.load.engine.s;

/**
 * Plain holder: string fields start empty rather than null until overwritten, while object fields
 * stay null until set.
 */
public final class CrashReportRequest {

    public String appName = "";

    public String appVersion = "";

    public DeviceInfo deviceInfo;

    public String deviceModel = "";

    public CrashDetails crashDetails;

    public String exceptionClass;

    public String stackTrace;

    public v fragmentTransition;

    public s cacheKey;

    public String osVersion = "";

    public com.bumptech.glide.load.model.v modelLoader;

    public com.bumptech.glide.provider.b modelProvider;

    public String sdkVersion = "";
}
