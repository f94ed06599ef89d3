/*
 * Receives payment outcomes from JavaScript running in a WebView and turns them into a call on the
 * registered GPay callback or, for a cancel, an activity result, and then finishes the hosting
 * activity. The onPayu* methods store the outcome flag and raw response in shared fields and start
 * a GpayResultTimer. onSuccess and onFailure store a status message and report at once through
 * notifyResultAndFinish, which reads those fields. Because isSuccess starts as false, a success
 * callback needs onPayuSuccess to run before the report. JavascriptInterface methods run off the
 * main thread, so all activity work is posted with runOnUiThread.
 */
package com.payu.gpay.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.webkit.JavascriptInterface;

import com.payu.gpay.GpayStrings;
import com.payu.gpay.utils.CommonUtils;
import com.payu.gpay.utils.GpayConfig;

/**
 * JavaScript bridge that receives the payment result from the web page and reports it
 * through the registered callback.
 */
public final class GpayResultBridge {

    /**
     * Timer that delays reporting the result.
     */
    public CountDownTimer timer;

    /**
     * The Success.
     */
    public Boolean isSuccess = false;

    /**
     * The Response data.
     */
    public String responseData;

    /**
     * The Status message.
     */
    public String statusMessage;

    /**
     * Activity hosting the payment page.
     */
    public Activity activity;

    /**
     * Instantiates a new bridge.
     *
     * @param activity the activity
     */
    public GpayResultBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Entry point for pages that cancel without data; behaves like onCancel(String) with empty
     * data.
     */
    @JavascriptInterface
    public void onCancel() {
        CommonUtils.logIfVerbose();
        onCancel("");
    }

    /**
     * Entry point for pages that report success without a message; the report still uses whatever
     * isSuccess and responseData already hold.
     */
    @JavascriptInterface
    public void onSuccess() {
        CommonUtils.logIfVerbose();
        onSuccess("");
    }

    @JavascriptInterface
    public void onFailure(String message) {
        CommonUtils.logIfVerbose();
        statusMessage = message;
        notifyResultAndFinish();
    }

    @JavascriptInterface
    public void onPayuFailure(String result) {
        CommonUtils.logIfVerbose();
        // The outcome fields are written only while an activity is attached, but the timer below
        // is started either way.
        if (activity != null) {
            isSuccess = false;
            responseData = result;
        }
        // The timer reference is kept so that notifyResultAndFinish can cancel it if a report
        // happens first.
        timer = new GpayResultTimer(this).start();
    }

    @JavascriptInterface
    public void onPayuSuccess(String result) {
        CommonUtils.logIfVerbose();
        // Sets the flag that makes notifyResultAndFinish choose onPaymentSuccess.
        isSuccess = true;
        responseData = result;
        CommonUtils.logIfVerbose();
        timer = new GpayResultTimer(this).start();
    }

    public final void notifyResultAndFinish() {
        // Stops any pending GpayResultTimer so that a report already under way is not followed by
        // a second timed one.
        if (timer != null) {
            timer.cancel();
        }

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Callbacks and finish() must run on the UI thread, while this method may be called
            // from the JavaScript bridge thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the Runnable because the activity can start finishing
                    // between posting and running.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        // isSuccess picks the callback; both branches pass the same responseData
                        // and statusMessage, either of which may be null.
                        if (isSuccess) {
                            if (GpayConfig.SINGLETON.getPayUGPayCallback() != null) {
                                GpayConfig.SINGLETON.getPayUGPayCallback().onPaymentSuccess(responseData, statusMessage);
                            }
                        } else {
                            if (GpayConfig.SINGLETON.getPayUGPayCallback() != null) {
                                GpayConfig.SINGLETON.getPayUGPayCallback().onPaymentFailure(responseData, statusMessage);
                            }
                        }
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.finish();
                        }
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void onCancel(String data) {
        CommonUtils.logIfVerbose();
        //Sanity checks to Finish the activity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            //Creating the intent to return back to Calling activity.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        Intent returningIntent = new Intent();
                        returningIntent.putExtra(activity.getString(GpayStrings.payu_network_result), data);
                        activity.setResult(Activity.RESULT_CANCELED, returningIntent);

                        //Sanity checks to finish the activity.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.finish();
                        }
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void onSuccess(String message) {
        CommonUtils.logIfVerbose();
        statusMessage = message;
        notifyResultAndFinish();
    }
}
