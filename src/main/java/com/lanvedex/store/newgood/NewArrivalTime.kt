/*
 * A header row placed above the goods that share one shelf time.
 */
package com.lanvedex.store.newgood

data class NewArrivalTime(val timeDes:String)
