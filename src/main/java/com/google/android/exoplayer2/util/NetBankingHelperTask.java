/*
 * Runnable with three unrelated jobs chosen by kind: completing a SettableFuture after running a
 * Runnable, requesting an image through PayUbizApiLayer, or building the native net-banking helper
 * for a Bank page. The helper path records analytics on the bank and inflates a helper layout. It
 * then sets up the layout's button and checkbox from helper JSON according to the helper type and
 * swaps the result into bank.helperContainer. Every Exception raised inside that path's try is
 * caught at its end.
 */
package com.google.android.exoplayer2.util;

import sdk.common.core.util.text.StringBuilderFactory;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.common.util.concurrent.SettableFuture;
import com.payu.base.listeners.OnFetchImageListener;
import com.payu.base.models.ImageParam;
import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.custombrowser.Bank;
import com.payu.custombrowser.R;
import com.payu.custombrowser.NbCheckboxClickListener;
import com.payu.custombrowser.NbContinueClickListener;
import com.payu.custombrowser.ShowPasswordClickListener;
import com.payu.custombrowser.NbSubmitClickListener;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class NetBankingHelperTask implements Runnable {
    public final int kind;
    /**
     * Its role depends on kind: the future, the ImageParam or the Bank. The second and third
     * fields follow the same split in the casts of run().
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public NetBankingHelperTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Kind 0 completes a future as Util.postOrRunWithCompletion does and kind 1 fetches an image through
        // PayUbizApiLayer. Any other kind builds the net-banking helper view from a bank, a helper
        // type and helper JSON.
        switch(this.kind) {
            case 0:
                // A cancelled future skips the Runnable entirely. Otherwise the Runnable runs
                // first and third becomes the result, and any Throwable from it, Errors included,
                // becomes the future's exception instead.
                SettableFuture out = (SettableFuture) this.first; if (!out.isCancelled()) try { ((Runnable) this.second).run(); out.set(this.third); } catch (Throwable e) { out.setException(e); }
                return;
            case 1:
                // The arguments pass straight through in order: the image parameters, the layer
                // instance and the listener for the result.
                PayUbizApiLayer.fetchImage((ImageParam)this.first, (PayUbizApiLayer)this.second, (OnFetchImageListener)this.third);
                return;
            default:
                // These casts sit outside the try, so a wrong argument type throws
                // ClassCastException out of run().
                Bank bank = (Bank)this.first;
                String helperType = (String)this.second;
                String helperJson = (String)this.third;

                try {
                    // When bank.snoozeWindowShowing is set, the snooze window is dismissed first and logged with a
                    // disappear time of -1.
                    if (bank.snoozeWindowShowing) {
                        bank.dismissSnoozeWindow();
                        bank.addEventAnalytics("snooze_window_action", "snooze_window_dismissed_by_cb");
                        bank.addEventAnalytics("snooze_window_automatically_disappear_time", "-1");
                    }

                    // The page type and the arrival and help-available events are recorded before
                    // the null checks, so they are logged even when no helper is shown.
                    bank.pageType = "NBLogin Page";
                    bank.addEventAnalytics("arrival", "-1");
                    bank.onHelpAvailable();
                    bank.addEventAnalytics("cb_status", "NB_CUSTOM_BROWSER");
                    // Without a helper type or bank.hostActivity, which supplies the inflater, nothing is
                    // inflated.
                    if (helperType == null || bank.hostActivity == null) {
                        // The snooze dismissal below is also skipped on this path.
                        return;
                    }

                    // Called whether or not the snooze window was flagged as showing above.
                    bank.dismissSnoozeWindow();
                    // Inflated without a parent. The view joins the screen only when one of the
                    // branches below adds it to bank.helperContainer.
                    View helperView = bank.hostActivity.getLayoutInflater().inflate(R.layout.cb_nb_layout, null);
                    Button button = helperView.findViewById(R.id.b_continue);
                    // Both views come from cb_nb_layout and are used below without null checks.
                    CheckBox checkBox = helperView.findViewById(R.id.checkbox);
                    // helperJson must be valid JSON, or the parse error falls to the outer catch.
                    JSONObject jsonObject = new JSONObject(helperJson);
                    // The JSON keys and helper type names come from string resources read through
                    // bank, so the JSON must use those resource values as keys.
                    String textKey = bank.getString(R.string.cb_btn_text);
                    // Missing or empty button text marks help unavailable and clears bank.helperContainer, so no
                    // old helper stays visible.
                    if (!jsonObject.has(textKey) || jsonObject.getString(textKey) == null || jsonObject.getString(textKey).equalsIgnoreCase("")) {
                        // Help is marked unavailable even if an earlier run had shown a helper,
                        // and this early return leaves bank.helperViewShown untouched.
                        bank.onHelpUnavailable();
                        bank.helperContainer.removeAllViews();
                        return;
                    }

                    // For the button type, the checkbox shows only when its JSON flag is present
                    // and true, and its starting state follows bank.nbCheckboxChecked.
                    if (helperType.equals(bank.getString(R.string.cb_button))) {
                        int checkboxKey = R.string.cb_checkbox;
                        // A flag value that cannot be read as a boolean throws JSONException,
                        // which lands in the outer catch before anything is added.
                        if (jsonObject.has(bank.getString(checkboxKey))) {
                            if (jsonObject.getBoolean(bank.getString(checkboxKey))) {
                                // Both branches log the same load event. They differ only in the
                                // recorded initial state and in the checkbox state.
                                if (bank.nbCheckboxChecked) {
                                    bank.addEventAnalytics("nb_checkbox_init_state", "y");
                                    // Elapsed time is whole seconds since Bank.loadStartTime and truncates,
                                    // so 2500 ms logs "2".
                                    com.payu.custombrowser.util.AnalyticsHelper.logEvent(bank.getActivity().getApplicationContext(), "Custom Browser Loaded", Bank.f1, "CB Loaded", Bank.h1, Bank.g1, Bank.f1, "L1", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - Bank.loadStartTime)));
                                    checkBox.setChecked(true);
                                } else {
                                    bank.addEventAnalytics("nb_checkbox_init_state", "n");
                                    com.payu.custombrowser.util.AnalyticsHelper.logEvent(bank.getActivity().getApplicationContext(), "Custom Browser Loaded", Bank.f1, "CB Loaded", Bank.h1, Bank.g1, Bank.f1, "L1", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - Bank.loadStartTime)));
                                    checkBox.setChecked(false);
                                }
                                // The click listener is attached only when the checkbox is shown.
                                checkBox.setOnClickListener(new NbCheckboxClickListener(bank, checkBox));
                                checkBox.setVisibility(View.VISIBLE);
                            } else {
                                // A flag that is present but false hides the checkbox just as a
                                // missing flag does.
                                checkBox.setVisibility(View.GONE);
                            }
                        } else {
                            checkBox.setVisibility(View.GONE);
                        }

                        // The text is read again by the same key checked above, so it is non-empty
                        // here.
                        button.setText(jsonObject.getString(textKey));
                        // Removing the transformation shows the JSON text with its case as given.
                        button.setTransformationMethod(null);
                        button.setOnClickListener(new NbContinueClickListener(bank, button));
                        // Clearing before adding keeps at most one helper in the container.
                        bank.helperContainer.removeAllViews();
                        bank.helperContainer.addView(helperView);
                        bank.helperViewShown = true;
                        return;
                    }

                    // For the password type, the checkbox follows bank.showPasswordChecked. When it is checked, the
                    // toggle function named in bank.fieldFunctions is called with "true" right away.
                    if (helperType.equals(bank.getString(R.string.cb_pwd_btn))) {
                        // Unlike the button type, this path ignores any checkbox flag in the JSON,
                        // and the show-password checkbox is always shown.
                        button.setText(jsonObject.getString(textKey));
                        if (bank.showPasswordChecked) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }

                        if (checkBox.isChecked()) {
                            // A failed toggle call is logged, and the helper view is still shown.
                            try {
                                // For a function name f from bank.fieldFunctions this loads
                                // javascript:f("true").
                                bank.bankWebView.loadUrl("javascript:" + bank.fieldFunctions.getString(bank.getString(R.string.cb_toggle_field)) + "(\"true\")");
                            } catch (Exception toggleError) {
                                if (toggleError.getMessage() != null) {
                                    bank.addEventAnalytics("cb_exception", "nb_cb_pwd_btn_click_" + toggleError.getMessage());
                                }
                            }
                        }

                        // The checkbox label is replaced from a resource, whatever the layout
                        // supplied.
                        checkBox.setText(bank.getString(R.string.cb_show_password));
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setOnClickListener(new ShowPasswordClickListener(bank, checkBox));
                        // The button here submits through NbSubmitClickListener rather than
                        // continuing through NbContinueClickListener.
                        button.setOnClickListener(new NbSubmitClickListener(bank));
                        bank.helperViewShown = true;
                        bank.helperContainer.removeAllViews();
                        bank.helperContainer.addView(helperView);
                        return;
                    }

                    // Any other helper type leaves bank.helperContainer unchanged.
                    return;
                } catch (Exception error) {
                    // Exceptions without a message are not reported. The others are reported with
                    // the "nativeHelperForNB_" prefix.
                    if (error.getMessage() != null) {
                        // Reported under the cb_exception event key together with the bank.
                        StringBuilderFactory.reportException(error, StringBuilderFactory.create("nativeHelperForNB_"), bank, "cb_exception");
                    }
                }
        }
    }
}
