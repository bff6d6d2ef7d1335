/*
 * Serves a list of prebuilt fragments to a pager through FragmentStatePagerAdapter. Each position
 * is read straight from the list, and the list's size is the page count.
 */
package com.lanvedex.store.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class StorePageAdapter(var fragments: List<Fragment>, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        // position must lie in 0 until fragments.size.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
