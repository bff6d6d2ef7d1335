/*
 * Shows a list in a RecyclerView, choosing each row's view type and holder through an
 * AdapterConstraint, and can page in more data through a footer item kept as the last list
 * element. Setting the constraint turns footer handling on when any mapped holder class is a
 * FooterViewHolder. Binding the footer row drives loading: its status is set and the
 * OnLoadMoreListener is asked for the next page. onDataLoaded, onDataLoadError, setData and
 * updateLastNoData then update the footer's status and page and refresh the affected rows.
 */
package com.lanvedex.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.libcommon.utils.DebouncedClickPredictor

open class CommonAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>,
    IDataLoadListener<T> {

    constructor() : super()

    constructor(adapterConstraint: AdapterConstraint) : super() {
        this.adapterConstraint = adapterConstraint
    }

    /**
     * 此方法提供一个完全自定义的 viewType 获取方式
     * 如果需要根据无限滚动的样式, 异构(Heterogenous) 的布局方式需要设置此属性
     */
    var adapterConstraint: AdapterConstraint
        get() {
            return _adapterConstraint!!
        }
        /**
         * Footer handling is worked out again on every assignment, so replacing the constraint
         * with one that maps no FooterViewHolder turns it off.
         */
        @JvmName("adapterConstraint") set(value) {
            _adapterConstraint = value
            isShowFooter = value.constraintMap.any {
                FooterViewHolder::class.java.isAssignableFrom(
                    it.value
                )
            }
        }
    /**
     * Stays null until a constraint is set; reading adapterConstraint before that throws, so it
     * must be set before the RecyclerView asks for view types or holders.
     */
    private var _adapterConstraint: AdapterConstraint? = null

    fun setAdapterConstraint(adapterConstraint: AdapterConstraint) {
        this.adapterConstraint = adapterConstraint
    }

    /**
     * The JVM getter is renamed so Java callers do not clash with the explicit getData() below.
     */
    @get:JvmName("dataList")
    lateinit var data: MutableList<T>
        private set

    /**
     * 设置是否显示 Footer, 当 constraintMap 中存在 FooterViewHolder 类型时自动设置为显示
     * 当显示时回调加载更多相关事件
     */
    var isShowFooter = false
    /**
     * The click is dropped when no listener is set or when DebouncedClickPredictor.shouldDoClick
     * returns false for the view.
     */
    private fun callOnItemClick(v: View, position: Int, holder: BaseViewHolder<*>) {
        if (::onItemClickListener.isInitialized && DebouncedClickPredictor.shouldDoClick(v)) {
            // 节流防重复点击
            val data = data[position]
            onItemClickListener.onItemClick(this, v, data!!, holder.adapterPosition)
        }
    }

    /**
     * Skips the full refresh when the list was never set or is already empty.
     */
    fun clearData() {
        if (::data.isInitialized && data.isNotEmpty()) {
            data.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Before setData runs this returns a new empty list each time, so anything added to it is not
     * kept.
     */
    fun getData(): MutableList<T> {
        return if (::data.isInitialized) data else mutableListOf()
    }

    /**
     * Renamed JVM getter avoids a clash with the explicit getFoot().
     */
    val foot: Footer?
        @JvmName("foot") get() = getFoot()

    /**
     * Reads the last element as the footer, so this must only be used on lists whose last item is
     * a Footer.
     */
    fun getFoot(): Footer? {
        return if (!::data.isInitialized) null else {
            if (data.lastIndex == -1) null else data[data.lastIndex] as Footer
        }
    }

    override fun getItemCount(): Int {
        return if (!::data.isInitialized) 0 else data.size
    }

    /**
     * 根据下标返回数据源的 item 类型
     */
    override fun getItemViewType(position: Int): Int {
        return adapterConstraint.getViewType(data[position] as Any)
    }

    /**
     * When footer handling is on, the footer gets status 259 and only the last row is redrawn.
     */
    override fun onDataLoadError() {
        if (::data.isInitialized) {
            if (data.isNotEmpty() && isShowFooter) {
                val foot = getFoot()
                // 加载失败
                foot?.status = 259
            }
            if (data.isNotEmpty() && isShowFooter) {
                notifyItemChanged(data.size - 1)
            }
        }
    }

    /**
     * New items go in before the footer. For example, with 10 items plus a footer (size 11) and a
     * page of 10 arriving while the status is 256, items land at 10 to 19 and the footer moves to
     * 20. Because 10 is at least a pageSize of 10, the status becomes 257. The page advances and
     * row 20 is redrawn.
     */
    override fun onDataLoaded(data: List<T>) {
        if (this.data.isNullOrEmpty()) {
            return
        }
        if (this.data.isNotEmpty() && isShowFooter) {
            val indexOf = this.data.size - 1
            this.data.addAll(indexOf, data)
            val foot = getFoot()
            if (foot != null) {
                // A page that arrives while the footer is not loading (256): the page advances but
                // the status is left as it is.
                if (foot.status != 256) {
                    foot.currentPage++
                    notifyItemRangeInserted(indexOf, data.size)
                    return
                }
                // 加载更多完成
                if (data.size >= foot.pageSize) {
                    foot.status = 257
                } else {
                    // 没有更多数据
                    foot.status = 258
                }
                foot.currentPage++
                notifyItemRangeInserted(indexOf, data.size)
                notifyItemChanged(this.data.size - 1)
            }
        } else {
            // Without footer handling, the page is simply appended at the end.
            val size = this.data.size
            this.data.addAll(size, data)
            notifyItemRangeInserted(size, data.size)
        }
    }

    /**
     * A MutableList argument is kept as is, so later changes by the caller show up in the adapter.
     * Statuses 257 and 258 are kept and only a full refresh is done.
     */
    fun setData(data: List<T>) {
        this.data = if (data is MutableList<T>) data else data.toMutableList()
        if (this.data.isNotEmpty() && isShowFooter) {
            val foot = getFoot()
            if (foot != null) {
                if (foot.status == 258) {
                    this.notifyDataSetChanged()
                    return
                }
                if (foot.status == 258) {
                    this.notifyDataSetChanged()
                    return
                }
                if (foot.status == 257) {
                    // 已经了更多数据
                    this.notifyDataSetChanged()
                    return
                }
                // Here data.size - 1 counts the items before the footer. With pageSize 10, a list
                // of 11 gives 257 and a list of 10 gives 258.
                if (foot.pageSize <= data.size - 1) {
                    // 有更多数据
                    foot.status = 257
                } else {
                    // 没有更多数据
                    foot.status = 258
                }
            }
        }
        this.notifyDataSetChanged()
    }

    /**
     * 将 Footer 的状态更新为 没有更多数据, 并刷新最后一项
     */
    fun updateLastNoData() {
        // Does nothing on an empty or unset list; otherwise the footer gets 258, so its later
        // binds no longer trigger loads.
        val itemCount = getItemCount()
        if (itemCount <= 0) {
            return
        }
        getFoot()?.status = 258
        notifyItemChanged(itemCount - 1)
    }

    /**
     * Footer加载更多时，滑动到底部时，会回调此方法，请注意 footer 提供了 CurrentPage, PageSize
     * 提供给加载数据使用, 可通过 [setOnLoadMoreListener] 回调方法访问
     */
    @set:JvmName("onLoadMoreListener")
    lateinit var onLoadMoreListener: OnLoadMoreListener

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
    }

    /**
     * OnViewBindListener Callback listener
     * 回调 Holder 控件内容
     */
    @set:JvmName("onBindHolderListener")
    lateinit var onBindHolderListener: OnBindHolderListener

    fun setOnBindHolderListener(listener: OnBindHolderListener) {
        onBindHolderListener = listener
    }

    /**
     * Item 点击事件监听器
     */
    @set:JvmName("onItemClickListener")
    lateinit var onItemClickListener: OnItemClickListener<T>

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // The footer row being bound, as it scrolls into view, is what starts the next load.
        // Status 256 asks again, 258 asks nothing, and any other status is set to 256 before
        // asking.
        if (isShowFooter && holder is FooterViewHolder && ::onLoadMoreListener.isInitialized) {
            val foot = getFoot()
            when (foot?.status) {
                256 -> {
                    // 加载中时再次通知使用者加载数据
                    onLoadMoreListener.onLoadMore(foot!!)
                }
                258 -> {
                    // 没有更多数据了 什么都不做
                }
                else -> {
                    // 初始状态, 或者其他状态都通知使用者 更新为加载中
                    getFoot()?.status = 256
                    if (foot != null) {
                        onLoadMoreListener.onLoadMore(foot)
                    }
                }
            }
        }
        holder.bind(data[position])
        if (::onBindHolderListener.isInitialized) {
            onBindHolderListener.onBindHolder(holder, data[position] as Any)
        }
        // The item is looked up by the holder's position at click time, so rows that moved after
        // an insert or removal above them still deliver their own item.
        holder.itemView.setOnClickListener {
            callOnItemClick(
                it, holder.adapterPosition, holder
            )
        }
    }

    /**
     * The holder the constraint returns is cast unchecked to BaseViewHolder<T>.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return adapterConstraint.createViewHolder(
            parent.context, parent, viewType
        ) as BaseViewHolder<T>
    }

    interface OnLoadMoreListener {

        fun onLoadMore(footer: Footer)
    }

    /**
     * The position passed is the holder's adapterPosition at click time, not the position it was
     * bound at.
     */
    interface OnItemClickListener<T> {
        fun onItemClick(
            adapter: CommonAdapter<T>, view: View, data: T, position: Int
        )
    }

    interface OnBindHolderListener {
        fun onBindHolder(
            holder: BaseViewHolder<*>, data: Any
        )
    }
}
