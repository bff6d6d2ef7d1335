/*
 * Defines the two-way contract for the steps screen. The view renders lists, load results and
 * button visibility, and it opens goods details. The presenter receives paging, edit-mode, delete,
 * back and item-click events.
 */
package com.lanvedex.mine.steps

import androidx.annotation.StringRes

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.mine.Steps

interface StepsContract {

    interface View : BaseView<Presenter> {

        fun setTitle(@StringRes title: Int)

        fun setStepsList(stepsList: MutableList<Any>)

        fun addMoreStepsList(t: MutableList<Steps>)

        fun stepsDataError()

        /**
         * The view's current items, which the presenter may inspect before calling the notify
         * methods.
         */
        val dataList: MutableList<Any>

        fun notifyItemRangeRemoved(position: Int, count: Int)

        fun notifyItemChanged(position: Int)

        fun notifyDataSetChanged()

        fun showGoodsDetail(goods: Goods)

        /**
         * An Activity that implements this view meets this requirement with its own finish method.
         */
        fun finish()

        fun setEditVisible(visible: Int)

        fun setCancelVisible(visible: Int)

        fun setDeleteVisible(visible: Int)

    }

    interface Presenter : BasePresenter {

        fun onLoadMore(footer: Footer)

        fun onEditClick()

        fun onCancelClick()

        fun onDeleteClick()

        fun onTrashClick()

        fun onBackPress()

        fun onStepsClick(steps: Steps, position: Int)
    }
}
