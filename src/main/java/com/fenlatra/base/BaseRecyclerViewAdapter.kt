/*
 * Generic RecyclerView adapter over a shared ArrayList of T: subclasses create and bind holders,
 * while this class supplies data mutators that notify RecyclerView, a data binding inflate helper
 * and click wiring. Listeners are registered once, then attached per row during binding with the
 * row's position.
 */
package com.fenlatra.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.utils.DeviceInfoUtil
import com.lanvedex.libcommon.manager.LogManager
import com.lanvedex.util.ViewUtils

// T 代表数据类型
abstract class BaseRecyclerViewAdapter<T>(context: Context?, var list: ArrayList<T>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    protected var TAG = javaClass.simpleName
    /**
     * Non-null is required; passing null throws NullPointerException at construction.
     */
    val context: Context = context!!
        /**
         * Renamed on the JVM so it does not clash with the explicit getContext() below.
         */
        @JvmName("context") get

    fun getContext(): Context = context

    /**
     * Only set through setOnItemClickListener(listener), which ignores null, so once set it cannot
     * be cleared.
     */
    var onItemClickListener: OnItemClickListener<T>? = null
        private set
    private var onItemLongClickListener: OnItemLongClickListener<T>? = null
    private val mInflater: LayoutInflater

    interface OnItemClickListener<T> {
        fun onItemClick(position: Int, data: T)
    }

    interface OnItemLongClickListener<T> {
        fun onItemLongClick(itemView: View, position: Int, data: T)
    }

    init {
        mInflater = LayoutInflater.from(context)
    }

    fun addData(e: T) {
        list.add(e);
        notifyDataSetChanged()
    }

    fun clearData() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * 加载布局，通过传入的布局ID
     * @param layoutId 布局 ID
     * @param parent 父容器
     */
    fun <T : ViewDataBinding> getBinding(@LayoutRes layoutId: Int, parent: ViewGroup?): T {
        // attachToParent is false because RecyclerView attaches item views itself.
        return DataBindingUtil.inflate(mInflater, layoutId, parent, false)
    }

    fun getData(position: Int): T {
        return list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun logE(tag: String, msg: String) {
        LogManager.logE(tag, msg)
    }

    fun removeData(position: Int) {
        list.removeAt(position);
        notifyItemRemoved(position);
        // Rebinds every row that shifted up so their stored positions stay right; removing index 2
        // from 5 items leaves 4 and rebinds rows 2 to 3.
        notifyItemRangeChanged(position, list.size - position)
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it appear without a
     * notify.
     */
    fun setData(list: ArrayList<T>) {
        this.list = list;
        notifyDataSetChanged()
    }

    /**
     * Attaches only if a listener is already registered, so register before binding. b is fixed
     * when bound, and getData(b) reads the list at click time, so rows must be rebound after items
     * above them are inserted or removed (removeData rebinds the rows below).
     */
    fun setOnItemClickListener(holder: View, b: Int) {
        if (onItemClickListener != null) {
            holder.setOnClickListener {
                onItemClickListener?.onItemClick(b, getData(b))
            }
        }
    }

    fun setOnItemLongClickListener(holder: View, b: Int) {
        if (onItemLongClickListener != null) {
            holder.setOnLongClickListener {
                // Returning true consumes the long press so a click listener does not also fire.
                onItemLongClickListener?.onItemLongClick(it, b, getData(b))
                true
            }
        }
    }

    fun showToast(str: String) {
        ViewUtils.showToast(str)
    }

    fun updateData(position: Int, e: T) {
        // Throws IndexOutOfBoundsException if position is outside the list.
        list[position] = e
        notifyItemChanged(position)
    }

    fun showToast(@StringRes id: Int) {
        showToast(context.getText(id).toString())
    }

    protected fun dp2px(f: Float): Int {
        return DeviceInfoUtil.dp2px(context, f)
    }
    fun addData(list : ArrayList<T>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun removeData(e : T) {
        // Removes only the first equal element; a redraw is requested even when nothing was found.
        this.list.remove(e)
        notifyDataSetChanged()
    }


    fun setOnItemClickListener(mListener: OnItemClickListener<T>?) {
        // A null argument leaves the current listener in place.
        if (mListener != null) {
            onItemClickListener = mListener
        }
    }

    fun setOnItemLongClickListener(mListener: OnItemLongClickListener<T>?) {
        if (mListener != null) {
            onItemLongClickListener = mListener
        }
    }
}
