/*
 * Copies the resultStatus, result and memo entries of a raw result map into read-only properties;
 * other keys are ignored and missing ones stay null.
 */
package com.lanvedex.pay.ali

class PayResult(rawResult: Map<String, String>) {

    var resultStatus: String? = null
        private set
    var result: String? = null
        private set
    var memo: String? = null
        private set


    init {
        for (key in rawResult.keys) {
            when (key) {
                "resultStatus" -> resultStatus = rawResult[key]
                "result" -> result = rawResult[key]
                "memo" -> memo = rawResult[key]
                else -> {
                }
            }
        }
    }

    override fun toString(): String {
        // The braces are literal text around each value.
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }

}
