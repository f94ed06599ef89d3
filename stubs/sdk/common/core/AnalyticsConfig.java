// Stand-in for PayU's analytics SDK config (not served): named by the crash-log request only.
package sdk.common.core;

public final class AnalyticsConfig {
}
