// Stand-in for PayU crash logger's DeviceInfo (not served): named by the crash report only.
package com.payu.crashlogger.request;

public final class DeviceInfo {
}
