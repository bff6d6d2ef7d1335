/*
 * Hosts a goods list for one brand or one classification. It reads a name, a classification id and
 * a brand id from the launching intent, uses the name as the title bar text, and adds one
 * SearchGoodListFragment into the container view.
 */
package com.lanvedex.main.category.good

import android.os.Bundle
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.search.home.good.SearchGoodListFragment

class CategoryGoodActivity : BaseTitleBarActivity() {
    private lateinit var mCategoryFragment: SearchGoodListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.classify_goods_activity)
        val name = intent.getStringExtra("name")
        val classifyId = intent.getStringExtra("classifyId")
        val brandId = intent.getStringExtra("brandId")
        setTitleBarTitle(name)

        // A non-empty brandId always wins. The classification id is used only when brandId is null
        // or empty, and it may itself be null.
        mCategoryFragment = if (brandId.isNullOrEmpty()){
            SearchGoodListFragment.newByClassify(classifyId)
        }else{
            SearchGoodListFragment.newByBrand(brandId)
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss does not throw if this runs after the activity's state has been
        // saved.
        beginTransaction.add(
            R.id.container_classify,
            mCategoryFragment,
            "SearchGoodListFragment"
        ).commitAllowingStateLoss()
    }
}
