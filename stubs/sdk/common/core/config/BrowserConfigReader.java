// Stand-in for PayU's browser-config reader (not served): a setting of the custom browser's config by name.
package sdk.common.core.config;

import com.payu.custombrowser.bean.CustomBrowserConfig;
import com.payu.custombrowser.util.BrowserEventBuilder;

public final class BrowserConfigReader {
    private BrowserConfigReader() {
    }

    /** "key" gives the merchant key, "txnId" the transaction id; other names give null. */
    public static String readValue(CustomBrowserConfig config, BrowserEventBuilder builder, String name) {
        switch (name) {
            case "key": return config.merchantKey;
            case "txnId": return config.transactionId;
            default: return null;
        }
    }
}
