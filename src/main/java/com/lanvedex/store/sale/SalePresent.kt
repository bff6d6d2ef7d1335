/*
 * Fetches a store's sale items and routes the outcome to the view. attachStoreId subscribes one
 * shared observer to the data source; onNext sends a non-empty list to updateData and an empty one
 * to showEmptyView, while onError picks by exception type between logout with a dialog, a toast,
 * or the network error view. Both paths first report refreshState(true). The constructor registers
 * itself as the view's presenter, and onViewDestroy disposes the observer.
 */
package com.lanvedex.store.sale

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.IErrorCode
import com.lanvedex.store.entity.SaleItemEntity
import com.lanvedex.util.ViewUtils

class SalePresent(view: SaleContract.View) : SaleContract.Present {

     /**
      * A single instance is subscribed on every attachStoreId call and disposed in onViewDestroy.
      */
     val saleObserver = object : PerceptibleAutoDisposeObserver<List<SaleItemEntity>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // Reported before any error handling, so it happens even on the early return for
            // expired login.
            view.refreshState(true)
            when (e) {
                is ApiException -> {
                    val code = e.code
                    // The refresh-token-failed code is kept as a string and parsed for comparison
                    // with the API code; a match logs the user out, shows the dialog and skips the
                    // toast path.
                    val loginCode = Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)
                    if (code != null && code == loginCode) {
                        LoginHelper.loginOut()
                        view.showLoginInvalidDialog()
                        return
                    }
                    // A toast appears only when the exception has both a display message and a
                    // code and ExceptionMenu returns an entry whose code is non-null; otherwise
                    // the API error shows nothing.
                    var errorCode: IErrorCode? = null
                    val displayMessage = e.displayMessage
                    if (displayMessage != null) {
                        val apiCode = e.code
                        if (apiCode != null) {
                            errorCode = ExceptionMenu.getHandMessage(apiCode.toInt(), displayMessage)
                        }
                    }

                    if (errorCode != null && errorCode.code != null) {
                        ViewUtils.showToast(errorCode.message)
                    }

                }
                is NetworkException -> {
                    // Only network failures switch the view to its error state; API and parse
                    // errors only toast and leave the current view as it is.
                    view.showNetErrorView()
                    ViewUtils.showToast(e.displayMessage)
                }
                is DataParseException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
            }
        }

         override fun onNext(t: List<SaleItemEntity>) {
             super.onNext(t)
             view.refreshState(true)
             // An empty list shows the empty layout instead of an empty RecyclerView.
             if (t.size > 0) {
                 view.updateData(t)
             } else {
                 view.showEmptyView()
             }
         }
     }

    init {
        // Creating a SalePresent for a fragment is what fills that fragment's presenter field.
        view.presenter = this
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun attachStoreId(storeId: String) {
        StoreDataSource.storeSale(storeId).subscribe(saleObserver)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    /**
     * This and the start, resume and stop handlers are bound to lifecycle events and only delegate
     * to the base; onViewDestroy has no such annotation here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Disposes the shared observer when the view is torn down, ending delivery of results to
        // it.
        saleObserver.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }


}
