/*
 * Builds the adapter for the index tool entries, binding IndexToolEntity to IndexToolViewHolder
 * and dispatching a tap by the entry's numeric id to a screen or view-model action. Ids 2 and 3
 * first require a logged-in user and then a passing StoreInfoCheckHelper check; a user who is not
 * logged in is sent to login instead. Ids 6 and 7 call switchCategory or switchBrand on the
 * fragment's mainViewModel. An id outside 1 to 9 matches no branch and does nothing.
 * createToolAdapter is the entry point: it creates a provider and invokes it once.
 */
package com.lanvedex.main.index

import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.couponCenter.ReceiveCouponCenterActivity
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.helper.StoreInfoCheckHelper
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.index.adapter.IndexToolEntity
import com.lanvedex.main.index.adapter.IndexToolViewHolder
import com.lanvedex.main.index.recommendShop.RecommendShopActivity
import com.lanvedex.util.LBRouter

/**
 * Implemented as Function0 so that an instance can be called like a function, as createToolAdapter
 * does.
 */
internal class ToolAdapterProvider(private val fragment: IndexFragment)
    : Function0<CommonAdapter<IndexToolEntity>> {

    override fun invoke(): CommonAdapter<IndexToolEntity> {
        return CommonAdapter<IndexToolEntity>().apply {
            // IndexToolEntity is the only type registered, so every item is rendered by
            // IndexToolViewHolder.
            adapterConstraint = AdapterConstraint.Builder()
                    .putConstraint(IndexToolEntity::class, IndexToolViewHolder::class)
                    .build()
            setOnItemClickListener(object : CommonAdapter.OnItemClickListener<IndexToolEntity> {
                override fun onItemClick(adapter: CommonAdapter<IndexToolEntity>,
                        view: View,
                        data: IndexToolEntity,
                        i: Int) {
                    // The stored user info is parsed on every click, before the id is checked,
                    // even for ids that never read user.
                    val user = JSON
                            .parseObject(AccountDataManager.userInfo, User::class.java)
                    when (data.id) {
                        1 -> {//统一销售
                            LBRouter.navigateToUnifySale(fragment.requireActivity())
                        }
                        2 -> {//领券中心
                            // Login is checked before store verification; when verification
                            // returns false, this branch starts no activity.
                            if (fragment.isLogin()) {
                                if (StoreInfoCheckHelper.checkStoreVerifyState(
                                                fragment.requireContext(),
                                                user)) {
                                    fragment.requireContext().startActivity(Intent(
                                            fragment.requireContext(),
                                            ReceiveCouponCenterActivity::class.java))
                                }
                            } else {
                                LBRouter.navigateToLogin(fragment.requireActivity())
                            }
                        }
                        // Uses the same login and store-verification gate as id 2, then opens
                        // invite detail.
                        3 -> {
                            if (fragment.isLogin()) {
                                if (StoreInfoCheckHelper.checkStoreVerifyState(
                                                fragment.requireContext(),
                                                user)) {
                                    LBRouter.navigateToInviteDetail()
                                }
                            } else {
                                LBRouter.navigateToLogin(fragment.requireActivity())
                            }

                        }
                        4 -> {
                            LBRouter.navigationBillboard(fragment.requireContext())
                        }
                        5 -> {//开年狂欢
                            LBRouter.navigateToNewYear(fragment.requireContext())
                        }
                        6 -> {//品类推荐
                            // The safe call means a null mainViewModel makes this tap, and id 7's,
                            // do nothing.
                            fragment.mainViewModel?.switchCategory()
                        }
                        7 -> {//品牌推荐
                            fragment.mainViewModel?.switchBrand()
                        }
                        8 -> {//优秀店铺推荐
                            fragment.startActivity(
                                    Intent(fragment.requireContext(),
                                            RecommendShopActivity::class.java))
                        }
                        9 -> {
                            // Navigates by a route path string through ARouter directly rather
                            // than through an LBRouter helper.
                            ARouter.getInstance().build("/main/newyear").navigation()
                        }
                    }
                }
            })
        }
    }

}

/**
 * Each call returns a new adapter whose click listener is bound to the given fragment.
 */
internal fun createToolAdapter(fragment: IndexFragment): CommonAdapter<IndexToolEntity> = ToolAdapterProvider(fragment)()
