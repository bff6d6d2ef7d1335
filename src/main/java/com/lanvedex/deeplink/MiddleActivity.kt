/*
 * A short-lived activity that turns a deep link into a screen. It reads the LinkProperties extra,
 * picks a destination from the "type" control parameter, starts that activity with any ids it
 * needs, and then finishes. It finishes on every path, including when the extra is missing, and in
 * that case nothing is started.
 */
package com.lanvedex.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.microquation.linkedme.android.util.LinkProperties
import com.lanvedex.couponMine.MineCouponActivity
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.login.LoginActivity
import com.lanvedex.main.MainActivity
import com.lanvedex.newyear.NewYearDetailActivity
import com.lanvedex.newyear.main.NewYearMainActivity
import com.lanvedex.store.sale.detail.SaleDetailActivity

class MiddleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.getParcelableExtra<LinkProperties>("lmLinkProperties")?.let { linkProperties ->
            val params = linkProperties.controlParams as HashMap<String, String>
            // A null or unknown type goes to the else branch and opens MainActivity.
            when (params["type"]) {
                "share_videoDetail" -> {
                    val id: String? = params["id"]
                    val name: String? = params["shopName"]
                    // The id is passed as "videoId", and the link's shopName is passed as "name".
                    // Either may be null.
                    startActivity(Intent(this, NewYearDetailActivity::class.java).apply {
                        putExtra("videoId", id)
                        putExtra("name", name)
                    })
                }

                "share_coupon" -> {
                    // 如果还没有登录，需要跳转登录
                    if (!AccountDataManager.isLogin()) {
                        startActivity(Intent(this, LoginActivity::class.java).apply {
                            // This extra lets LoginActivity know the launch came from a deep link.
                            putExtra(LinkedMETarget.TAG, true)
                        })
                    } else {
                        // 我的优惠券
                        startActivity(Intent(this, MineCouponActivity::class.java))
                    }
                }

                "inviteNewUser" -> {
                    // 邀请新用户
                    Intent().let {
                        it.setClass(this, MainActivity::class.java)
                        // An extra value of 0 here asks MainActivity to show its first page.
                        it.putExtra("home_page_show", 0)
                        startActivity(it)
                        finish()
                    }
                }

                "newYear" -> {
                    startActivity(Intent(this, NewYearMainActivity::class.java))
                }

                "share_activity" -> {
                    val id: String? = params["id"]
                    val type: String? = params["activityType"]
                    startActivity(Intent(this, SaleDetailActivity::class.java).apply {
                        putExtra("saleId", id)
                        putExtra("saleType", type)
                    })
                }
                else -> {
                    startActivity(Intent(this, MainActivity::class.java))
                }
            }

        }



        // This runs after any branch so the activity never stays on the back stack.
        finish()
    }
}
