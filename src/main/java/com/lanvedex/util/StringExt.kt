/*
 * Extension helpers for display strings and input checks: prices shown with ¥ and two decimals,
 * counts abbreviated in units of 10000, string-to-number parsing that falls back to zero, and
 * simple validation of mobile numbers, names, addresses and store names.
 */
package com.lanvedex.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

fun Double?.formatPrice(): String {
    if (this == null) {
        return ""
    }
    if (this < 0) {
        return "???"
    }
    // BigDecimal(double) keeps the exact binary value, which is then rounded HALF_UP to two
    // places: 3.456 gives ¥3.46 and 10.0 gives ¥10.00.
    val d = BigDecimal(this)
    val data = d.setScale(2, RoundingMode.HALF_UP)
    return "¥$data"
}

/**
 * Non-null overload with the same negative and rounding rules, minus the null branch.
 */
fun Double.formatPrice(): String {
    if (this < 0) {
        return "???"
    }
    val d = BigDecimal(this)
    val data = d.setScale(2, RoundingMode.HALF_UP)
    return "¥$data"
}

/**
 * JvmName gives Java callers the distinct static name formatPriceOf.
 */
@JvmName("formatPriceOf")
fun formatPrice(price: Double?): String = price.formatPrice()


/**
 * Integer division truncates, so 12345 gives 1万+ while 9999 is shown exactly.
 */
fun Int.toFansCount(): String {
    return if (this > 9999) "关注数:${this / 10000}万+" else "关注数:$this"
}

fun Long.formatSales(): String {
    return if (this > 9999) "销量:${this / 10000}万+" else "销量:$this"
}

@JvmName("formatSalesOf")
fun formatSales(sales: Long): String = sales.formatSales()


/**
 * Unparsable text and a real zero both yield zero, so callers cannot tell them apart.
 */
fun String.toFloatOrZero(): Float {
    return this.toFloatOrNull() ?: 0f
}

fun String.toDoubleOrZero(): Double {
    return this.toDoubleOrNull() ?: 0.0
}

fun String.toLongOrZero(): Long {
    return this.toLongOrNull() ?: 0L
}

fun String.toIntOrZero(): Int {
    return this.toIntOrNull() ?: 0
}

/**
 * 是否以1开头
 * 第二位是3～9中的任意一个
 * 第三位往后是随意的数字
 */
fun String.isLegalMobile(): Boolean{
    // Requires exactly 11 digits: 13812345678 matches, while 12812345678 fails on its second
    // digit.
    val pattern = Pattern.compile("^[1][3-9][0-9]{9}$")
    return pattern.matcher(this).matches()
}

/**
 * 非空字符串为合法
 */
fun String.isLegalContactName(): Boolean{
    return this.isNotEmpty()
}

/**
 * 非空字符串为合法
 */
fun String.isLegalDetailAddress(): Boolean{
    return this.isNotEmpty()
}

/**
 * 至少两个字符
 */
fun String.isLegalStoreName(): Boolean{
    return this.length >= 2
}
