/*
 * Shows a bottom sheet listing cancellation reasons, lets the user select at most one, and passes
 * the selected reason's text to a listener when the cancel button is pressed. Reasons can come
 * from two places. The fragment arguments are read in onCreate, and the view model's LiveData adds
 * more once the view exists. Both sources append to dataList, which is also the adapter's data.
 * onViewCreated creates the view model, then builds the adapter and click handlers, and only then
 * calls initData to start the request, so the adapter already exists when results arrive. The
 * selection is tracked in two places that must stay in sync: each item's isSelected, and the
 * lastSelectedPosition/lastCancelReason pair.
 */
package com.lanvedex.widget.dialog.cancelOrder

import android.app.AlertDialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.order.evaluate.OrderCancelItemEntity
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

class CancelOrderDialog : BottomSheetDialogFragment() {

    companion object {
        fun getInstance() =
            CancelOrderDialog()
    }

    /**
     * Assigned in onViewCreated; touching it before then throws because it is lateinit.
     */
    lateinit var cancelOrderViewModel: CancelOrderViewModel

    /**
     * Holds the argument items from onCreate, with fetched reasons appended after them; the same
     * list is handed to the adapter.
     */
    val dataList = mutableListOf<Any>()

    /**
     * The reason currently selected, or null when none is; its desc is what the confirm button
     * sends to the listener.
     */
    var lastCancelReason: OrderCancelItemEntity? = null

    private var cancelAdapter: CommonAdapter<Any>? = null
    var cancelReasonListener: ClickCancelReasonListener? = null

    /**
     * Adapter position of the selected item, with -1 meaning nothing is selected; the confirm
     * button checks this value rather than lastCancelReason.
     */
    var lastSelectedPosition = -1

    private fun initData() {
        // Each emitted list of strings is wrapped as unselected items and appended after the
        // existing entries before the adapter is refreshed.
        cancelOrderViewModel.cancelList.observe(this, Observer<List<String>> {
            val list = it.map {
                OrderCancelItemEntity(false, it)
            }
            dataList.addAll(list)
            cancelAdapter?.setData(dataList)
        })

        cancelOrderViewModel.errorExceptionData.observe(this, Observer<Throwable> {
            // Only ApiException is handled; other throwables produce no feedback. The
            // expired-token code is stored as a string, so it is parsed to an int before
            // comparing.
            if (it is ApiException) {
                when {
                    it.code == Integer.parseInt(ErrorCode.REFRESH_TOKEN_EXPIRED.code) -> {
                        showLoginInvalidDialog()
                    }
                    else -> {
                        ViewUtils.showToast(R.string.delete_failed)
                    }
                }
            }
        })
        // The request is started only after both observers are attached.
        cancelOrderViewModel.cancelReasonList()
    }

    private fun initViewAndEvent() {
        cancelAdapter = CommonAdapter()
        cancelAdapter?.setAdapterConstraint(
            AdapterConstraint.Builder().putConstraint(
                OrderCancelItemEntity::class, CancelOrderViewHolder::class
            ).build()
        )

        cancelAdapter?.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(
                adapter: CommonAdapter<Any>,
                view: View,
                data: Any,
                position: Int
            ) {
                // Keeps at most one item selected. For example, if item 0 is selected and item 2
                // is tapped, item 0 is cleared, item 2 is selected, lastSelectedPosition becomes
                // 2, and both rows are redrawn. Tapping item 2 again clears it and resets the
                // position to -1.
                if (data is OrderCancelItemEntity) {
                    if (data.isSelected) {
                        data.isSelected = false
                        lastSelectedPosition = -1
                        lastCancelReason = null
                        adapter.notifyItemChanged(position)
                    } else {
                        if (lastSelectedPosition != -1) {
                            // Relies on lastSelectedPosition still pointing at an
                            // OrderCancelItemEntity in the adapter's data.
                            val lastItem = adapter.data[lastSelectedPosition] as OrderCancelItemEntity
                            lastItem.isSelected = false
                            adapter.notifyItemChanged(lastSelectedPosition)
                            data.isSelected = true
                            lastSelectedPosition = position
                            lastCancelReason = data
                            adapter.notifyItemChanged(position)
                        } else {
                            lastCancelReason = data
                            lastSelectedPosition = position
                            data.isSelected = true
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        })
        // requireView succeeds here only because this runs from onViewCreated.
        val rvCancelReason = requireView().findViewById<RecyclerView>(R.id.rv_close_reason)
        rvCancelReason.adapter = cancelAdapter
        rvCancelReason.layoutManager = LinearLayoutManager(rvCancelReason.context)
        // The divider is drawn after the last item but not before the first.
        rvCancelReason.addItemDecoration(
            LinearItemDecoration(
                ContextCompat.getDrawable(
                    rvCancelReason.context,
                    R.drawable.divider_cancel
                )!!
            ).apply {
                drawStart = false
                drawEnd = true
            })

        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            // Without a selection, a toast is shown and nothing else happens.
            if (lastSelectedPosition == -1) {
                ViewUtils.showToast("请选择取消原因")
                return@setOnClickListener
            }
            // With no listener set, the button does nothing. Otherwise the sheet is dismissed
            // first and the listener is then called with the reason text.
            if (cancelReasonListener != null) {
                dismissAllowingStateLoss()
                lastCancelReason?.desc?.let { desc ->
                    cancelReasonListener?.onClickCancelOrder(
                        desc
                    )
                }
            }
        }

        // Both close controls only dismiss; the listener is not called.
        requireView().findViewById<TextView>(R.id.btn_close).setOnClickListener { dismissAllowingStateLoss() }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * Not cancelable, so the user must choose. The positive button opens the login screen through
     * the hosting activity; the negative button only closes the alert.
     */
    private fun showLoginInvalidDialog() {
        val msg = resources.getString(R.string.text_login_invalida)
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage(msg)
            .setPositiveButton("登录") { dialog, _ ->
                dialog.dismiss()
                LBRouter.navigateToLogin(requireActivity())
            }.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setCancelable(false).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppCommonDialog)
        // Any argument list stored under "filter_data" replaces the current contents of dataList.
        arguments?.let {
            dataList.clear()
            dataList.addAll(it.getParcelableArrayList<Parcelable>("filter_data")!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_cancel_order, container, false)

    override fun onDestroy() {
        // Drops the adapter and listener references so they are not held past the fragment's
        // destruction.
        cancelAdapter = null
        cancelReasonListener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cancelOrderViewModel = ViewModelProviders.of(this).get(CancelOrderViewModel::class.java)
        initViewAndEvent()
        initData()
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        // Removes this fragment from the manager first, allowing state loss, then shows it under
        // the given tag. Any exception is printed and swallowed, so the caller never sees a
        // failure to show.
        try {
            manager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives the desc of the reason chosen when the cancel button is confirmed.
     */
    interface ClickCancelReasonListener {
        fun onClickCancelOrder(cancelReason: String)
    }
}
