/*
 * Checks login input. Phone numbers, passwords and account names are matched against regular
 * expressions, and a typed verification code is checked against an MD5 digest. The check methods
 * show a toast when they fail, while the is- methods only return the result.
 */
package com.lanvedex.login

import android.text.TextUtils

import com.lanvedex.R
import com.lanvedex.util.MD5
import com.lanvedex.util.ViewUtils

import java.util.regex.Pattern

object LoginMessageChecker {

    private val phoneNumberPattern = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}\$")

    /**
     * Allows 6 to 20 word characters with at least one letter and at least one digit, so "abc123"
     * passes and "abcdef" fails.
     */
    private val passwordPattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\w]{6,20}$")

    /**
     * Uses the same rule as the password pattern.
     */
    private val accountPattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\w]{6,20}$")

    fun isPhoneNumber(str: CharSequence) = phoneNumberPattern.matcher(str).matches()

    /**
     * Only tests for emptiness, not the phone pattern, and shows a toast when the input is empty.
     */
    fun checkPhoneNumber(str: CharSequence) = when {
        TextUtils.isEmpty(str) -> {
            ViewUtils.showToast(R.string.tip_null_phone_number)
            false
        }
        else -> true
    }

    fun isValidPassword(str: CharSequence) = !TextUtils.isEmpty(str) && passwordPattern.matcher(str).matches()

    fun isValidAccount(str: CharSequence) = !TextUtils.isEmpty(str) && accountPattern.matcher(str).matches()

    // The expected code is the MD5 of "<phone>_<code>", compared case-insensitively.
    fun checkVerificationCode(phoneNumber: String, verificationCode: String, md5VerificationCode: String): Boolean {
        val md5 = MD5.getMD5("${phoneNumber}_$verificationCode")
        val md5VCLower = md5VerificationCode.toLowerCase()
        return if (md5 == md5VCLower) {
            true
        } else {
            ViewUtils.showToast(R.string.tip_input_right_verification_code)
            false
        }
    }
}
