/*
 * Shows a popup that slides down from above and lets the user pick brands from a four-column grid,
 * then reports the picks. updateFilterData feeds entities into BrandAdapter, whose view holders
 * draw each one and pass taps to the listener set in init. That listener flips the entity's
 * isSelected in place and redraws the cell. Selection lives on the FilterBrandEntity objects
 * themselves, so the cancel button, resetData and the submit button all read or write the same
 * objects in the adapter's current list.
 */
package com.lanvedex.widget.popupwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvedex.R
import com.lanvedex.data.entity.store.FilterBrandEntity
import com.lanvedex.libcommon.utils.DensityUtil
import razerdp.basepopup.BasePopupWindow

class BrandFilterWindow(ctx: Context, brandFilterListener: BrandFilterListener) :
        BasePopupWindow(ctx) {

    private val brandAdapter by lazy { BrandAdapter() }
    private val dataList = ArrayList<FilterBrandEntity>()
    /**
     * Set to true only by updateFilterData, and nothing here sets it back to false.
     */
    private var hasDefaultBrand = false

    init {
        setWidth(getScreenWidth())
        setOutSideDismiss(true)
        setBackPressEnable(true)
        setAlignBackground(true)

        findViewById<TextView>(R.id.tv_brand_filter_cancel).setOnClickListener {
            // The cancel button clears every selection but leaves the popup open; when nothing is
            // selected it returns before the full redraw.
            brandAdapter.currentList.filter { it.isSelected }.apply {
                if (isEmpty()) {
                    return@setOnClickListener
                } else {
                    for (brand in brandAdapter.currentList) {
                        if (brand.isSelected) {
                            brand.isSelected = false
                        }
                    }
                }
            }
            brandAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_brand_filter_submit).setOnClickListener {
            // willResetCategory is true only while no list passed to updateFilterData has held a
            // preselected entry.
            brandFilterListener.onSure(
                brandAdapter.currentList.filter { it.isSelected }, !hasDefaultBrand)
        }
        findViewById<RecyclerView>(R.id.fbl_brand_filter).apply {
            adapter = brandAdapter
            layoutManager = GridLayoutManager(context, 4)
            // onBindViewHolder copies this lateinit field into each holder, so it must be set
            // before any list is submitted; setting it in init ensures that.
            brandAdapter.filterItemClickListener =
                    object : FilterItemClickListener {
                        override fun onFilterItemClick(data: FilterBrandEntity, position: Int) {
                            // Mutates the shared entity object, so the change is visible to
                            // submit, cancel and resetData without submitting a new list.
                            brandAdapter.currentList[position].isSelected = !data.isSelected
                            brandAdapter.notifyItemChanged(position)
                        }
                    }
        }
    }

    override fun onCreateDismissAnimation(): Animation {
        // Moves the content from its own position up by 350dp in 200 ms at constant speed; the
        // show animation below runs the same path in reverse.
        return TranslateAnimation(0f, 0f, 0f, -DensityUtil.dp2px(350f).toFloat()).apply {
            duration = 200
            interpolator = LinearInterpolator()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return TranslateAnimation(0f, 0f, -DensityUtil.dp2px(350f).toFloat(), 0f).apply {
            duration = 200
            interpolator = LinearInterpolator()
        }
    }


    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_brand_filter)
    }

    /**
     * 根据已选的brand更新状态
     * */
    fun resetData(lastSelectedBrandList: List<FilterBrandEntity>) {
        // Both branches end with every flag recomputed, and an empty list clears them all.
        if (lastSelectedBrandList.isEmpty()) {
            for (brand in brandAdapter.currentList) {
                brand.isSelected = false
            }
        } else {
            for (brand in brandAdapter.currentList) {
                // Membership uses FilterBrandEntity's equals, so a brand stays selected only if an
                // equal entity is in the given list.
                brand.isSelected = lastSelectedBrandList.contains(brand)
            }
        }
        brandAdapter.notifyDataSetChanged()
    }
    
    
    fun showEmptyView() {
        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
    }

    fun updateFilterData(paramList: List<FilterBrandEntity>) {
        findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        // Records that the server supplied a preselected brand; this only ever sets the flag,
        // never clears it.
        if(paramList.any {it.isSelected }){
            hasDefaultBrand = true
        }
        brandAdapter.submitList(paramList)
        // Forces a full rebind even when the diff treats the lists as equal, because selection
        // flags change in place and DiffUtil then sees nothing to update.
        brandAdapter.notifyDataSetChanged()
    }


    class BrandAdapter : ListAdapter<FilterBrandEntity, BrandViewHolder>(REPO_COMPARATOR) {

        lateinit var filterItemClickListener: FilterItemClickListener

        companion object {
            /**
             * Both callbacks use equals, so item identity and content are the same check.
             */
            private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<FilterBrandEntity>() {
                override fun areItemsTheSame(oldItem: FilterBrandEntity,
                                             newItem: FilterBrandEntity): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: FilterBrandEntity,
                                                newItem: FilterBrandEntity): Boolean {
                    return oldItem == newItem
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
            return BrandViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
            val item = getItem(position)
            if (item != null) {
                holder.bind(item, position)
                // Assigned after bind, which is fine because the click lambda reads this field
                // only when tapped.
                holder.itemClickListener = filterItemClickListener
            }
        }
    }

    class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvTagName: TextView = itemView.findViewById(com.lanvedex.android.R.id.tv_name)
        private val ivTagSelected: ImageView = itemView.findViewById(com.lanvedex.android.R.id.iv_tag)
        private val layoutTag: LinearLayout = itemView.findViewById(com.lanvedex.android.R.id.layout_root)
        lateinit var itemClickListener: FilterItemClickListener

        /**
         * position is captured at bind time and sent back with the click, and the window uses it
         * to index currentList.
         */
        private fun showMovieData(entity: FilterBrandEntity, position: Int) {
            // Names of up to four characters show whole; a seven-character name shows its first
            // three characters followed by an ellipsis.
            tvTagName.text = if (entity.brandName.length <= 4) {
                entity.brandName
            } else {
                "${entity.brandName.take(3)}…"
            }

            if (entity.isSelected) {
                ivTagSelected.visibility = View.VISIBLE
            } else {
                ivTagSelected.visibility = View.GONE
            }

            layoutTag.apply {
                // Drives the selected-state background of the cell alongside the check icon.
                isSelected = entity.isSelected
                setOnClickListener {
                    // Ignores taps when no listener was ever assigned, instead of throwing on the
                    // uninitialized lateinit.
                    if (!::itemClickListener.isInitialized) return@setOnClickListener
                    itemClickListener.onFilterItemClick(entity, position)
                }
            }
        }

        fun bind(bean: FilterBrandEntity?, position: Int) {
            if (bean == null) {
                return
            }
            showMovieData(bean, position)
        }

        companion object {
            fun create(parent: ViewGroup): BrandViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_brand_filter, parent, false)
                return BrandViewHolder(view)
            }
        }
    }

    interface BrandFilterListener {
        fun onSure(selectedList: List<FilterBrandEntity>, willResetCategory: Boolean)
        fun onCancel()
    }

    interface FilterItemClickListener {
        fun onFilterItemClick(data: FilterBrandEntity, position: Int)
    }

}
