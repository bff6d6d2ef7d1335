/*
 * Shows a dialog without a title or a background colour, which cannot be cancelled and lists
 * OrderStoreItem entries in a RecyclerView, then reports a tap on the confirm button to a
 * listener. getInstance stores the list in the arguments under STOCK_DATA, onCreate copies it into
 * stockList, and onViewCreated builds the adapter and wires the confirm button. The adapter maps
 * OrderStoreItem rows to StockItemViewHolder. Confirm does nothing unless setClickSure was called
 * first. onDismiss and onDetach both drop the adapter and empty the list.
 */
package com.lanvedex.widget.dialog.stock

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.main.cart.settle.entity.OrderStoreItem

/**
 * Bundle key under which getInstance stores the list and onCreate reads it back.
 */
const val STOCK_DATA = "filter_data"

class StockDialog : DialogFragment() {
    /**
     * Left unset until setClickSure runs; the confirm handler checks isInitialized before using
     * it.
     */
    private lateinit var clickSureListener: ClickSureListener

    private var stockAdapter: CommonAdapter<Any>? = null

    /**
     * Filled from the arguments in onCreate and handed to the adapter through setData in
     * initViewAndEvent.
     */
    private val stockList: MutableList<OrderStoreItem> = mutableListOf()

    /**
     * Uses requireView(), so it must run only after the view exists; onViewCreated calls it.
     */
    private fun initViewAndEvent() {
        stockAdapter = CommonAdapter()
        stockAdapter?.adapterConstraint = AdapterConstraint.Builder()
            .apply {
                putConstraint(OrderStoreItem::class.java, StockItemViewHolder::class.java)
            }.build()
        requireView().findViewById<RecyclerView>(R.id.rv_stock).run {
            layoutManager = LinearLayoutManager(context)
            adapter = stockAdapter
        }
        stockAdapter?.setData(stockList)
        requireView().findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The confirm button only acts once a listener has been set
            if (this::clickSureListener.isInitialized) {
                clickSureListener.onClickSure()
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        args?.let {
            // Clearing first stops a repeated onCreate from adding the same items twice.
            stockList.clear()
            // The !! throws if the arguments lack STOCK_DATA; getInstance always puts it there.
            stockList.addAll(it.getParcelableArrayList(STOCK_DATA)!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestWindowFeature must be called before the dialog content is added, which is why
        // this runs before the layout is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps do not close the dialog; the confirm path's dismiss() is
        // the dialog's own way out.
        dialog?.setCancelable(false)
        return inflater.inflate(R.layout.dialog_stock, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        stockAdapter = null
        stockList.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        stockAdapter = null
        stockList.clear()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndEvent()
    }

    fun setClickSure(clickSureListener: ClickSureListener) {
        this.clickSureListener = clickSureListener
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        try {
            // Removes this fragment from the manager before showing it again; any exception from
            // either step is printed and otherwise ignored.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    interface ClickSureListener {
        fun onClickSure()
    }

    companion object {
        /**
         * Wraps the list in arguments so onCreate can read it back when the fragment is created.
         */
        fun getInstance(list: ArrayList<OrderStoreItem>): StockDialog {
            val dialog = StockDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList(STOCK_DATA, list)
            dialog.arguments = bundle
            return dialog
        }
    }
}
