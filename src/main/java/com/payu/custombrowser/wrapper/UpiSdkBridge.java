/*
 * Connects the custom browser to an optional UPI SDK that is loaded by class name at runtime.
 * initUpiWrapper builds the SDK's UpiWrapper around invocationHandler. The SDK then calls that
 * handler back by method name, and the handler logs an analytics event and forwards the call to
 * the PayUCustomBrowserCallback in the inherited callback field. checkPaymentOptionAvailable here
 * and PackageListDialogFragment.verifyVpa are the calls into the SDK. Both first copy the callback
 * from CustomBrowserStore.SINGLETON, which also records the payment options reported as available
 * or removes failed ones. The public fields analytics, activity, browserConfig and eventBuilder
 * must be assigned by the caller for events to be logged.
 */
package com.payu.custombrowser.wrapper;

import sdk.common.core.config.BrowserConfigReader;
import sdk.common.core.util.text.StringBuilderFactory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.payu.custombrowser.Bank;
import com.payu.custombrowser.PackageListDialogFragment;
import com.payu.custombrowser.PayUCustomBrowserCallback;
import com.payu.custombrowser.bean.CustomBrowserConfig;
import com.payu.custombrowser.bean.CustomBrowserResultData;
import com.payu.custombrowser.bean.CustomBrowserStore;
import com.payu.custombrowser.util.BrowserEventBuilder;
import com.payu.custombrowser.util.PaymentOption;
import com.payu.custombrowser.util.ViewFinder;
import com.payu.payuanalytics.analytics.model.BaseAnalytics;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Objects;

public final class UpiSdkBridge extends BrowserCallbackHolder {
    /**
     * Used only by sendAnalyticsEvent; if it is never assigned, that call fails inside its try
     * block and no event is logged.
     */
    public PayUAnalytics analytics;

    /**
     * The context given to every analytics event sent from the handler.
     */
    public Activity activity;

    public CustomBrowserConfig browserConfig;

    public BrowserEventBuilder eventBuilder;

    /**
     * The SDK's UpiWrapper instance. It is null until initUpiWrapper succeeds, and every call into
     * the SDK is made by reflection on it.
     */
    public Object upiWrapper;

    /**
     * The callback starts null. It is filled from CustomBrowserStore by
     * checkPaymentOptionAvailable or verifyVpa, or by whoever sets the field.
     */
    public UpiSdkBridge() {
        super(null);
    }

    // Receives the UPI SDK's callbacks, logs them and forwards them to the browser callback
    public InvocationHandler invocationHandler = new InvocationHandler() {
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            CustomBrowserResultData customBrowserResultData;
            String optionCode;
            PackageListDialogFragment packageListDialogFragment;
            if (method.getName().equalsIgnoreCase("onPaymentOptionSuccess")) {
                Objects.toString(args[0]);
                ViewFinder.debugLog();
                // Each event in this handler is sent only when browserConfig is set, tagged with
                // the "key" and "txnId" values that BrowserConfigReader reads from it with
                // eventBuilder.
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "success_transaction", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                PayUCustomBrowserCallback browserCallback = (PayUCustomBrowserCallback) callback;
                if (browserCallback != null) {
                    // The payload becomes a string through concatenation, so a null argument
                    // arrives as "null"; the second argument is null for this SDK event.
                    browserCallback.onPaymentSuccess("" + args[0], null);
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionFailure")) {
                Objects.toString(args[0]);
                ViewFinder.debugLog();
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "failure_transaction_onPaymentOptionFailure", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                Objects.toString((PayUCustomBrowserCallback) callback);
                ViewFinder.debugLog();
                PayUCustomBrowserCallback browserCallback = (PayUCustomBrowserCallback) callback;
                if (browserCallback != null) {
                    browserCallback.onPaymentFailure("" + args[0], null);
                }
            } else if (method.getName().equalsIgnoreCase("onUpiErrorReceived")) {
                Objects.toString(args[0]);
                ViewFinder.debugLog();
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "failure_transaction_onUpiErrorReceived", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                Objects.toString((PayUCustomBrowserCallback) callback);
                ViewFinder.debugLog();
                PayUCustomBrowserCallback browserCallback = (PayUCustomBrowserCallback) callback;
                if (browserCallback != null) {
                    // args[0] must be an Integer or the cast throws out of invoke; args[1] is
                    // appended as text, so null becomes "null".
                    browserCallback.onCBErrorReceived((Integer) args[0], StringBuilderFactory.newBuilder("").append(args[1]).toString());
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionInitialisationSuccess")) {
                ViewFinder.debugLog();
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "_onPaymentOptionInitialisationSuccess", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                // Initialisation success is always reported as PhonePe being available, and
                // PhonePe is recorded in the shared store.
                customBrowserResultData = new CustomBrowserResultData();
                customBrowserResultData.setPaymentOption(PaymentOption.PHONEPE);
                Objects.toString(customBrowserResultData.getPaymentOption());
                ViewFinder.debugLog();
                customBrowserResultData.setPaymentOptionAvailable(true);
                PayUCustomBrowserCallback browserCallback = (PayUCustomBrowserCallback) callback;
                if (browserCallback != null) {
                    browserCallback.isPaymentOptionAvailable(customBrowserResultData);
                }
                CustomBrowserStore.SINGLETON.setPaymentOption(PaymentOption.PHONEPE);
            } else if (method.getName().equalsIgnoreCase("isPaymentOptionAvailable")) {
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "isPaymentOptionAvailable", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                ViewFinder.debugLog();
                customBrowserResultData = new CustomBrowserResultData();
                Objects.toString(args[1]);
                Boolean bool = (Boolean) args[0];
                ViewFinder.debugLog();
                // Codes are matched exactly and case-sensitively: "PPINTENT" gives PHONEPE,
                // "SAMPAY" gives SAMSUNGPAY and "Tez" gives TEZ. Any other code leaves the payment
                // option unset, and that unset value is what the store receives below.
                if (args[1].toString().equals("PPINTENT")) {
                    customBrowserResultData.setPaymentOption(PaymentOption.PHONEPE);
                } else if (args[1].toString().equals("SAMPAY")) {
                    customBrowserResultData.setPaymentOption(PaymentOption.SAMSUNGPAY);
                } else if (args[1].toString().equals("Tez")) {
                    customBrowserResultData.setPaymentOption(PaymentOption.TEZ);
                }
                // args[0] must be a Boolean. For example, (true, "SAMPAY") reports SAMSUNGPAY as
                // available and records it in the store.
                customBrowserResultData.setPaymentOptionAvailable((Boolean) args[0]);
                CustomBrowserStore.SINGLETON.setPaymentOption(customBrowserResultData.getPaymentOption());
                // The raw option code is placed in the error message on both outcomes, for example
                // "SAMPAY".
                customBrowserResultData.setErrorMessage("" + args[1]);
                PayUCustomBrowserCallback browserCallback = (PayUCustomBrowserCallback) callback;
                if (browserCallback != null) {
                    browserCallback.isPaymentOptionAvailable(customBrowserResultData);
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentFailure")) {
                Objects.toString(args[0]);
                ViewFinder.debugLog();
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "failure_transaction_onPaymentFailure", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                PayUCustomBrowserCallback browserCallback = (PayUCustomBrowserCallback) callback;
                if (browserCallback != null) {
                    // Unlike onPaymentOptionFailure, both SDK arguments are forwarded here as
                    // strings.
                    browserCallback.onPaymentFailure("" + args[0], "" + args[1]);
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentSuccess")) {
                Objects.toString(args[0]);
                ViewFinder.debugLog();
                // This branch and every later one call the callback without checking it for null,
                // so callback must be set before the SDK raises these events.
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "success_transaction", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                ((PayUCustomBrowserCallback) callback).onPaymentSuccess("" + args[0], "" + args[1]);
            } else if (method.getName().equalsIgnoreCase("onPaymentTerminate")) {
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "onPaymentTerminate", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                ViewFinder.debugLog();
                ((PayUCustomBrowserCallback) callback).onPaymentTerminate();
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionInitialisationSuccess")) {
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "onPaymentOptionInitialisationSuccess", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                ViewFinder.debugLog();
                CustomBrowserResultData initialisedResult = new CustomBrowserResultData();
                PaymentOption paymentOption = PaymentOption.PHONEPE;
                initialisedResult.setPaymentOption(paymentOption);
                initialisedResult.setPaymentOptionAvailable(true);
                ((PayUCustomBrowserCallback) callback).isPaymentOptionAvailable(initialisedResult);
                CustomBrowserStore.SINGLETON.setPaymentOption(paymentOption);
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionInitialisationFailure")) {
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "trxn_status", "onPaymentOptionInitialisationFailure", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                Objects.toString(args[1]);
                ViewFinder.debugLog();
                CustomBrowserResultData failedResult = new CustomBrowserResultData();
                Object codeArg = args[1];
                // Matching is by case-insensitive substring, with "tez" checked first. For
                // example, "PPINTENT_APP" lowercases to "ppintent_app", which contains "ppintent"
                // and so maps to PHONEPE. A null or unmatched code leaves the option unset.
                if (codeArg != null) {
                    optionCode = ((String) codeArg).toLowerCase();
                    ViewFinder.debugLog();
                    optionCode = optionCode.toLowerCase();
                    if (optionCode.contains("tez")) {
                        failedResult.setPaymentOption(PaymentOption.TEZ);
                    } else if (optionCode.contains("ppintent")) {
                        failedResult.setPaymentOption(PaymentOption.PHONEPE);
                    } else if (optionCode.contains("sampay")) {
                        failedResult.setPaymentOption(PaymentOption.SAMSUNGPAY);
                    }
                }
                // The failed option is taken out of the shared store before the callback hears
                // that it is unavailable.
                CustomBrowserStore.SINGLETON.removePaymentOption(failedResult.getPaymentOption());

                failedResult.setPaymentOptionAvailable(false);
                failedResult.setErrorMessage("" + args[1]);
                ((PayUCustomBrowserCallback) callback).isPaymentOptionAvailable(failedResult);
            } else if (method.getName().equalsIgnoreCase("onVpaEntered")) {
                ViewFinder.debugLog();
                // The callback gets a new PackageListDialogFragment whose verifyVpa sends the
                // entered VPA back to the SDK.
                packageListDialogFragment = new PackageListDialogFragment();
                ((PayUCustomBrowserCallback) callback).onVpaEntered("" + args[0], packageListDialogFragment);
            } else if (method.getName().equalsIgnoreCase("onBackApprove")) {
                ViewFinder.debugLog();
                if (browserConfig != null) {
                    // Back-button choices are logged under "user_input" rather than "trxn_status".
                    sendAnalyticsEvent(activity, "user_input", "back_button_ok", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                ((PayUCustomBrowserCallback) callback).onBackApprove();
            } else if (method.getName().equalsIgnoreCase("onBackDismiss")) {
                ViewFinder.debugLog();
                if (browserConfig != null) {
                    sendAnalyticsEvent(activity, "user_input", "back_button_cancel", null, BrowserConfigReader.readValue(browserConfig, eventBuilder, "key"), BrowserConfigReader.readValue(browserConfig, eventBuilder, "txnId"));
                }
                ((PayUCustomBrowserCallback) callback).onBackDismiss();
            } else if (method.getName().equalsIgnoreCase("onBackButton")) {
                ViewFinder.debugLog();
                ((PayUCustomBrowserCallback) callback).onBackButton((AlertDialog.Builder) args[0]);
            }
            return null;
        }
    };

    // Loads the UPI SDK's wrapper reflectively; it stays unset when the SDK is not bundled
    public final void initUpiWrapper() {
        try {
            // The class must be visible to this class's loader and declare a constructor that
            // takes an InvocationHandler; setAccessible lets a non-public constructor be used.
            // Each successful call replaces any earlier wrapper.
            Constructor<?> constructor = UpiSdkBridge.class.getClassLoader().loadClass("com.payu.upisdk.UpiWrapper").getDeclaredConstructor(new Class[]{InvocationHandler.class});
            constructor.setAccessible(true);
            this.upiWrapper = constructor.newInstance(new Object[]{this.invocationHandler});
            ViewFinder.debugLog();
        } catch (Exception e) {
            e.getMessage();
            ViewFinder.debugLog();
        }
    }

    /**
     * Fetches the callback from the store, always reloads the wrapper, then asks the SDK whether a
     * payment option can be used. The SDK's answer comes back later through invocationHandler, for
     * example as isPaymentOptionAvailable.
     */
    public final void checkPaymentOptionAvailable(Context context, String str, String str2, String str3, String str4) {
        ViewFinder.debugLog();
        BaseAnalytics baseAnalytics = ViewFinder.getAnalytics(context);
        CustomBrowserStore customBrowserStore = CustomBrowserStore.SINGLETON;
        if (customBrowserStore.getPayuCustomBrowserCallback() != null) {
            callback = customBrowserStore.getPayuCustomBrowserCallback();
        }
        try {
            initUpiWrapper();
            // The arguments are reordered so that the second parameter goes last. For example, a
            // call with (ctx, a, b, c, d) reaches the SDK as (ctx, a, c, d, b).
            this.upiWrapper.getClass().getMethod("checkForPaymentAvailability", new Class[]{Context.class, String.class, String.class, String.class, String.class}).invoke(this.upiWrapper, new Object[]{context, str, str3, str4, str2});
            // The event value is the class's canonical name with the suffix appended directly, for
            // example "com.payu.custombrowser.wrapper.UpiSdkBridgePaymentOptionAvailability". The
            // key and transaction id come from Bank's static fields, not from browserConfig.
            baseAnalytics.log(BrowserEventBuilder.buildEvent(context, "cb_loader_type", UpiSdkBridge.class.getCanonicalName() + "PaymentOptionAvailability", "", Bank.keyAnalytics, Bank.transactionID, ""));
        } catch (Exception e) {
            e.getMessage();
            ViewFinder.debugLog();
            // Any failure is logged as "_notavailable", including a null wrapper when the SDK
            // class could not be loaded.
            baseAnalytics.log(BrowserEventBuilder.buildEvent(context, "cb_loader_type", UpiSdkBridge.class.getCanonicalName() + "PaymentOptionAvailability_notavailable", "", Bank.keyAnalytics, Bank.transactionID, ""));
        }
    }

    /**
     * bank is passed twice, as the third and last builder arguments.
     */
    public final void sendAnalyticsEvent(Context context, String key, String value, String bank, String merchantKey, String txnId) {
        try {
            // Any exception, such as a null analytics field or a null context, is swallowed, so
            // logging never interrupts the SDK callback that triggered it.
            analytics.log(BrowserEventBuilder.buildEvent(context.getApplicationContext(), key, value, bank, merchantKey, txnId, bank));
        } catch (Exception e) {
            e.getMessage();
            ViewFinder.debugLog();
        }
    }
}
