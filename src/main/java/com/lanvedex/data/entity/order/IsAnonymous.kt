/*
 * Holds the two flag values for anonymity as string constants.
 */
package com.lanvedex.data.entity.order

//0：不匿名；1：匿名
object IsAnonymous{
    const val YES ="1"
    const val NO = "0"
}
