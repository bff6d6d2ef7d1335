/*
 * Shows a two-level category filter as a dialog: a left list of top-level categories and a right
 * list of the children of whichever one is selected. The category list arrives through the
 * arguments bundle built by getInstance and is copied into filterList in onCreate. Once the view
 * exists, the adapters get their holder bindings and lists, then the first category is
 * preselected. A tap on a top-level row swaps the right list and moves the selection. A tap on a
 * child reports the current top-level selection and that child to the registered listener.
 */
package com.lanvedex.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.category.CategoryChild
import com.lanvedex.data.entity.category.ChildItemEntity
import com.lanvedex.main.category.holder.FilterChildViewHolder
import com.lanvedex.main.category.holder.FilterViewHolder
import com.lanvedex.util.DensityUtils
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

/**
 * Bundle key shared by getInstance, which writes the category list, and onCreate, which reads it
 * back.
 */
const val FILTER_DATA = "filter_data"

class StoreFilterDialog : DialogFragment() {

    /**
     * Holds a copy of the argument list. The select flags on these same objects are changed in
     * place to mark the highlighted row.
     */
    private val filterList = ArrayList<CategoryChild>()

    private val adapterFirst = CommonAdapter<CategoryChild>()
    /**
     * This is the top-level category currently highlighted. It stays uninitialized when the list
     * is empty, which initData checks before reading it.
     */
    private lateinit var selectedSecond: CategoryChild
    private lateinit var selectedThirdList: List<ChildItemEntity>
    private val adapterSecond = CommonAdapter<ChildItemEntity>()

    /**
     * This is the adapter position of selectedSecond, so the previously highlighted row can be
     * redrawn when the selection moves.
     */
    private var lastPosition = 0

    private var selectedThird: ChildItemEntity? = null

    /**
     * This is optional. The child click handler checks that it is initialized, so children can be
     * tapped without a listener ever being set.
     */
    private lateinit var categoryClickListener: CategoryClickListener

    fun setCategoryClickListener(listener: CategoryClickListener) {
        categoryClickListener = listener
    }

    interface CategoryClickListener {
        fun onCategoryClick(second: CategoryChild, third: ChildItemEntity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            filterList.clear()
            // The list is replaced rather than appended, so re-running onCreate on the same
            // instance does not duplicate rows.
            filterList.addAll(it.getParcelableArrayList(FILTER_DATA)!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_dialog_filter_good, container, false)
    }

    override fun onStart() {
        super.onStart()
        val lp = dialog?.window?.attributes
        lp?.x = 0 // 新位置X坐标
        // The 100 here is in window coordinates and is applied together with the full-screen width
        // and 280 dp height below.
        lp?.y = 100 // 新位置Y坐标
        lp?.width = DensityUtils.getScreenWidth(context!!) // 宽度
        lp?.height = DensityUtils.dp2px(context!!, 280f) // 高度
        dialog?.window?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters need their holder bindings and RecyclerViews attached before initData
        // pushes data into them.
        initViewAndEvent()
        initData()
    }

    private fun initData() {
        // This preselects the first category, so with entries [A, B] the dialog opens with A
        // highlighted and A's children on the right. With no entries, both lists stay empty.
        if (filterList.size >= 1) {
            filterList[0].select = true
            selectedSecond = filterList[0]
            selectedThirdList = filterList[0].child
            lastPosition = 0
        }
        adapterFirst.apply {
            setData(filterList)
            notifyDataSetChanged()
        }
        if (!::selectedSecond.isInitialized || selectedSecond.child.isEmpty()) {
            adapterSecond.apply {
                clearData()
                notifyDataSetChanged()
            }
        } else {
            adapterSecond.apply {
                setData(selectedThirdList)
                notifyDataSetChanged()
            }
        }
    }

    private fun initViewAndEvent() {
        adapterFirst.apply {
            adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(CategoryChild::class, FilterViewHolder::class)
                .build()
            setOnItemClickListener(object : CommonAdapter.OnItemClickListener<CategoryChild> {
                // Tapping the already-highlighted row does nothing. Otherwise the new row is
                // flagged and the old one cleared, and both positions are redrawn. lastPosition is
                // updated only after the old row is notified.
                override fun onItemClick(adapter: CommonAdapter<CategoryChild>, view: View, data: CategoryChild, position: Int) {
                    if (data.select) {
                        return
                    }
                    adapterSecond.setData(data.child)
                    data.select = true
                    selectedSecond.select = false
                    adapterFirst.notifyItemChanged(lastPosition)
                    adapterFirst.notifyItemChanged(position)
                    selectedSecond = data
                    lastPosition = position
                    setSecondList(selectedSecond)
                }
            })
        }

        adapterSecond.apply {
            adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(ChildItemEntity::class, FilterChildViewHolder::class)
                .build()
            setOnItemClickListener(object : CommonAdapter.OnItemClickListener<ChildItemEntity> {
                // Children whose select flag is already set are ignored. Others are paired with
                // the current top-level category for the callback, and the dialog itself stays
                // open.
                override fun onItemClick(adapter: CommonAdapter<ChildItemEntity>, view: View, data: ChildItemEntity, position: Int) {
                    if (data.select) {
                        return
                    }
                    if (::categoryClickListener.isInitialized) {
                        categoryClickListener.onCategoryClick(selectedSecond, data)
                    }
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.rv_first).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterFirst
            val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider)!!
            val itemDecoration = LinearItemDecoration(dividerDrawable)
            itemDecoration.isDrawStart = false
            itemDecoration.isDrawEnd = true
            addItemDecoration(itemDecoration)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_second).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterSecond
        }
    }

    /**
     * This refreshes the right list for the given category, emptying it when the category has no
     * children.
     */
    private fun setSecondList(selectedSecond: CategoryChild) {
        if (selectedSecond.child.isEmpty()) {
            adapterSecond.apply {
                clearData()
                notifyDataSetChanged()
            }
        } else {
            selectedThird = selectedSecond.child[0]
            adapterSecond.apply {
                setData(selectedSecond.child)
                notifyDataSetChanged()
            }
        }
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        try {
            // Any earlier transaction holding this instance is removed first, then it is shown
            // again. Failures are printed and swallowed instead of propagated.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The given list is stored in the arguments under FILTER_DATA, so it is available again in
         * onCreate.
         */
        fun getInstance(filterList: ArrayList<CategoryChild>): StoreFilterDialog {
            val dialog = StoreFilterDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList(FILTER_DATA, filterList)
            dialog.arguments = bundle
            return dialog
        }
    }
}
