/*
 * Holds the two flag values for invoice need as string constants.
 */
package com.lanvedex.data.entity.order

//0：不需要；1：需要
object IsNeedInvoice{
    const val YES ="1"
    const val NO = "0"
}
