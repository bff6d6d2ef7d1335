/*
 * Shows a category tab and a brand tab at the top and swaps between two child fragments, one per
 * tab, below them. Setup waits until the fragment is first shown. At that point it sizes the fake
 * status bar, wires the search click and picks up each child. A child that the child fragment
 * manager already holds under its tag is reused; otherwise a new one is created. It then shows the
 * tab that currentTab names. Each selection adds the chosen child on first use or shows it, and
 * hides the other one, so both children keep their state while switching.
 */
package com.lanvedex.main.category

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.fenlatra.base.BaseNoPagerLazyRefreshFragment
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.brand.BrandFragment
import com.lanvedex.databinding.ClassifyFragmentBinding
import com.lanvedex.util.LBRouter

class CategoryFragmentTop : BaseNoPagerLazyRefreshFragment() {

    private lateinit var mCategoryFragment: CategoryFragmentNew

    private lateinit var mBrandFragment: BrandFragment

    /**
     * 1 means the category tab and 2 means the brand tab. Any other value leaves both children
     * unattached when init runs.
     */
    private var currentTab: Int = 1

    private lateinit var bd: ClassifyFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.classify_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before the base call so that bd is ready for init when the fragment first becomes
        // visible.
        bd = DataBindingUtil.bind(view)!!
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewVisible(showCount: Int) {
        super.onViewVisible(showCount)
        // Only the first showing runs init, so listeners and children are set up once and later
        // showings keep the current tab.
        if (showCount == 1) {
            init()
        }
    }

    fun init() {
        //设置状态栏的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bd.fakeStatusBar.layoutParams.height =
                getStatusHeight()
        } else {
            // Below Lollipop the placeholder collapses to zero height.
            bd.fakeStatusBar.layoutParams.height = 0
        }
        bd.tvSearch.setOnClickListener {
            LBRouter.navigateToSearch()
            MobclickAgent.onEvent(context, "Event_Classify_Search")
        }
        // Looking the children up by tag first reuses any that were restored, rather than adding a
        // second copy over them.
        mCategoryFragment = childFragmentManager.findFragmentByTag(TAG_FRAGMENT_CATEGORY_NEW) as? CategoryFragmentNew
            ?: CategoryFragmentNew()
        mBrandFragment = childFragmentManager.findFragmentByTag(TAG_FRAGMENT_BRAND) as? BrandFragment
            ?: BrandFragment()

        when (currentTab) {
            1 -> onClassifySelected()
            2 -> onBrandSelected()
        }

        // The tab index is updated after the switch. It is not read again after init.
        bd.tvClassify.setOnClickListener {
            onClassifySelected()
            currentTab = 1
        }

        bd.tvBrand.setOnClickListener {
            onBrandSelected()
            currentTab = 2
        }


    }

    fun onBrandSelected() {
        bd.tvClassify.isSelected = false

        bd.viewClassifyTag.visibility = View.INVISIBLE

        bd.tvBrand.isSelected = true

        bd.viewBrandTag.visibility = View.VISIBLE

        // Added with its tag on first use so that a later tag lookup finds it. After that, it is
        // only shown.
        if (!mBrandFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.container_classify, mBrandFragment, TAG_FRAGMENT_BRAND)
                .commitAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction()
                .show(mBrandFragment)
                .commitAllowingStateLoss()
        }

        // Hiding is skipped while the category child has never been added.
        if (mCategoryFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .hide(mCategoryFragment)
                .commitAllowingStateLoss()
        }
    }

    fun onClassifySelected() {
        bd.tvClassify.isSelected = true

        bd.viewClassifyTag.visibility = View.VISIBLE

        bd.tvBrand.isSelected = false

        bd.viewBrandTag.visibility = View.INVISIBLE

        if (!mCategoryFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.container_classify, mCategoryFragment, TAG_FRAGMENT_CATEGORY_NEW)
                .commitAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction()
                .show(mCategoryFragment)
                .commitAllowingStateLoss()
        }

        if (mBrandFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .hide(mBrandFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Takes effect only if called before init reads currentTab. After that it records the value
     * without switching the view.
     */
    fun setDefaultPosition(position: Int) {
        currentTab = position
    }

    companion object {

        const val TAG_FRAGMENT_CATEGORY_NEW = "tag_fragment_category_new"

        const val TAG_FRAGMENT_BRAND = "tag_fragment_brand"
    }


}
