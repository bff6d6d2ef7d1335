/*
 * Holds the app's single BoxStore; build must run before boxStore is read, and it uses the
 * application context.
 */
package com.lanvedex.data.source.local

import android.content.Context
import com.lanvedex.data.entity.MyObjectBox
import io.objectbox.BoxStore

object ObjectBox {

    lateinit var boxStore: BoxStore
        private set

    fun build(context: Context) {
        boxStore = MyObjectBox
            .builder()
            .androidContext(context.applicationContext)
            .build()
    }
}
