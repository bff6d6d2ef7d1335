/*
 * Callback letting an implementer be told to refresh its data.
 */
package com.lanvedex.listener

interface StateChangeListener {
   fun onRefreshData()
}
