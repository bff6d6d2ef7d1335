/*
 * Checks user input against fixed regular expressions. The isValid methods return false for empty
 * text, while checkPhoneNumber only tests for emptiness and shows a toast.
 */
package com.lanvedex.util

import android.text.TextUtils
import com.lanvedex.R
import java.util.regex.Pattern
import kotlin.text.Regex

object MessageChecker {

    /**
     * Eleven digits: one of the listed three-digit prefixes followed by eight digits, so
     * 13812345678 matches through 13[0-9].
     */
    private val phoneNumberPattern =
        Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$")
    /**
     * Accepts 6 to 20 letters, digits or underscores with at least one letter and one digit:
     * abc123 passes, abcdef fails.
     */
    private val passwordPattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\w]{6,20}$")
    private val accountPattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\w]{6,20}$")
    private val identityNumberRegex = Regex("^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$")
    /**
     * A nonzero digit followed by 15 or 18 more digits, so 16 or 19 digits in total.
     */
    private val bankCardNumberRegex = Regex("^([1-9])(\\d{15}|\\d{18})$")

    fun isValidPhoneNumber(str: CharSequence): Boolean {
        return phoneNumberPattern.matcher(str).matches()
    }

    fun checkPhoneNumber(str: CharSequence): Boolean {
        if (TextUtils.isEmpty(str)) {
            ViewUtils.showToast(R.string.tip_null_phone_number)
            return false
        }
        return true
    }

    fun isValidPassword(str: CharSequence): Boolean {
        return !TextUtils.isEmpty(str) && passwordPattern.matcher(str).matches()
    }

    fun isValidAccount(str: CharSequence): Boolean {
        return !TextUtils.isEmpty(str) && accountPattern.matcher(str).matches()
    }

    fun isValidIdentityNumber(str: CharSequence):Boolean{
        return !TextUtils.isEmpty(str) && identityNumberRegex.matches(str)
    }

    fun isValidBankCardNumber(str: CharSequence):Boolean{
        return !TextUtils.isEmpty(str) && bankCardNumberRegex.matches(str)
    }
}
