/*
 * A confirmation screen shown after an evaluation is submitted. One button posts a SHOW_MAIN
 * event, goes to the main screen and closes this screen. The other opens the detail view for the
 * evaluation id passed in as an extra.
 */
package com.lanvedex.evaluation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.util.LBRouter
import org.greenrobot.eventbus.EventBus

class EvaluationSuccessActivity : BaseTitleBarActivity() {
    private var evaluateId: String = ""

    private fun initViewAndEvent() {
        setTitleBarTitle(R.string.title_evaluate_success)
        findViewById<TextView>(R.id.tv_back_main).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getDefault().post(EventMessage(EventMessage.SHOW_MAIN))
                // The EventBus post comes before navigation, so subscribers are told to show the
                // main screen as it opens.
                LBRouter.navigateToMain(0)
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_examine_evaluate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the evaluation id is passed. Both other arguments are empty strings.
                LBRouter.navigateToEvaluateDetail(this@EvaluationSuccessActivity, "", evaluateId, "")
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_success)
        initViewAndEvent()
        // This is read after the listeners are set. That works because the click handler reads
        // evaluateId only at click time.
        evaluateId = intent.getStringExtra(EVALUATE_ID)
    }

    companion object {
        const val EVALUATE_ID: String = "evaluate_id"
    }
}
