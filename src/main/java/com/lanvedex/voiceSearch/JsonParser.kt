package com.lanvedex.voiceSearch

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads iFlytek's dictation (iat) results.
 */
object JsonParser {

    /**
     * One result is {"sn":1,"ls":false,"ws":[{"cw":[{"w":"五金"}]},...]}: the words ("ws") in
     * order, each with candidates ("cw") best first. The text is the best candidate of every word
     * joined; a result that is not such JSON gives what was read before the fault.
     */
    fun parseIatResult(json: String?): String {
        val result = StringBuilder()
        if (json.isNullOrEmpty()) return ""
        try {
            val words = JSONObject(json).optJSONArray("ws") ?: return ""
            for (i in 0 until words.length()) {
                val candidates = words.getJSONObject(i).optJSONArray("cw") ?: continue
                if (candidates.length() > 0) {
                    result.append(candidates.getJSONObject(0).optString("w"))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result.toString()
    }
}
