/*
 * Shows a title-bar screen with its own layout and title; onCreate inflates the layout first, then
 * runs initViewAndEvent for view setup.
 */
package com.lanvedex.evaluation.submit

import android.os.Bundle
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R

/**
 * 评价-提交
 */
class EvaluateSubmitActivity : BaseTitleBarActivity() {

    private fun initViewAndEvent() {
        setTitle(R.string.title_evaluate_submit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate_submit)

        initViewAndEvent()
    }
}
