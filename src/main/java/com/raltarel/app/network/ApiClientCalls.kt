package com.raltarel.app.network

/**
 * Sends the registration OTP request (or checks the given otp); resendOtp "1" asks for a new OTP.
 * isEditProfile is sent as is_registration and defaults to isRegistration.
 */
fun ApiClient.sendRegistrationOtp(
    mobile: String,
    otp: String = "",
    resendOtp: String = "0",
    isRegistration: String = "0",
    isEditProfile: String? = isRegistration,
) = ApiClient.sendRegistrationOtpWithDefaults(this, mobile, otp, resendOtp, isEditProfile, 0)
