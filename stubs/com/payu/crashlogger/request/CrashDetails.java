// Stand-in for PayU crash logger's CrashDetails (not served): named by the crash report only.
package com.payu.crashlogger.request;

public final class CrashDetails {
}
