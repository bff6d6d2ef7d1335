/*
 * Registers itself on its view when constructed, sets the follow-store title in onViewCreate and
 * closes the view on back.
 */
package com.lanvedex.mine.followstore

import com.lanvedex.R

class FollowStorePresenter(
        val view: FollowStoreContract.View
) : FollowStoreContract.Presenter {

    init {
        view.presenter = this
    }

    override fun onViewCreate() {
        view.setTitleResource(R.string.follow_store)
    }

    override fun onBackPress() {
        view.finish()
    }
}
