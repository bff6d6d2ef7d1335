package com.lanvedex.newyear.main

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Main-thread handler for the top video timer: every message it receives is passed on to the
 * listener's callBack.
 */
class TimeHandler(private val listener: TimerHandlerListener) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        listener.callBack()
    }
}
