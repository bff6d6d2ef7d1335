package com.lanvedex.util

import java.security.MessageDigest

object MD5 {

    /**
     * The MD5 of the UTF-8 bytes of [str], as 32 lower-case hex digits.
     */
    fun getMD5(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it.toInt() and 0xff) }
    }
}
