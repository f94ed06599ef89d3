// Stand-in for PayU OTP assist's OtpListener (not served): the OTP screen the responses belong to.
package com.payu.otpassist.listeners;

public interface OtpListener {
}
