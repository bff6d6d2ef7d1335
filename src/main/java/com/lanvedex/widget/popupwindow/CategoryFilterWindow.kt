/*
 * A popup for picking a category in two levels, sliding 350dp down into view and back up on
 * dismiss. updateFilterData loads the parent list into the first RecyclerView and the chosen
 * parent's children into the second. Parent clicks only move the highlight and swap the child
 * list, while a child click confirms a choice and reports it through
 * CategoryFilterListener.onFilter. Four position fields are shared by the click handlers,
 * resetData and updateFilterData, and selection is stored as isSelected flags mutated in place on
 * the entities. updateFilterData must run with a non-empty list before resetData or any click
 * handler can index into the lists.
 */
package com.lanvedex.widget.popupwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lanvedex.R
import com.lanvedex.data.entity.store.FilterCategorySecondEntity
import com.lanvedex.data.entity.store.FilterClassifyEntity
import com.lanvedex.libcommon.utils.DensityUtil

import razerdp.basepopup.BasePopupWindow

class CategoryFilterWindow(ctx: Context, private val categoryFilterListener: CategoryFilterListener) :
    BasePopupWindow(ctx) {
    /**
     * True when the list given to updateFilterData already had a parent flagged selected; only the
     * cancel button reads it.
     */
    private var hasDefaultSelectedParent = false
    /**
     * Index of the parent currently highlighted; parent clicks compare against it and child clicks
     * report it.
     */
    private var lastParentSelectPosition = 0
    /**
     * Index of the parent whose child list holds the confirmed child, which can differ from the
     * highlighted parent after the user browses to another parent without choosing.
     */
    private var parentSurePosition = 0
    /**
     * classId of the last chosen child as a string; empty means no child chosen since the last
     * load or reset.
     */
    private var lastChildId = ""
    /**
     * Index of the chosen child inside the child list of parentSurePosition, or -1 for none.
     */
    private var lastChildSelectPosition = -1
    private val categoryParentAdapter: CategoryParentAdapter by lazy { CategoryParentAdapter() }
    private val categoryChildAdapter: CategoryChildAdapter by lazy { CategoryChildAdapter() }

    /**
     * Mirror of the show animation: moves from rest to 350dp above over 200ms at constant speed.
     */
    override fun onCreateDismissAnimation(): Animation {
        return TranslateAnimation(0f, 0f, 0f, -DensityUtil.dp2px(350f)).apply {
            duration = 200
            interpolator = LinearInterpolator()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return TranslateAnimation(0f, 0f, -DensityUtil.dp2px(350f), 0f).apply {
            duration = 200
            interpolator = LinearInterpolator()
        }
    }

    /**
     * The views looked up by id in init, showEmptyView and updateFilterData come from this layout.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_category_filter)
    }

    private fun initCategorySelected() {
        categoryParentAdapter.currentList[parentSurePosition].isSelected = true
        lastParentSelectPosition = 0
        lastChildId = ""
        lastChildSelectPosition = -1
        categoryParentAdapter.notifyDataSetChanged()
        categoryChildAdapter.notifyDataSetChanged()
    }

    /**
     * 重置
     */
    fun resetData(lastSelectedCategory: Int) {
        // Nothing is loaded yet, so there is no list to index.
        if (categoryParentAdapter.currentList.isEmpty()) {
            return
        }
        hasDefaultSelectedParent = false
        // Clears the highlight on whichever parent is currently shown.
        categoryParentAdapter.currentList[lastParentSelectPosition].isSelected = false
        // The chosen child lives in the confirmed parent's list, e.g. child 2 picked under parent
        // 1, then parent 3 highlighted: positions are 3 and 1, so parent 3's highlight and parent
        // 1's child 2 are cleared.
        if (lastChildSelectPosition != -1 && categoryParentAdapter.currentList[parentSurePosition].child.size != 0) {
            categoryParentAdapter.currentList[parentSurePosition].child[lastChildSelectPosition].isSelected = false
        }

        lastChildSelectPosition = -1
        lastChildId = ""

        // lastSelectedCategory must be a valid index into the parent list.
        val entity = categoryParentAdapter.currentList[lastSelectedCategory]
        entity.isSelected = true
        categoryChildAdapter.submitList(entity.child)

        // Highlighted and confirmed parent point at the same index so the next child click starts
        // from a consistent state.
        lastParentSelectPosition = lastSelectedCategory
        parentSurePosition = lastParentSelectPosition

        // Flags were changed on the same objects, so a diff would see no change; a full refresh
        // repaints them.
        categoryParentAdapter.notifyDataSetChanged()
        categoryChildAdapter.notifyDataSetChanged()
    }

    /**
     * Full screen width, closed by an outside touch or the back key.
     */
    init {
        width = screenWidth
        isOutSideDismiss = true
        isBackPressEnable = true
        setAlignBackground(true)
        findViewById<RecyclerView>(R.id.rv_category_first).apply {
            adapter = categoryParentAdapter
            layoutManager = LinearLayoutManager(context)
        }
        findViewById<RecyclerView>(R.id.rv_category_second).apply {
            adapter = categoryChildAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // With a preselected parent the cancel button always asks for reset(false); otherwise it
        // asks for reset(true) only once a child has been chosen, and does nothing before that.
        findViewById<TextView>(R.id.tv_filter_cancel).setOnClickListener {
            if (hasDefaultSelectedParent) {
                categoryFilterListener.reset(false)
                return@setOnClickListener
            } else {
                if (lastChildId.isEmpty()) {
                    return@setOnClickListener
                }
                categoryFilterListener.reset(true)
            }
        }

        categoryParentAdapter.parentClickListener = object : FilterParentClickListener {
            override fun onParentClick(data: FilterClassifyEntity, position: Int) {
                // A click on the already highlighted parent is ignored.
                if (position == lastParentSelectPosition) {
                    return
                }
                // Only the highlight moves; parentSurePosition and lastChildSelectPosition stay,
                // so an earlier child choice remains flagged in its own parent's list.
                categoryParentAdapter.currentList[lastParentSelectPosition].isSelected = false
                categoryParentAdapter.currentList[position].isSelected = true
                lastParentSelectPosition = position
                categoryParentAdapter.notifyDataSetChanged()
                // The child list is the parent entity's own list, so flags set on its items
                // persist when switching back.
                categoryChildAdapter.submitList(data.child)
                categoryChildAdapter.notifyDataSetChanged()
            }
        }

        categoryChildAdapter.filterChildClickListener = object : FilterChildClickListener {
            override fun onChildClick(data: FilterCategorySecondEntity, position: Int) {
                // Choosing the child that is already chosen does nothing.
                if (data.classId == lastChildId){
                    return
                }
                lastChildId = data.classId.toString()
                // First choice since load or reset: there is no previous child flag to clear.
                if (lastChildSelectPosition == -1) {
                    categoryChildAdapter.currentList[position].isSelected = true
                    categoryChildAdapter.notifyDataSetChanged()
                    lastChildSelectPosition = position

                    // Choosing a child makes the highlighted parent the confirmed one.
                    parentSurePosition = lastParentSelectPosition
                    categoryFilterListener.onFilter(
                        parentSurePosition,
                        position,
                        categoryParentAdapter.currentList[lastParentSelectPosition],
                        data
                    )
                } else {
                    // Clears the previous flag through the old confirmed parent before it is
                    // reassigned, e.g. child 0 of parent 2, then child 1 of parent 4: parent 2's
                    // child 0 is cleared, parent 4's child 1 set, parentSurePosition becomes 4.
                    categoryParentAdapter.currentList[parentSurePosition].child[lastChildSelectPosition].isSelected =
                        false
                    categoryChildAdapter.currentList[position].isSelected = true
                    lastChildSelectPosition = position
                    parentSurePosition = lastParentSelectPosition
                    categoryChildAdapter.notifyDataSetChanged()
                    categoryFilterListener.onFilter(
                        parentSurePosition,
                        position,
                        categoryParentAdapter.currentList[lastParentSelectPosition],
                        data
                    )
                }
            }
        }
    }

    fun showEmptyView() {
        // updateFilterData hides this text again.
        findViewById<TextView>(R.id.tv_category_empty).visibility = View.VISIBLE
    }

    fun updateFilterData(paramList: List<FilterClassifyEntity>) {
        // Each load drops any child choice but keeps flags the caller set on entities.
        findViewById<TextView>(R.id.tv_category_empty).visibility = View.GONE
        lastChildId = ""
        lastChildSelectPosition = -1
        // Only the first parent flagged selected counts; other flags are left as they are.
        val list = paramList.filter { it.isSelected }
        val entity: FilterClassifyEntity
        if (list.isEmpty()) {
            // paramList must not be empty, since first() throws on an empty list.
            entity = paramList.first()
            paramList.first().isSelected = true
            lastParentSelectPosition = 0
            parentSurePosition = 0//保存默认选中
            hasDefaultSelectedParent = false//默认没有选中
        } else {
            hasDefaultSelectedParent = true
            entity = list.first()
            // Finds the index by classId; if several parents share the classId, the last match
            // wins.
            paramList.forEachIndexed { index, bean ->
                if (entity.classId == bean.classId) {
                    parentSurePosition = index
                    lastParentSelectPosition = index
                }
            }
        }

        // submitList ignores the same list instance resubmitted, so the refresh right after makes
        // sure flag changes are drawn.
        categoryParentAdapter.submitList(paramList)
        categoryParentAdapter.notifyDataSetChanged()
        categoryChildAdapter.submitList(entity.child)
        categoryChildAdapter.notifyDataSetChanged()
        // Scrolls so the selected parent is visible.
        findViewById<RecyclerView>(R.id.rv_category_first).smoothScrollToPosition(parentSurePosition)
    }


    /**
     * Shows a child's name with its selected state and forwards clicks to the adapter's listener.
     */
    class CategoryChildViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        lateinit var itemClickListener: FilterChildClickListener
        private val tvName: TextView = itemView.findViewById(com.lanvedex.android.R.id.tv_name)
        private val layoutRoot: LinearLayout = itemView.findViewById(R.id.layout_root_child)

        private fun showMovieData(data: FilterCategorySecondEntity, position: Int) {
            tvName.text = data.className
            tvName.isSelected = data.isSelected
            // The click lambda captures the data and the position passed to this bind.
            layoutRoot.setOnClickListener {
                // Clicks are dropped until the adapter assigns a listener.
                if (!::itemClickListener.isInitialized) return@setOnClickListener
                itemClickListener.onChildClick(data, position)
            }
        }

        fun bind(bean: FilterCategorySecondEntity?, position: Int) {
            if (bean == null) {
                return
            }
            showMovieData(bean, position)
        }

        companion object {
            fun create(parent: ViewGroup): CategoryChildViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category_child_filter, parent, false)
                return CategoryChildViewHolder(view)
            }
        }
    }

    /**
     * Shows a parent's name, a marker when selected, and forwards clicks to the adapter's
     * listener.
     */
    class CategoryParentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        lateinit var parentClickListener: FilterParentClickListener
        private val tvTagName: TextView = itemView.findViewById(R.id.tv_item_name)
        private val ivTagSelected: View = itemView.findViewById(R.id.tv_select_tag)
        private val layoutRoot: LinearLayout = itemView.findViewById(R.id.layout_item)

        private fun showChildData(data: FilterClassifyEntity, position: Int) {
            tvTagName.text = data.className
            if (data.isSelected) {
                ivTagSelected.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the marker's space so the row layout does not shift between
                // states.
                ivTagSelected.visibility = View.INVISIBLE
            }
            layoutRoot.isSelected = data.isSelected
            layoutRoot.setOnClickListener {
                // Clicks are dropped until the adapter assigns a listener.
                if (!::parentClickListener.isInitialized) return@setOnClickListener
                parentClickListener.onParentClick(data, position)
            }
        }

        fun bind(bean: FilterClassifyEntity?, position: Int) {
            if (bean == null) {
                return
            }
            showChildData(bean, position)
        }

        companion object {
            fun create(parent: ViewGroup): CategoryParentViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category_first_filter, parent, false)
                return CategoryParentViewHolder(view)
            }
        }
    }


    /**
     * Adapter for the child list; the list object is the selected parent's child list.
     */
    class CategoryChildAdapter :
        ListAdapter<FilterCategorySecondEntity, CategoryChildViewHolder>(
            REPO_COMPARATOR
        ) {

        /**
         * Must be assigned before the first bind; init does this.
         */
        lateinit var filterChildClickListener: FilterChildClickListener
        override fun onBindViewHolder(holder: CategoryChildViewHolder, position: Int) {
            // The listener is set after bind, which the click lambda reads only when tapped.
            getItem(position)?.let {
                holder.bind(it, position)
                holder.itemClickListener = filterChildClickListener
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryChildViewHolder {
            return CategoryChildViewHolder.create(parent)
        }

        companion object {
            /**
             * Both callbacks use ==, so identity or contents of an item are judged by the entity's
             * equals; flag changes made in place still need notifyDataSetChanged.
             */
            private val REPO_COMPARATOR =
                object : DiffUtil.ItemCallback<FilterCategorySecondEntity>() {
                    override fun areItemsTheSame(
                        oldItem: FilterCategorySecondEntity,
                        newItem: FilterCategorySecondEntity
                    ): Boolean =
                        oldItem == newItem

                    override fun areContentsTheSame(
                        oldItem: FilterCategorySecondEntity,
                        newItem: FilterCategorySecondEntity
                    ): Boolean =
                        oldItem == newItem
                }
        }
    }

    /**
     * Adapter for the parent list, bound the same way as the child adapter.
     */
    class CategoryParentAdapter :
        ListAdapter<FilterClassifyEntity, CategoryParentViewHolder>(
            REPO_COMPARATOR
        ) {

        /**
         * Must be assigned before the first bind; init does this.
         */
        lateinit var parentClickListener: FilterParentClickListener
        override fun onBindViewHolder(holder: CategoryParentViewHolder, position: Int) {
            getItem(position)?.let {
                holder.bind(it, position)
                holder.parentClickListener = parentClickListener
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CategoryParentViewHolder {
            return CategoryParentViewHolder.create(parent)
        }

        companion object {
            /**
             * Same equality rule as the child comparator, applied to parents.
             */
            private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<FilterClassifyEntity>() {
                override fun areItemsTheSame(
                    oldItem: FilterClassifyEntity,
                    newItem: FilterClassifyEntity
                ): Boolean =
                    oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: FilterClassifyEntity,
                    newItem: FilterClassifyEntity
                ): Boolean =
                    oldItem == newItem
            }
        }
    }

    /**
     * Callback from child rows to the popup's click handling.
     */
    interface FilterChildClickListener {
        fun onChildClick(data: FilterCategorySecondEntity, position: Int)
    }

    /**
     * Callback from parent rows to the popup's click handling.
     */
    interface FilterParentClickListener {
        fun onParentClick(data: FilterClassifyEntity, position: Int)
    }


    /**
     * Outward callbacks to the popup's owner; onFilter is only called from child clicks, always
     * with a non-null child.
     */
    interface CategoryFilterListener {
        fun onFilter(
            parentPosition: Int,
            childPosition: Int,
            parentData: FilterClassifyEntity,
            childData: FilterCategorySecondEntity?
        )

        /**
         * Called from the cancel button: false when a parent was preselected, true after a child
         * was chosen otherwise.
         */
        fun reset(willResetBrand: Boolean)
    }
}
