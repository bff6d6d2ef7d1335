/*
 * Shows a bottom-anchored dialog with a three-column grid where the user toggles brands,
 * categories or content items, with at most three picks of each kind. setChooseType records which
 * kind to show, and updateData copies the shared view model's earlier picks into the matching set
 * and asks for the list. onCreate wires the views and the observers. Their callbacks fill the
 * adapter, drive the spinner and re-mark items whose keys are in dataIdMap. Tapping completed
 * passes the still-selected entries of the current kind back to the view model, and both closing
 * paths clear all three sets before dismissing.
 */
package com.lanvedex.complete.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.complete.entity.ContentEntity
import com.lanvedex.data.entity.home.BrandInfoEntity
import com.lanvedex.data.entity.home.TypeInfoEntity
import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration

/**
 * The activity passed in scopes the view model, so this dialog shares ChooseViewModel state with
 * anything else that gets it from the same activity.
 */
class ChooseBrandDialog(context: Context, activity: AppCompatActivity) :
        AlertDialog(context, R.style.AppCommonDialog) {

    /**
     * These are the values setChooseType accepts, and each one selects which set, which view-model
     * request and which completion setter the dialog uses.
     */
    companion object {
        const val BRAND = 1
        const val CATEGORY = 2
        const val CONTENT = 3
    }

    /**
     * These sets keep insertion order. A deselected entry stays in its set with selected set to
     * false, so the limit check and the completion result count only flagged entries.
     */
    var selectedBrandList = LinkedHashSet<BrandInfoEntity>()

    var selectedCategoryList = LinkedHashSet<TypeInfoEntity>()

    var selectedContentList = LinkedHashSet<ContentEntity>()

    var activity: AppCompatActivity = activity

    private val chooseAdapter: CommonAdapter<Any> = CommonAdapter<Any>()

    /**
     * The animation is loaded on the first showProgress or hideProgress. hideProgress resets it so
     * the next showProgress restarts the rotation.
     */
    private val rotateAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.rotate_infinite) }

    var progressIv: ImageView? = null

    private var chooseViewModel: ChooseViewModel? = null

    var root: View? = null

    // One of BRAND, CATEGORY or CONTENT; -1 until a type is chosen
    private var chooseType = -1

    /**
     * Each call replaces the set for that kind with the view model's saved picks and fires that
     * kind's list request, so the grid shows whatever the last requested type returns.
     */
    fun setChooseType(@IntRange(from = 1, to = 3) type: Int) {
        chooseType = type
        updateData()
    }

    /**
     * The window is made full width and content height, with bottom gravity, a transparent
     * background and no decor padding, so the inflated layout draws as a bottom sheet.
     */
    init {
        root = View.inflate(context, R.layout.dialog_choose_info, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView(root)
        progressIv = root?.findViewById(R.id.iv_progress)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        val params = window?.attributes
        params?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        chooseViewModel = ViewModelProviders.of(activity).get(ChooseViewModel::class.java)
    }

    /**
     * This runs once from onCreate, and root is the view inflated in init.
     */
    private fun initViewAndEvents(root: View?) {

        root?.findViewById<ImageView>(com.lanvedex.android.R.id.iv_close)?.setOnClickListener {
            selectedBrandList.clear()
            selectedContentList.clear()
            selectedCategoryList.clear()
            dismiss()
        }

        chooseAdapter.setAdapterConstraint(AdapterConstraint.Builder()
                .putConstraint(BrandInfoEntity::class, BrandViewHolder::class)
                .putConstraint(TypeInfoEntity::class, CategoryViewHolder::class)
                .putConstraint(ContentEntity::class, ContentViewHolder::class)
                .build())
        chooseAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Each branch is chosen by the tapped item's class. Deselecting clears every
                // stored entry with the same id, classId or name, even when the stored entry is a
                // different object from the tapped one.
                when (data) {
                    is BrandInfoEntity -> {
                        if (data.selected) {
                            data.selected = false
                            selectedBrandList.filter { it.id == data.id }.forEach {
                                it.selected = false
                            }
                        } else {
                            // The check runs before adding. With three flagged entries already in
                            // the set, a fourth tap shows the limit toast and leaves the item
                            // unselected.
                            if (selectedBrandList.filter { it.selected }.size > 2) {
                                ViewUtils.showToast(R.string.text_limit_tag)
                                return
                            }
                            data.selected = true
                            selectedBrandList.add(data)
                        }
                        // Only the tapped cell is rebound, so its view picks up the new selected
                        // flag.
                        adapter.notifyItemChanged(position)
                    }
                    is TypeInfoEntity -> {
                        if (data.selected) {
                            data.selected = false
                            selectedCategoryList.filter { it.classId == data.classId }.forEach {
                                it.selected = false
                            }
                        } else {
                            if (selectedCategoryList.filter { it.selected }.size > 2) {
                                ViewUtils.showToast(R.string.text_limit_tag)
                                return
                            }
                            data.selected = true
                            selectedCategoryList.add(data)
                        }
                        adapter.notifyItemChanged(position)
                    }
                    is ContentEntity -> {
                        if (data.selected) {
                            data.selected = false
                            selectedContentList.filter { it.name == data.name }.forEach {
                                it.selected = false
                            }
                        } else {
                            if (selectedContentList.filter { it.selected }.size > 2) {
                                ViewUtils.showToast(R.string.text_limit_tag)
                                return
                            }
                            data.selected = true
                            selectedContentList.add(data)
                        }
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        })
        // The grid uses three columns with 13 dp spacing converted to pixels.
        root?.findViewById<RecyclerView>(com.lanvedex.android.R.id.recycler)?.apply {
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridSpacingItemDecoration(ScreenUtil.dip2px(context, 13f), true))
            adapter = chooseAdapter
        }

        // Only the set for the current chooseType is reported, filtered to entries still flagged
        // as selected. For example, tapping A and B and then tapping A again reports just B.
        root?.findViewById<TextView>(R.id.tv_completed)?.setOnClickListener {
            when (chooseType) {
                BRAND -> chooseViewModel?.setBrandList(selectedBrandList.toList().filter { it.selected == true })
                CATEGORY -> chooseViewModel?.setCategoryList(selectedCategoryList.toList().filter { it.selected == true })
                CONTENT -> chooseViewModel?.setContentList(selectedContentList.toList().filter { it.selected == true })
            }
            // All sets are cleared after reporting, so when the dialog is reopened it depends on
            // updateData to reload the picks from the view model.
            selectedBrandList.clear()
            selectedContentList.clear()
            selectedCategoryList.clear()
            dismiss()
        }
    }

    /**
     * The observers are bound to the activity's lifecycle, not the dialog's, so they keep
     * receiving updates after dismiss for as long as the activity is alive.
     */
    private fun initData() {
        chooseViewModel?.apply {
            // showLoading toggles the spinner. Each list observer below replaces the adapter data
            // and then hides the spinner.
            showLoading.observe(activity, androidx.lifecycle.Observer { if (it) showProgress() else hideProgress() })
            brandDataList.observe(activity, Observer {
                chooseAdapter.setData(it)
                hideProgress()
            })
            contentList.observe(activity, Observer {
                chooseAdapter.setData(it)
                hideProgress()
            })

            categoryList.observe(activity, Observer {
                chooseAdapter.setData(it)
                hideProgress()
            })

            // When noChange emits true, items of the current kind are re-marked from dataIdMap,
            // and an item ends up selected exactly when its key is in the stored collection. A
            // missing or empty collection leaves the current flags untouched.
            noChange.observe(activity, Observer { update ->
                if (update) {
                    when (chooseType) {
                        BRAND -> {
                            dataIdMap["brand"]?.let { data ->
                                if (data.isEmpty()) {
                                    return@Observer
                                }
                                chooseAdapter.getData().forEach {
                                    if (it is BrandInfoEntity) {
                                        it.selected = dataIdMap["brand"]!!.contains(it.id)
                                    }
                                }
                                chooseAdapter.notifyDataSetChanged()
                            }

                        }
                        CATEGORY -> {
                            dataIdMap["category"]?.let { data ->
                                if (data.isEmpty()) {
                                    return@Observer
                                }
                                chooseAdapter.getData().forEach {
                                    if (it is TypeInfoEntity) {
                                        it.selected = dataIdMap["category"]!!.contains(it.classId)
                                    }
                                }
                                chooseAdapter.notifyDataSetChanged()
                            }
                        }
                        CONTENT -> {
                            dataIdMap["content"]?.let { data ->
                                if (data.isEmpty()) {
                                    return@Observer
                                }
                                chooseAdapter.getData().forEach {
                                    if (it is ContentEntity) {
                                        it.selected = dataIdMap["content"]!!.contains(it.name)
                                    }
                                }
                                chooseAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * This hides the loading overlay and stops the spinner, so the observers can call it after any
     * list arrives.
     */
    private fun hideProgress() {
        root?.findViewById<FrameLayout>(R.id.loading_content)?.visibility = View.GONE
        progressIv?.clearAnimation()
        rotateAnimation.reset()
    }

    private fun showProgress() {
        root?.findViewById<FrameLayout>(R.id.loading_content)?.visibility = View.VISIBLE
        progressIv?.startAnimation(rotateAnimation)
    }

    /**
     * While chooseType is still -1, none of the branches match and nothing is requested.
     */
    private fun updateData() {
        when (chooseType) {
            BRAND -> {
                // If the view model's saved list is null, the current set is kept instead of being
                // cleared.
                chooseViewModel?.selectedBrands?.let {
                    selectedBrandList.clear()
                    selectedBrandList.addAll(it)
                }
                chooseViewModel?.requestBrandList()
            }
            CATEGORY -> {
                chooseViewModel?.selectedCategories?.let {
                    selectedCategoryList.clear()
                    selectedCategoryList.addAll(it)
                }
                chooseViewModel?.requestCategoryList()
            }
            CONTENT -> {
                chooseViewModel?.selectedContents?.let {
                    selectedContentList.clear()
                    selectedContentList.addAll(it)
                }
                chooseViewModel?.requestContent()
            }
        }
    }

    /**
     * Views and observers are set up here, after the AlertDialog has installed its content view,
     * so the lookups through root find the inflated children.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewAndEvents(root)
        initData()
    }
}
