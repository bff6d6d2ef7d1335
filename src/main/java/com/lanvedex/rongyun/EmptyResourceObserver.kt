/*
 * Shared LiveData observer that ignores every Resource it receives.
 */
package com.lanvedex.rongyun

import androidx.lifecycle.Observer
import com.lanvedex.rongyun.model.Resource

object EmptyResourceObserver : Observer<Resource<Any>> {
    override fun onChanged(t: Resource<Any>?) {
    }

}
