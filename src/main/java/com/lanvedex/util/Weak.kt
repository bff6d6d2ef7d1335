/*
 * Property delegate that holds its value only through a WeakReference, so reads return null once
 * the object has been collected. Assigning a value replaces the reference, and the no-argument
 * constructor starts empty.
 */
package com.lanvedex.util

import java.lang.ref.WeakReference

import kotlin.reflect.KProperty

class Weak<T> (initializer: () -> T?) {
    var weakReference = WeakReference(initializer())
    constructor() : this({
        null
    })

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = weakReference.get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        weakReference = WeakReference(value)
    }
}
