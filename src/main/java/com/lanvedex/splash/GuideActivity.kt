/*
 * Shows a four-page image guide in a ViewPager, with a horizontal RecyclerView of dots that
 * follows the current page. The page adapter's click callback ends the guide. It opens the main
 * screen when the user is logged in and the login flow otherwise, and this activity finishes in
 * both cases.
 */
package com.lanvedex.splash

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.fenlatra.base.BaseActivity
import com.lanvedex.R
import com.lanvedex.databinding.GuideActivtiyBinding
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.MainActivity
import com.lanvedex.unifySale.IndicatorAdapter
import com.lanvedex.util.LBRouter

/**
 * Describe: 新手引导页
 */

class GuideActivity : BaseActivity() {

    private lateinit var bd: GuideActivtiyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guide_activtiy)
        setFullScreenStableDarkMode(false)
        bd = getBinding()
        var imgs = ArrayList<Int>()
        imgs.add(R.drawable.guide_image_1)
        imgs.add(R.drawable.guide_image_2)
        imgs.add(R.drawable.guide_image_3)
        imgs.add(R.drawable.guide_image_4)

        var dotList = ArrayList<Boolean>()
        // Adds one false flag per image, so the dot count always matches the page count; the four
        // drawables give four dots.
        for (i in imgs.indices) {
            dotList.add(false)
        }
        // 设置指示器
        val adapter = IndicatorAdapter(this, dotList)
        bd.rcvIndicator.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL,
            false
        )
        bd.rcvIndicator.adapter = adapter
        // Marks the first dot up front, because ViewPager does not call onPageSelected for the
        // initial page 0.
        adapter.setSelected(0)
        //初始化viewPager
        val adapterPager = GuidePagerAdapter(this, imgs)
        bd.vpGuide.adapter = adapterPager
        //设置指示器
        bd.vpGuide.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Position is the zero-based page index, which matches the dot index in dotList.
            override fun onPageSelected(position: Int) {
                adapter.setSelected(position)
            }
        })
        adapterPager.setOnItemClickListener(object : GuidePagerAdapter.OnItemClickListener {
            override fun onClickOpen() {
                // Both branches call finish, so pressing back on the next screen does not return
                // to the guide.
                if (AccountDataManager.isLogin()) {
                    val intent = Intent()
                    intent.setClass(this@GuideActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    LBRouter.navigateToLogin(this@GuideActivity, false)
                    finish()
                }
            }
        })
    }
}
