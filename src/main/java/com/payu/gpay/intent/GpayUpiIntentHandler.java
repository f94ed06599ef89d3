/*
 * Starts the Google Pay UPI app through an intent and, in a separate call, posts a payment outcome
 * to the server and passes the server's verdict to the registered GPay callback. verifyTransaction
 * stores the activity, shows the shared progress dialog and runs a PayUNetworkAsyncTask tagged
 * VERIFY, with this object as the listener. onPayuNetworkAsyncTaskResponse then dismisses the
 * dialog, decodes the Base64 JSON reply, chooses success or failure and finishes the activity. All
 * of these steps share the weak activityRef, so each one checks again that the activity still
 * exists.
 */
package com.payu.gpay.intent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.payu.gpay.GpayRequestData;
import com.payu.gpay.utils.CommonUtils;
import com.payu.gpay.utils.GpayConfig;
import com.payu.gpay.utils.GpayHelpers;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launches the UPI intent for Google Pay and verifies the transaction result with the server,
 * reporting success or failure through the registered callback.
 */
public final class GpayUpiIntentHandler implements PayuNetworkAsyncTaskInterface {

    /**
     * Reference of the activity.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Last form body built by verifyTransaction, kept after the request is sent.
     */
    public String requestBody;

    /**
     * Instantiates a new handler.
     *
     * @param activity the activity
     */
    public GpayUpiIntentHandler(Activity activity) {
        // An activity that is already finishing leaves activityRef null, so a later
        // launchUpiIntent reports the "Unable to find Gpay UPI App." error instead of starting
        // anything.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Method to verify the transaction by POSTing the result of the payment to the server.
     * @param action cancel, fail or any other value for finish
     * @param failureReason reason sent along with the request
     * @param context the activity showing the progress dialog
     * @param requestData holds the url to post to
     * @param paymentType payment type sent along with the request
     */
    public final void verifyTransaction(String action, String failureReason, Activity context, GpayRequestData requestData, String paymentType) {
        // With a finishing or destroyed activity nothing happens at all: no dialog, no request and
        // no callback.
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            activityRef = new WeakReference<>(context);
            //Sanity checks to show the progress dialog.
            if (activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                GpayHelpers.showProgressDialog(activityRef.get(), GpayConfig.SINGLETON.getPayUCustomDialogView());
            }
            String value = "finish";
            // action must not be null. The match ignores case, and any value other than cancel or
            // fail maps to "finish".
            if (action.equalsIgnoreCase("cancel")) {
                value = "cancelTxn";
            } else if (action.equalsIgnoreCase("fail")) {
                value = "failTxn";
            }
            // Example: action "FAIL", failureReason "timeout" and paymentType "INTENT" give
            // "action=failTxn&failureReason=timeout&gpay_paymentType=INTENT"; the values are
            // appended exactly as passed.
            StringBuilder data = new StringBuilder();
            data.append("action=").append(value);
            data.append("&");

            data.append("failureReason").append("=");
            data.append(failureReason);
            data.append("&").append("gpay_paymentType").append("=").append(paymentType);

            requestBody = data.toString();

            PayUNetworkAsyncTaskData networkAsyncTaskData = new PayUNetworkAsyncTaskData();

            networkAsyncTaskData.setHttpMethod("POST");
            //Setting the post data.
            networkAsyncTaskData.setPostData(String.valueOf(requestBody));

            CommonUtils.logIfVerbose();
            CommonUtils.logIfVerbose();
            networkAsyncTaskData.setUrl(requestData.url);
            // The "VERIFY" tag is what sends the reply to the matching case in
            // onPayuNetworkAsyncTaskResponse, which this class receives as the listener.
            new PayUNetworkAsyncTask(this, "VERIFY").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, networkAsyncTaskData);
        }
    }

    public final void launchUpiIntent(Intent intent, StringBuilder uri){

        // The URI is set before the resolve check, because resolveActivity matches on the intent's
        // data as well as its action.
        intent.setData(Uri.parse(String.valueOf(uri)));

        //Sanity checks that the activity is still available.
        if (activityRef != null && activityRef.get() != null) {
            //Checking the application capable to open intent for the merchant uri.
            if (intent.resolveActivity(activityRef.get().getPackageManager()) != null) {
                // Request code 103 identifies this launch when the result returns to the
                // activity's onActivityResult.
                activityRef.get().startActivityForResult(intent, 103);
            } else if (GpayConfig.SINGLETON.getPayUGPayCallback() != null) {
                GpayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(103, "Unable to find Gpay UPI App.");
            }
        }
        else {
            // A missing activity is reported with the same code and message as a missing UPI app.
            if (GpayConfig.SINGLETON.getPayUGPayCallback() != null) {
                GpayConfig.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(103, "Unable to find Gpay UPI App.");
            }
        }
    }



    @Override
    public final void onPayuNetworkAsyncTaskResponse(String responseData, String tag) {
        // Tags other than these two are ignored. "updateGpayStatus" only triggers the verbose
        // check.
        switch (tag) {
            case "updateGpayStatus":
                CommonUtils.logIfVerbose();
                break;

            case "VERIFY":
                //Sanity checks to dismiss the progress dialog.
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                    GpayHelpers.dismissProgressDialog(activityRef.get());
                }

                String decodedResponse = null;

                // An empty reply and a reply that is not valid Base64 both leave decodedResponse
                // null, which later leads to the failure branch.
                if (!TextUtils.isEmpty(responseData)) {
                    try {
                        decodedResponse = new String(android.util.Base64.decode(responseData, android.util.Base64.DEFAULT));
                    } catch (IllegalArgumentException e) {
                        //Not valid Base64, treated as no response.
                    }
                    if (decodedResponse != null) {
                        CommonUtils.logIfVerbose();
                    }
                }

                // The status defaults to "failure" and changes only when the decoded JSON has a
                // "result" object with a "status" key. JSON that does not parse, or a "result"
                // that is not an object, throws JSONException and leaves the default in place.
                String status = "failure";
                if (decodedResponse != null && !decodedResponse.isEmpty()) {
                    String Status = "Status";
                    try {
                        JSONObject decodedResponseJSON = new JSONObject(decodedResponse);
                        if (decodedResponseJSON.has("result")) {
                            decodedResponseJSON = decodedResponseJSON.getJSONObject("result");
                            if (decodedResponseJSON.has(Status.toLowerCase())) {
                                status = decodedResponseJSON.getString(Status.toLowerCase());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Any status other than "failure" (ignoring case) counts as success. For example,
                // {"result":{"status":"success"}} calls onPaymentSuccess with the decoded text and
                // a null message.
                if (status.equalsIgnoreCase("failure")) {
                    CommonUtils.logIfVerbose();
                    if (GpayConfig.SINGLETON.getPayUGPayCallback() != null) {
                        GpayConfig.SINGLETON.getPayUGPayCallback().onPaymentFailure(decodedResponse, null);
                    }
                } else {
                    if (GpayConfig.SINGLETON.getPayUGPayCallback() != null) {
                        GpayConfig.SINGLETON.getPayUGPayCallback().onPaymentSuccess(decodedResponse, null);
                    }
                }

                //Sanity checks to finish the activity.
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                    // The activity is finished after either callback, so the callback runs while
                    // the activity is still alive.
                    activityRef.get().finish();
                }
                break;
        }
    }
}
