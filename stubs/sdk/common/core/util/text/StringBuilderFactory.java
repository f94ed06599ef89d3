// Stand-in for PayU's StringBuilderFactory (not served).
package sdk.common.core.util.text;

public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
