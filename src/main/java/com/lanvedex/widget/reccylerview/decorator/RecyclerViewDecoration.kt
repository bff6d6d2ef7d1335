/*
 * Declares an item decoration with no overrides, so it adds nothing.
 */
package com.lanvedex.widget.reccylerview.decorator

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDecoration: RecyclerView.ItemDecoration()
