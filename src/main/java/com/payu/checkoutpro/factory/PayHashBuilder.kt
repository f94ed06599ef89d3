/*
 * Builds the pipe-delimited string that has to be hashed for a named API command or payment
 * request, taking its values from the merchant payment parameters and an optional payment option.
 * buildHashParams returns a map holding hashString and hashName, or an empty map when the name is
 * unknown or a value the branch needs is absent. The three payment-source names also get a
 * postSalt entry from appendPostSalt. Most commands use the form key|command|var1|, while the
 * payment-source forms list transaction fields, five udf values and five empty fields.
 */
package com.payu.checkoutpro.factory

import com.payu.base.models.PayUPaymentParams
import com.payu.base.models.PaymentOption
import org.json.JSONObject

class PayHashBuilder(@JvmField val paymentParams: PayUPaymentParams, @JvmField val paymentOption: PaymentOption?) {

    /**
     * This is public and starts as null, and neither method below reads or writes it.
     */
    @JvmField
    var requestHash: String? = null

    /**
     * Each branch writes its entries only when its input is present, so callers can take an empty
     * map to mean that there is nothing to hash. For example, key K and amount 10.00 give
     * K|getEmiAmountAccordingToInterest|10.00|.
     */
    fun buildHashParams(hashName: String): HashMap<String, String> {
        val hashDetails = HashMap<String, String>()
        when (hashName) {
            "getEmiAmountAccordingToInterest" -> {
                val amount = paymentParams.amount
                if (amount != null) {
                    hashDetails["hashString"] = paymentParams.key + "|" + hashName + "|" + amount + "|"
                    hashDetails["hashName"] = hashName
                }
            }
            "get_eligible_payment_options" -> {
                // Values are read with as?, so a key holding a non-String value counts as absent
                // and no entry is produced.
                val eligiblePaymentOptions = if (paymentParams.additionalParams.isNullOrEmpty()) null else paymentParams.additionalParams?.get("get_eligible_payment_options") as? String
                if (eligiblePaymentOptions != null) {
                    hashDetails["hashString"] = paymentParams.key + "|" + hashName + "|" + eligiblePaymentOptions + "|"
                    hashDetails["hashName"] = hashName
                }
            }
            "check_offer_details" -> {
                val offerKeys = if (paymentParams.additionalParams.isNullOrEmpty()) null else paymentParams.additionalParams?.get("offerKeys") as? String
                if (offerKeys != null) {
                    hashDetails["hashString"] = paymentParams.key + "|" + hashName + "|" + offerKeys + "|"
                    hashDetails["hashName"] = hashName
                }
            }
            "delete_payment_instrument", "payment_related_details_for_mobile_sdk" -> {
                var user = paymentParams.userCredential
                // With a null or empty userCredential the literal default is used, so these two
                // names always produce an entry.
                if (user.isNullOrEmpty())
                    user = "default"
                hashDetails["hashString"] = paymentParams.key + "|" + hashName + "|" + user + "|"
                hashDetails["hashName"] = hashName
            }
            "si_payment_source" -> {
                // A null additionalParams returns an empty map, while a missing udf key is only
                // null and prints as the text null inside the string.
                val additionalParams = paymentParams.additionalParams ?: return HashMap()
                val udf1 = additionalParams["udf1"] as? String
                val udf2 = additionalParams["udf2"] as? String
                val udf3 = additionalParams["udf3"] as? String
                val udf4 = additionalParams["udf4"] as? String
                val udf5 = additionalParams["udf5"] as? String
                val siParams = paymentParams.payUSIParams
                // A put with a null value leaves that key out of an org.json object, so any SI
                // field that is null, or a null siParams, drops out of the JSON.
                val siParamsJson = JSONObject().apply {
                    put("billingAmount", siParams?.billingAmount)
                    put("billingCurrency", siParams?.billingCurrency)
                    put("billingCycle", siParams?.billingCycle)
                    put("billingInterval", siParams?.billingInterval)
                    put("paymentStartDate", siParams?.paymentStartDate)
                    put("paymentEndDate", siParams?.paymentEndDate)
                    if (siParams?.remarks.isNullOrEmpty().not()) put("remarks", siParams?.remarks)
                    // The comparison is with true, so only a Boolean true adds billingLimit and
                    // billingRule, and the String "true" doesn't.
                    if (paymentParams.additionalParams?.get("isUPISI") == true) {
                        if (siParams?.billingLimit?.name.isNullOrEmpty().not()) put("billingLimit", siParams?.billingLimit)
                        if (siParams?.billingRule?.name.isNullOrEmpty().not()) put("billingRule", siParams?.billingRule)
                    }
                }
                val enachAmount = paymentParams.additionalParams?.get("enach_amount") as? String

                // A non-empty enach_amount replaces amount; for example, amount 1.00 with
                // enach_amount 2.00 hashes 2.00. The JSON follows the five empty fields, and a
                // free trial adds a final 1| to the string.
                hashDetails["hashString"] = "${paymentParams.key}|${paymentParams.transactionId}|${enachAmount?.takeIf { it.isNotEmpty() } ?: paymentParams.amount}|${paymentParams.productInfo}|${paymentParams.firstName}|${paymentParams.email}|$udf1|$udf2|$udf3|$udf4|$udf5||||||$siParamsJson|${if (siParams?.isFreeTrial == true) "1|" else ""}"
                hashDetails["hashName"] = hashName
                appendPostSalt(hashDetails)
            }
            "tpv_payment_source" -> {
                val additionalParams = paymentParams.additionalParams ?: return HashMap()
                val udf1 = additionalParams["udf1"] as? String
                val udf2 = additionalParams["udf2"] as? String
                val udf3 = additionalParams["udf3"] as? String
                val udf4 = additionalParams["udf4"] as? String
                val udf5 = additionalParams["udf5"] as? String
                val tpvParamsJson = StringBuilder()
                // The JSON is assembled by hand, so a null account number or IFSC code appears as
                // the quoted text "null", as in
                // {"beneficiaryAccountNumber":"null","ifscCode":"ABCD0"}.
                tpvParamsJson.append("{").append("\"").append("beneficiaryAccountNumber").append("\"").append(":").append("\"").append(paymentOption?.accountNumber).append("\"").append(",")
                    .append("\"").append("ifscCode").append("\"").append(":").append("\"").append(paymentOption?.ifscCode).append("\"")
                    .append("}")
                hashDetails["hashString"] = "${paymentParams.key}|${paymentParams.transactionId}|${paymentParams.amount}|${paymentParams.productInfo}|${paymentParams.firstName}|${paymentParams.email}|$udf1|$udf2|$udf3|$udf4|$udf5||||||$tpvParamsJson|"
                hashDetails["hashName"] = hashName
                hashDetails["hashName"] = hashName
                appendPostSalt(hashDetails)
            }
            "payment_source" -> {
                val additionalParams = paymentParams.additionalParams ?: return HashMap()
                val udf1 = additionalParams["udf1"] as? String
                val udf2 = additionalParams["udf2"] as? String
                val udf3 = additionalParams["udf3"] as? String
                val udf4 = additionalParams["udf4"] as? String
                val udf5 = additionalParams["udf5"] as? String
                // The layout matches the other payment sources up to the five empty fields, and
                // nothing follows them.
                hashDetails["hashString"] = "${paymentParams.key}|${paymentParams.transactionId}|${paymentParams.amount}|${paymentParams.productInfo}|${paymentParams.firstName}|${paymentParams.email}|$udf1|$udf2|$udf3|$udf4|$udf5||||||"
                hashDetails["hashName"] = hashName
                appendPostSalt(hashDetails)
            }
            "verify_payment" -> {
                val transactionId = paymentParams.transactionId
                if (transactionId != null) {
                    hashDetails["hashString"] = paymentParams.key + "|" + hashName + "|" + transactionId + "|"
                    hashDetails["hashName"] = hashName
                }
            }
            "get_checkout_details" -> {
                val varCheckEligibility = paymentParams.additionalParams?.get("check_eligibility_var1") as? String
                val varGetCheckoutDetailn = paymentParams.additionalParams?.get("get_checkout_details_var1") as? String

                // check_eligibility_var1 takes priority over get_checkout_details_var1. Empty
                // values are skipped here, whereas the other single-variable branches still write
                // an entry for an empty string.
                val finalVar = when {
                    !varCheckEligibility.isNullOrEmpty() -> varCheckEligibility
                    !varGetCheckoutDetailn.isNullOrEmpty() -> varGetCheckoutDetailn
                    else -> null
                }

                if (finalVar != null) {
                    hashDetails["hashString"] = "${paymentParams.key}|$hashName|$finalVar|"
                    hashDetails["hashName"] = hashName
                }
            }
            "check_balance" -> {
                val varCheckEligibility = if (paymentParams.additionalParams.isNullOrEmpty()) null else paymentParams.additionalParams?.get("check_balance_var1") as? String
                if (varCheckEligibility != null) {
                    hashDetails["hashString"] = "${paymentParams.key}|$hashName|$varCheckEligibility|"
                    hashDetails["hashName"] = hashName
                }
            }

            "validateVPA" -> {
                val validateVpa = if (paymentParams.additionalParams.isNullOrEmpty()) null else paymentParams.additionalParams?.get("validateVPA") as? String
                if (validateVpa != null) {
                    hashDetails["hashString"] = "${paymentParams.key}|$hashName|$validateVpa|"
                    hashDetails["hashName"] = hashName
                }
            }

            "get_sdk_configuration" -> {
                // This command takes no caller input and always hashes the fixed variable GET.
                hashDetails["hashString"] = "${paymentParams.key}|$hashName|GET|"
                hashDetails["hashName"] = hashName
            }

            "check_isDomestic" -> {
                val cardBin = if (paymentParams.additionalParams.isNullOrEmpty()) null else paymentParams.additionalParams?.get("card_bin") as? String
                if (cardBin != null) {
                    hashDetails["hashString"] = "${paymentParams.key}|$hashName|$cardBin|"
                    hashDetails["hashName"] = hashName
                }
            }

            "lookup_api_hash" -> {
                // The caller's lookup_post_data is hashed exactly as given, with no key or command
                // prefix, and a missing or non-String value returns an empty map.
                if (paymentParams.additionalParams.isNullOrEmpty())
                    return HashMap()
                else {
                    hashDetails["hashString"] = paymentParams.additionalParams?.get("lookup_post_data") as? String ?: return HashMap()
                    hashDetails["hashName"] = hashName
                }
            }
            "getBinInfo" -> {
                val getBinInfoParam = if (paymentParams.additionalParams.isNullOrEmpty()) null else paymentParams.additionalParams?.get("var1") as? String
                if (getBinInfoParam != null) {
                    hashDetails["hashString"] = "${paymentParams.key}|$hashName|$getBinInfoParam|"
                    hashDetails["hashName"] = hashName
                }
            }

            "eligibleBinsForEMI", "vas_for_mobile_sdk" -> {
                // Both names always produce an entry, using the literal default as their variable.
                hashDetails["hashString"] = "${paymentParams.key}|$hashName|default|"
                hashDetails["hashName"] = hashName
            }
        }
        return hashDetails
    }

    /**
     * Joins the non-blank additionalCharges, splitPaymentDetails and percentageAdditionalCharges
     * values in that order, each with a leading pipe, and always stores the result. When all three
     * are blank, the stored value is the empty string. For example, charges 5 and percentage 2
     * give |5|2.
     */
    fun appendPostSalt(hashDetails: HashMap<String, String>) {
        var postSalt = ""
        if (paymentParams.additionalCharges.isNullOrBlank().not()) {
            postSalt = "|" + paymentParams.additionalCharges
        }

        if (paymentParams.splitPaymentDetails.isNullOrBlank().not()) {
            postSalt += "|" + paymentParams.splitPaymentDetails
        }

        if (paymentParams.percentageAdditionalCharges.isNullOrBlank().not()) {
            postSalt += "|" + paymentParams.percentageAdditionalCharges
        }
        hashDetails["postSalt"] = postSalt
    }
}
