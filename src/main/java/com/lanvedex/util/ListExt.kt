/*
 * Helpers that copy a List into a new ArrayList, append at the end, or skip null values.
 */
package com.lanvedex.util

fun <T> listOf(t: List<T>):ArrayList<T>{
    val arrayList=ArrayList<T>()
    arrayList.addAll(t)
    return arrayList
}

fun<T> MutableList<T>.addLast(t:T){
    add(size,t)
}

fun<T> MutableList<T>.addNonNull(t:T?){
    t?.let {
        add(t)
    }
}
