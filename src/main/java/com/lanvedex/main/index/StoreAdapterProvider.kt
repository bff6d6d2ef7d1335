/*
 * Builds the store list adapter, which mixes HomeStoreEntity rows with a LoadMore footer and sends
 * follow actions back to the owning IndexFragment. Each bound StoreViewHolder gets a new click
 * listener. The listener opens the store's details, or, for a logged-in user, records the row
 * position on the fragment and then either shows the cancel dialog or starts a follow request
 * through the fragment's view model. Users who are not logged in are sent to the login screen
 * instead.
 */
package com.lanvedex.main.index

import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.index.adapter.StoreViewHolder
import com.lanvedex.main.index.listener.ClickRecommendStoreListener
import com.lanvedex.util.LBRouter

/**
 * 店铺
 */
private class StoreAdapterProvider(private val fragment: IndexFragment) : () -> CommonAdapter<Any> {
    override fun invoke(): CommonAdapter<Any> = CommonAdapter<Any>().apply {
        adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(HomeStoreEntity::class, StoreViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build()

        // Listeners are reassigned on every bind rather than when the holder is created. Holders
        // other than StoreViewHolder, such as the LoadMore footer, get no listener.
        onBindHolderListener = object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is StoreViewHolder) {
                    holder.clickListener = (object : ClickRecommendStoreListener {
                        override fun onClickItem(storeId: String) {
                            LBRouter.navigateToStoreDetail(storeId)
                        }

                        override fun onCancelFollowStore(storeId: String, position: Int, type: Int) {
                            if (AccountDataManager.isLogin) {
                                // The position is saved on the fragment so that it outlives this
                                // callback, and the dialog receives both the store id and the
                                // position.
                                fragment.actionFollowPosition = position
                                fragment.showCancelFollowDialog(storeId, position)
                            } else {
                                LBRouter.navigateToLogin(fragment.requireActivity(), false)
                            }
                        }

                        override fun onFollowStore(storeId: String, position: Int) {
                            if (AccountDataManager.isLogin) {
                                // Progress is shown and the row is recorded before the view model
                                // request starts, and the position is passed along with the store
                                // id.
                                fragment.showProgress()
                                fragment.actionFollowPosition = position
                                fragment.indexViewModel.followStore(storeId, position)
                            } else {
                                LBRouter.navigateToLogin(fragment.requireActivity(), false)
                            }
                        }
                    })
                }
            }
        }

    }
}

internal fun createStoreAdapter(fragment: IndexFragment): CommonAdapter<Any> = StoreAdapterProvider(fragment)()
