// Stand-in for PayU's StringBuilderFactory (not served).
package sdk.common.core.util.text;

import com.payu.custombrowser.Bank;

public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder create(String prefix) {
        return newBuilder(prefix);
    }

    /** Logs the error's message, after the prefix, to the bank's analytics under the key. */
    public static void reportException(Throwable error, StringBuilder prefix, Bank bank, String key) {
        bank.addEventAnalytics(key, prefix.append(error.getMessage()).toString());
    }
}
