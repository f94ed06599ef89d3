/*
 * Static helpers for the GPay flow. Their main shared state is one static PayUProgressDialog that
 * showProgressDialog creates or reuses and dismissProgressDialog closes and clears, so the two
 * must be paired across activities. Other helpers build and parse ampersand-separated key=value
 * strings, join WebView cookies into a header value that openPaymentConnection accepts, and open
 * that POST connection. loadServiceUrls writes the web-service and post URLs into GpayConfig, so
 * it must run before code reads them from there.
 */
package com.payu.gpay.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;

import com.payu.socketverification.widgets.PayUProgressDialog;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;

/**
 * Helper class to all utilities required in the GPay SDK like progress dialog, getting cookies etc.
 *
 */
public final class GpayHelpers {

    /**
     * Progress dialog to show up and be dismissed behind the scenes.
     */
    public static PayUProgressDialog progressDialog;

    /**
     * Reads the cookies stored for the payment host and joins them as name=value pairs.
     *
     * @return the cookie header
     */
    public static String getCookieHeader() {
        // Stays empty when there are no cookies or when reading them fails, so the caller gets an
        // empty string rather than null.
        StringBuilder cookieValues = new StringBuilder();
        try {

            String cookies = CookieManager.getInstance().getCookie("https://secure.gateway.example");
            if (cookies != null) {
                String[] cookiePairs = cookies.split(";");
                for (String cookie : cookiePairs) {
                    // Splitting with limit 2 keeps any '=' inside a value. For example, "a=1;
                    // b=x=y" is rebuilt as "a=1; b=x=y", including the space after each ';'.
                    String[] cookieVals = cookie.split("=", 2);
                    cookieValues.append(cookieVals[0]).append(cookieVals.length > 1 ? "=" + cookieVals[1] : "").append(";");
                }
            }
            if (cookieValues.length() > 0) {
                // Drops the trailing ';' appended after the last pair.
                cookieValues = new StringBuilder(cookieValues.substring(0, cookieValues.length() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cookieValues.toString();
    }

    /**
     * Builds and returns the POST body string.
     *
     * @param postValues the post values
     * @return the post string
     */
    public static String buildQueryString(final HashMap<String, String> postValues) {
        StringBuilder stringBuffer = new StringBuilder();
        // The order follows HashMap iteration, not insertion order. Keys and values are appended
        // as given.
        for (final String key : postValues.keySet()) {
            stringBuffer.append(key).append("=").append(postValues.get(key)).append("&");
        }

        final int lastIndexOfAmpercent = stringBuffer.lastIndexOf("&");
        // An empty map has no '&', so lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        return stringBuffer.toString().substring(0, lastIndexOfAmpercent);
    }

    /**
     * Method to split a comma separated string into a list of values.
     *
     * @param commaSeparatedString the values separated by commas
     * @return the list of values, or null for a null or empty string
     */
    public static ArrayList splitCommaList(final String commaSeparatedString) {
        if (commaSeparatedString != null && commaSeparatedString.length() > 0) {
            // String.split drops trailing empty chunks and nothing is trimmed: "a, b,," gives
            // ["a", " b"].
            final String[] stringChunks = commaSeparatedString.split(",");
            final ArrayList tempList = new ArrayList<>(Arrays.asList(stringChunks));
            // The loop only turns each item into text and runs the verbose check; the list is
            // returned unchanged.
            for (int i = 0; i < tempList.size(); i++) {
                Objects.toString(tempList.get(i));
                CommonUtils.logIfVerbose();
            }
            return tempList;
        }
        return null;
    }

    /**
     * Opens a POST connection to the payment endpoint.
     *
     * @param cookies cookie header to send, if not null
     * @return the connection, or null if it could not be opened
     */
    public static HttpsURLConnection openPaymentConnection(final String cookies) {
        HttpsURLConnection connection = null;
        try {
            final URL url = new URL("https://secure.gateway.example/paytxn");

            // This only creates the connection; no request is sent until the caller writes the
            // body or reads the response.
            connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }

            // Lets the caller write the form body to the connection's output stream.
            connection.setDoOutput(true);
        } catch (final Exception exception) {
            // A failure after openConnection still returns the partly configured connection; only
            // a failure before it returns null.
            exception.printStackTrace();
        }
        return connection;
    }

    /**
     * Method to dismiss the progress dialog.
     */
    public static void dismissProgressDialog(final Activity activity) {
        final WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);
        // Only dismisses while the activity is alive and the dialog is showing. Otherwise the
        // static dialog is kept and will be reused by the next showProgressDialog.
        if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing() && !activityWeakReference.get().isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                    // Clearing the field makes the next show create a new dialog for its own
                    // activity. If dismiss throws, the field keeps the old dialog.
                    progressDialog = null;
                } catch (final IllegalArgumentException | WindowManager.BadTokenException exception) {
                    if (exception.getMessage() != null) {
                        exception.getMessage();
                        CommonUtils.logIfVerbose();
                    }
                }
            }
        }
    }

    /**
     * Method to show the progress dialog.
     *
     * @param activity the activity
     */
    public static void showProgressDialog(final Activity activity, final View customDialog) {
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing() && !activityWeakReference.get().isDestroyed()) {
            // An existing dialog is reused even for a different activity, because it is created
            // only when the static field is null.
            if (progressDialog == null) {
                progressDialog = new PayUProgressDialog(activityWeakReference.get(), customDialog);
            }

            // Default settings are applied only when no custom view was given.
            if (customDialog == null) {
                progressDialog.setPayUDialogSettings(activityWeakReference.get());
            }
            // Not cancelable, so the dialog stays until dismissProgressDialog runs, for example
            // from the VERIFY reply handler.
            progressDialog.setCancelable(false);
            try {
                progressDialog.show();
            } catch (IllegalStateException | WindowManager.BadTokenException exception) {
                if (exception.getMessage() != null) {
                    exception.getMessage();
                    CommonUtils.logIfVerbose();
                }
            }
        }
    }

    /**
     * Loads and initialised the service URLs from package meta-data. Default to predefined values
     * in case the meta-data be not available.
     *
     * @param activity the activity whose package meta-data is read
     */
    public static void loadServiceUrls(final Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA
            );
            // A manifest with no meta-data falls back to Bundle.EMPTY, so both URLs take their
            // defaults instead of failing.
            Bundle bundle = applicationInfo.metaData != null ? applicationInfo.metaData : Bundle.EMPTY;
            // The fixed path is appended to whatever base is configured, so a meta-data value
            // should be a bare base URL.
            String web_service_url = bundle.getString(
                    "payu_web_service_url",
                    "https://info.gateway.example"
            ) + "/merchant/postservice.php?form=2";

            String post_url = bundle.getString(
                    "payu_post_url",
                    "https://secure.gateway.example"
            ) + "/_payment";
            GpayConfig.SINGLETON.setWebServiceUrl(web_service_url);
            GpayConfig.SINGLETON.setPostUrl(post_url);
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
            CommonUtils.logIfVerbose();
            e.printStackTrace();
        }


    }

    /**
     * Parses an ampersand separated key=value response string.
     *
     * @param responseString the response string
     * @return the parsed values, empty for a null string
     */
    public static HashMap<String, String> parseQueryString(final String responseString) {
        final HashMap<String, String> queryUrlHashMap = new HashMap<String, String>();
        if (responseString != null) {
            // StringTokenizer skips empty tokens, so "a=1&&b=2" yields only the two pairs.
            final StringTokenizer st = new StringTokenizer(responseString, "&");

            int length = st.countTokens();
            CommonUtils.logIfVerbose();
            while (st.hasMoreTokens()) {
                // Splits on every '=' with no limit: "k=a=b" keeps only "a", "k" alone maps to "",
                // and a bare "=" splits into an empty array and is skipped.
                String[] queryValue = st.nextToken().split("=");
                if (queryValue != null && queryValue.length > 0) {
                    String queryKey = queryValue[0];
                    if (queryKey != null) {
                        // A repeated key keeps the value from its last occurrence.
                        queryUrlHashMap.put(queryKey, queryValue.length>1? queryValue[1]:"");
                    }
                }
            }
        }
        return queryUrlHashMap;
    }
}
