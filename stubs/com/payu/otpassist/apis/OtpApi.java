// Stand-in for PayU OTP assist's OtpApi (not served): the running OTP screen's view model and its timeout.
package com.payu.otpassist.apis;

import android.os.CountDownTimer;

import com.payu.otpassist.OtpViewModel;
import com.payu.otpassist.listeners.OtpListener;

public class OtpApi implements OtpListener {
    public static OtpViewModel viewModel;
    public static CountDownTimer timer;
}
