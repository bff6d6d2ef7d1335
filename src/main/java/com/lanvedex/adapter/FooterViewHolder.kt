/*
 * Marks holders for footer rows, such as the load-more row.
 */
package com.lanvedex.adapter

import android.view.View

abstract class FooterViewHolder<T>(itemView: View) : BaseViewHolder<T>(itemView)
