package com.payu.ui.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.payu.ui.e
import com.payu.ui.model.utils.Utils
import com.payu.ui.view.fragments.l0
import java.util.regex.Pattern

/**
 * Card details field on text edited handler
 *
 */
class a_2(
    editText: EditText?,
    groupSize: Int,
    separator: Char,
    listener: l0?
) : TextWatcher {
    /**
     * Length of the last formatted card text, compared with the new length to tell an insertion
     * from a deletion when moving the caret.
     */
    @JvmField
    var d: Int = 0
    @JvmField
    var a: EditText? = null
    @JvmField
    var c: Char
    @JvmField
    var e_3: l0? = null
    /**
     * Separator period counting the separator itself: 5 gives groups of four digits.
     */
    @JvmField
    var b: Int
    /**
     * True for numbers starting 34 or 37, which switches to 4-6-5 grouping.
     */
    @JvmField
    var f: Boolean
    /**
     * Length before the current edit, set in beforeTextChanged.
     */
    @JvmField
    var g: Int = 0

    /**
     * Constructor
     */
    init {
        d = 0
        this.b = groupSize
        this.c = separator
        this.a = editText
        this.e_3 = listener
        this.f = false
        this.g = 0
    }

    companion object {
        /**
         * Inserts a '/' after the first two characters of an expiry value
         *
         * @param input user entered value
         * @return string value
         */
        @JvmStatic
        fun a(input: String): String {
            // The slash goes before the third character, once: "1225" gives "12/25"; input under
            // three characters is unchanged.
            var count = 0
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
        fun b(value: String): Boolean {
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
        if (this.a?.id == e.etExpiry) {
            // Detached while rewriting the field so setText and replace do not re-enter this
            // handler; reattached below.
            a?.removeTextChangedListener(this)
            // Text got shorter. If the slash was deleted and over two characters remain, it is put
            // back when the month is valid, e.g. "1225" becomes "12/25"; otherwise the field is
            // cleared.
            if (g > 0 && g > editable.length) {
                if (-1 == editable.indexOf("/", 0, true) && editable.length > 2) {
                    if (a_2.b(editable.subSequence(0, 2).toString())) {
                        val expiryElement = a_2.a(editable.toString())
                        a?.setText(expiryElement)
                        a?.setSelection(expiryElement.length)
                    } else {
                        a?.text?.clear()
                    }
                }
            } else {
                // Five characters at once, such as a paste: an invalid month loses its first two
                // characters.
                if (editable.length == 5) {
                    if (!a_2.b(editable.subSequence(0, 2).toString())) {
                        editable.replace(0, 2, "")
                    }
                } else if (editable.length == 3) {
                    // Third character typed: "123" becomes "12/3" when the month is valid.
                    if (a_2.b(editable.subSequence(0, 2).toString())) {
                        val expiryElement = a_2.a(editable.toString())
                        a?.setText(expiryElement)
                        a?.setSelection(expiryElement.length)
                    } else {
                        a?.text?.clear()
                    }
                } else {
                    // Fewer than three characters that cannot start a month clear the field.
                    if (editable.length < 3 && !a_2.b(editable.toString())) {
                        a?.text?.clear()
                    }
                }
            }
            e_3?.o(a?.id, a?.text.toString())
            a?.addTextChangedListener(this)
        } else {
            // Empty text resets the previous length so the next insertion counts from zero.
            if (!(editable.length > 0)) {
                d = 0
                e_3?.o(a?.id, editable.toString())
            } else if (c != '\u0000') {
                val rawCardNumberString = editable.toString()
                // Whitespace is stripped first so existing separators are regrouped, not counted
                // as digits.
                val pattern = Pattern.compile("\\s")
                val matcher = pattern.matcher(rawCardNumberString)
                val strippedCardNumber = matcher.replaceAll("")
                if (a?.id == e.et_add_card) {
                    // f changes only in the add-card field; in others it keeps its previous value,
                    // initially false.
                    val cardPattern = Pattern.compile("^3[47][\\d]+")
                    f = cardPattern.matcher(strippedCardNumber).matches()
                }

                // Stays empty unless the stripped number gets formatted below
                var cardNumberString = ""
                if (!TextUtils.isEmpty(strippedCardNumber)) {
                    if (!strippedCardNumber.contains(c.toString(), true)) {
                        val length = strippedCardNumber.length
                        var count = 0
                        val builder = StringBuilder()
                        // With b of 5, "4111111111111111" becomes "4111 1111 1111 1111"; no
                        // separator is added after the last digit.
                        for (ch in strippedCardNumber.toCharArray()) {
                            count++
                            builder.append(ch)
                            if (f) {
                                // 4-6-5 layout: "378282246310005" becomes "3782 822463 10005".
                                if ((count == 4 || count == 10) && count != length)
                                    builder.append(c)
                            } else {
                                // Add a separator after every (b - 1) digits, except when it is the end of the string
                                if (count % (b - 1) == 0 && count != length)
                                    builder.append(c)
                            }
                        }
                        cardNumberString = builder.toString()
                    }
                }
                // Read before setText, which resets the selection.
                var cursorPosition: Int? = a?.selectionStart
                a?.removeTextChangedListener(this)
                a?.setText(cardNumberString)
                val postLength = cardNumberString.length

                if (cursorPosition != postLength && postLength > 0) {
                    if (f) {
                        // Positions 5 and 12 sit just after a separator; the caret steps past it
                        // when the text grew and back when it shrank.
                        if (cursorPosition != null && (cursorPosition == 5 || cursorPosition == 12)) {
                            if (postLength > d)
                                cursorPosition++
                            else if (postLength < d)
                                cursorPosition--
                        } else if (cursorPosition != null && cursorPosition == 15) {
                            cursorPosition = postLength
                        }
                    } else {
                        // A multiple of b sits just after a separator, e.g. 5 after "4111 ".
                        if ((cursorPosition != null) && cursorPosition > 0 && cursorPosition % b == 0) {
                            if (postLength > d) {
                                cursorPosition++
                            } else if (postLength < d) {
                                cursorPosition--
                            }
                        }
                    }

                    if (cursorPosition != null)
                        a?.setSelection(cursorPosition)
                } else {
                    // The caret was already at the end or the result is empty, so it goes to the
                    // end.
                    a?.let {
                        a?.setSelection(it.text.length)
                    }
                }
                a?.addTextChangedListener(this)
                // Stored after formatting so the next comparison uses the formatted length.
                d = postLength
                e_3?.o(a?.id, cardNumberString)
            } else {
                e_3?.o(a?.id, editable.toString())
            }
        }
    }

    /**
     * Before text changed handler
     *
     */
    override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) {
        g = value?.length ?: 0
    }

    /**
     * On text changed handler
     *
     */
    override fun onTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
