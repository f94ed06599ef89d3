/*
 * Formats two kinds of card field as the user types. The expiry field (etExpiry) gets an MM/YY
 * slash and month checks. Any other field has its digits regrouped with separator: 4-6-5 for Amex
 * numbers in the add-card field, otherwise groups of separatorPeriod - 1. beforeTextChanged
 * records the pre-edit length that afterTextChanged uses to detect deletions in the expiry field,
 * and lastLength carries the formatted length between calls so the caret can be stepped across
 * separators. Each rewrite detaches the watcher and reattaches it afterwards, and the listener's
 * onFieldChanged is then told the field's resulting text.
 */
package com.payu.ui.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.payu.ui.ViewIds
import com.payu.ui.model.utils.Utils
import com.payu.ui.view.fragments.CardDetailsFragment
import java.util.regex.Pattern

/**
 * Card details field on text edited handler
 *
 */
class CardDetailsTextWatcher(
    editText: EditText?,
    separatorPeriod: Int,
    separator: Char,
    listener: CardDetailsFragment?
) : TextWatcher {
    /**
     * Length of the last formatted card text, compared with the new length to tell an insertion
     * from a deletion when moving the caret.
     */
    @JvmField
    var lastLength: Int = 0
    /**
     * The watched field; its id selects expiry or card-number handling, and its text is rewritten
     * in place.
     */
    @JvmField
    var editText: EditText? = null
    @JvmField
    var separator: Char
    /**
     * Receives the field id and final text after every change; when null, no one is notified.
     */
    @JvmField
    var listener: CardDetailsFragment? = null
    /**
     * Separator period counting the separator itself: 5 gives groups of four digits.
     */
    @JvmField
    var separatorPeriod: Int
    /**
     * True for numbers starting 34 or 37, which switches to 4-6-5 grouping.
     */
    @JvmField
    var isAmex: Boolean
    /**
     * Length before the current edit, set in beforeTextChanged.
     */
    @JvmField
    var lengthBeforeEdit: Int = 0

    /**
     * Constructor
     */
    init {
        // lastLength starts at zero, so the first formatted text counts as longer than the
        // previous one.
        lastLength = 0
        this.separatorPeriod = separatorPeriod
        this.separator = separator
        this.editText = editText
        this.listener = listener
        this.isAmex = false
        this.lengthBeforeEdit = 0
    }

    companion object {
        /**
         * Inserts a '/' after the first two characters of an expiry value
         *
         * @param input user entered value
         * @return string value
         */
        @JvmStatic
        fun formatExpiry(input: String): String {
            // The slash goes before the third character, once: "1225" gives "12/25"; input under
            // three characters is unchanged.
            var count = 0
            // Longer input still gets one slash: "12255" gives "12/255".
            val builder = StringBuilder()
            for (ch in input.toCharArray()) {
                if (count == 2) {
                    builder.append("/")
                }
                builder.append(ch)
                count++
            }
            return builder.toString()
        }

        /**
         * Check its a valid month
         *
         * @param value month
         * @return true if it is a valid month else false
         */
        @JvmStatic
        fun isValidMonth(value: String): Boolean {
            // One digit passes only as 0 or 1, since a second digit can still follow; two digits
            // pass below 13. Any other length is false.
            if (Utils.isValidNumberFormat(value) && value.length == 1)
                return value.toInt() < 2
            else if (Utils.isValidNumberFormat(value) && value.length == 2)
                return value.toInt() < 13
            return false
        }
    }

    /**
     * After text changed handler
     */
    override fun afterTextChanged(editable: Editable) {
        // The check goes through editText, so a null editText takes the card-number path.
        if (this.editText?.id == ViewIds.etExpiry) {
            // Detached while rewriting the field so setText and replace do not re-enter this
            // handler; reattached below.
            editText?.removeTextChangedListener(this)
            // Text got shorter. If the slash was deleted and over two characters remain, it is put
            // back when the month is valid, e.g. "1225" becomes "12/25"; otherwise the field is
            // cleared.
            if (lengthBeforeEdit > 0 && lengthBeforeEdit > editable.length) {
                // A deletion that leaves a slash, or that leaves two characters or fewer, changes
                // nothing here.
                if (-1 == editable.indexOf("/", 0, true) && editable.length > 2) {
                    if (CardDetailsTextWatcher.isValidMonth(editable.subSequence(0, 2).toString())) {
                        val expiryElement = CardDetailsTextWatcher.formatExpiry(editable.toString())
                        // setText moves the caret, so it is placed back at the end explicitly.
                        editText?.setText(expiryElement)
                        editText?.setSelection(expiryElement.length)
                    } else {
                        editText?.text?.clear()
                    }
                }
            } else {
                // Five characters at once, such as a paste: an invalid month loses its first two
                // characters.
                if (editable.length == 5) {
                    if (!CardDetailsTextWatcher.isValidMonth(editable.subSequence(0, 2).toString())) {
                        // "13/25" becomes "/25"; a valid month leaves all five characters in
                        // place.
                        editable.replace(0, 2, "")
                    }
                } else if (editable.length == 3) {
                    // Third character typed: "123" becomes "12/3" when the month is valid.
                    if (CardDetailsTextWatcher.isValidMonth(editable.subSequence(0, 2).toString())) {
                        val expiryElement = CardDetailsTextWatcher.formatExpiry(editable.toString())
                        editText?.setText(expiryElement)
                        editText?.setSelection(expiryElement.length)
                    } else {
                        editText?.text?.clear()
                    }
                } else {
                    // Fewer than three characters that cannot start a month clear the field.
                    if (editable.length < 3 && !isValidMonth(editable.toString())) {
                        editText?.text?.clear()
                    }
                }
            }
            // Reported after any rewrite, so the listener sees the final field text, which is
            // empty after a clear.
            listener?.onFieldChanged(editText?.id, editText?.text.toString())
            // Reattached only after the listener call, so changes the listener makes to this field
            // are not reformatted.
            editText?.addTextChangedListener(this)
        } else {
            // Empty text resets the previous length so the next insertion counts from zero.
            if (!(editable.length > 0)) {
                lastLength = 0
                listener?.onFieldChanged(editText?.id, editable.toString())
            } else if (separator != '\u0000') {
                val rawCardNumberString = editable.toString()
                // Whitespace is stripped first so existing separators are regrouped, not counted
                // as digits.
                val pattern = Pattern.compile("\\s")
                val matcher = pattern.matcher(rawCardNumberString)
                val strippedCardNumber = matcher.replaceAll("")
                if (editText?.id == ViewIds.et_add_card) {
                    // isAmex changes only in the add-card field; in others it keeps its previous value,
                    // initially false.
                    val cardPattern = Pattern.compile("^3[47][\\d]+")
                    // matches() needs at least one more digit after 34 or 37, so "34" on its own
                    // stays non-Amex.
                    isAmex = cardPattern.matcher(strippedCardNumber).matches()
                }

                // Stays empty unless the stripped number gets formatted below
                var cardNumberString = ""
                // Input made only of whitespace strips to empty and leaves cardNumberString empty,
                // so the field is cleared.
                if (!TextUtils.isEmpty(strippedCardNumber)) {
                    // When separator is not whitespace and the stripped text contains it,
                    // formatting is skipped, cardNumberString stays empty and the field is
                    // cleared. With a space separator this cannot happen, because whitespace was
                    // removed above.
                    if (!strippedCardNumber.contains(separator.toString(), true)) {
                        val length = strippedCardNumber.length
                        var count = 0
                        val builder = StringBuilder()
                        // With separatorPeriod of 5, "4111111111111111" becomes "4111 1111 1111 1111"; no
                        // separator is added after the last digit.
                        for (ch in strippedCardNumber.toCharArray()) {
                            count++
                            builder.append(ch)
                            // Amex places separators only after the 4th and 10th digits, so 16
                            // digits give 4-6-6. The other branch needs separatorPeriod of at
                            // least 2, because 1 makes the modulus zero and throws
                            // ArithmeticException.
                            if (isAmex) {
                                // 4-6-5 layout: "378282246310005" becomes "3782 822463 10005".
                                if ((count == 4 || count == 10) && count != length)
                                    builder.append(separator)
                            } else {
                                // Add a separator after every (separatorPeriod - 1) digits, except when it is the end of the string
                                if (count % (separatorPeriod - 1) == 0 && count != length)
                                    builder.append(separator)
                            }
                        }
                        cardNumberString = builder.toString()
                    }
                }
                // Read before setText, which resets the selection.
                var cursorPosition: Int? = editText?.selectionStart
                editText?.removeTextChangedListener(this)
                // The whole text is replaced even when nothing changed, which is why the watcher
                // is detached first.
                editText?.setText(cardNumberString)
                val postLength = cardNumberString.length

                if (cursorPosition != postLength && postLength > 0) {
                    if (isAmex) {
                        // Positions 5 and 12 sit just after a separator; the caret steps past it
                        // when the text grew and back when it shrank.
                        if (cursorPosition != null && (cursorPosition == 5 || cursorPosition == 12)) {
                            if (postLength > lastLength)
                                cursorPosition++
                            else if (postLength < lastLength)
                                cursorPosition--
                        } else if (cursorPosition != null && cursorPosition == 15) {
                            // A caret at 15 is sent to the end of the formatted text, for example
                            // 17 for a full 15-digit number.
                            cursorPosition = postLength
                        }
                    } else {
                        // A multiple of separatorPeriod sits just after a separator, e.g. 5 after "4111 ".
                        if ((cursorPosition != null) && cursorPosition > 0 && cursorPosition % separatorPeriod == 0) {
                            // Typing a fifth digit: "41111" with the caret at 5 becomes "4111 1"
                            // (length 6, more than lastLength 4), so the caret moves to 6, after
                            // the new digit.
                            if (postLength > lastLength) {
                                cursorPosition++
                            } else if (postLength < lastLength) {
                                cursorPosition--
                            }
                        }
                    }

                    // cursorPosition is null only when editText is null, and then there is no
                    // field to select in.
                    if (cursorPosition != null)
                        editText?.setSelection(cursorPosition)
                } else {
                    // The caret was already at the end or the result is empty, so it goes to the
                    // end.
                    editText?.let {
                        editText?.setSelection(it.text.length)
                    }
                }
                editText?.addTextChangedListener(this)
                // Stored after formatting so the next comparison uses the formatted length.
                lastLength = postLength
                listener?.onFieldChanged(editText?.id, cardNumberString)
            } else {
                listener?.onFieldChanged(editText?.id, editable.toString())
            }
        }
    }

    /**
     * Before text changed handler
     *
     */
    override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) {
        // The watcher's own rewrites run while it is detached, so this holds the length from
        // before the latest outside edit; a null value counts as 0.
        lengthBeforeEdit = value?.length ?: 0
    }

    /**
     * On text changed handler
     *
     */
    override fun onTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
