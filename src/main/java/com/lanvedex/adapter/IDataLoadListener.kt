/*
 * A callback for a data load that either returns a list or fails.
 */
package com.lanvedex.adapter

interface IDataLoadListener<in T> {
    fun onDataLoaded(data: List<T>)

    fun onDataLoadError()
}
