/*
 * Formats Android log lines that begin with the calling method, file and line, taken from the
 * current thread's stack trace. Every public method checks isDebug first. Then getMethodNames
 * fills the shared fields, and createLog reads them to build the message. The tag is the caller's
 * simple class name unless a tag is passed in. isDebug is fixed at false, so every call currently
 * returns without logging.
 */
package com.lanvedex.util

import android.util.Log

object LLog {
    private lateinit var fileName: String
    private lateinit var className: String
    private lateinit var methodName: String
    private var lineNumber: Int = 0
    /**
     * Renames the getter so its JVM name does not clash with the isDebug() function below, which
     * would otherwise have the same signature.
     */
    @get:JvmName("isDebugOn")
    val isDebug: Boolean = false
    fun isDebug() = isDebug
    private fun createLog(message: String): String {
        return "$methodName($fileName:$lineNumber) $message"
    }

    // Index 3 is the caller of the public logging method.
    private fun getMethodNames(sElements: Array<StackTraceElement>) {
        fileName = sElements[3].fileName
        // Keeps only the simple class name, so com.lanvedex.MainActivity becomes the tag
        // MainActivity.
        className = sElements[3].className.substringAfterLast('.')
        methodName = sElements[3].methodName
        lineNumber = sElements[3].lineNumber
    }

    fun d(message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.d(className, createLog(message))
        }
    }

    fun e(message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.e(className, createLog(message))
        }
    }

    fun i(message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.i(className, createLog(message))
        }
    }

    fun v(message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.v(className, createLog(message))
        }
    }

    fun w(message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.w(className, createLog(message))
        }
    }

    fun wtf(message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.wtf(className, createLog(message))
        }
    }

    fun d(message: Any) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.d(className, createLog(message.toString()))
        }
    }

    /**
     * The tag overloads still read the stack to build the prefix, but they use the given tag
     * instead of className.
     */
    fun e(tag: String, message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.e(tag, createLog(message))
        }
    }

    fun i(tag: String, message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.i(tag, createLog(message))
        }
    }

    fun v(tag: String, message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.v(tag, createLog(message))
        }
    }

    fun w(tag: String, message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.w(tag, createLog(message))
        }
    }

    fun wtf(tag: String, message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.wtf(tag, createLog(message))
        }
    }

    fun d(tag: String, message: String) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.d(tag, createLog(message))
        }
    }

    /**
     * Passes the throwable to Log.e so that its stack trace follows the message.
     */
    fun e(message: String, throwable: Throwable) {
        if (isDebug) {
            getMethodNames(Thread.currentThread().stackTrace)
            Log.e(className, createLog(message), throwable)
        }
    }
}
