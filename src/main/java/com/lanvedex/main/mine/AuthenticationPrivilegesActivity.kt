/*
 * Shows a screen with a transparent title bar, whose confirm button opens CompleteInfoActivity.
 */
package com.lanvedex.main.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.complete.common.CompleteInfoActivity
import kotlinx.android.synthetic.main.authentication_privileges_activity.*

class AuthenticationPrivilegesActivity : BaseTitleBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authentication_privileges_activity)
        setTitleBarColor(Color.TRANSPARENT)
        // This activity is not finished, so back returns here from CompleteInfoActivity.
        tv_confirm.setOnClickListener { startActivity(Intent(context, CompleteInfoActivity::class.java)) }
    }
}
