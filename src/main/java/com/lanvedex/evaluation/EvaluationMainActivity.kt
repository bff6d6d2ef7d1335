/*
 * Hosts two EvaluationFragment tabs, one for pending evaluations and one for completed ones, in a
 * single container. A tab click changes currentType and then calls setShowFragment.
 * setShowFragment highlights the tab and swaps fragments through switchFragment. Fragments are
 * added once and later hidden or shown rather than replaced, so each one keeps its state. On
 * recreation, fragments are found again by their tags "noEvaluate" and "hasEvaluate", so the tags
 * must stay in sync with onCreate.
 */
package com.lanvedex.evaluation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.evaluation.list.EvaluationFragment
import com.lanvedex.libcommon.ext.invisible
import com.lanvedex.libcommon.ext.visible

class EvaluationMainActivity : BaseTitleBarActivity() {


    /**
     * This is the fragment now visible in the container. It is null until the first fragment is
     * added.
     */
    private var currentFragment: Fragment? = null

    private var evaluationFragment: EvaluationFragment? = null

    private var hasEvaluatedFragment: EvaluationFragment? = null

    /**
     * This always starts on the pending tab, even when the activity is recreated.
     */
    private var currentType: Int = TYPE_NO_EVALUATION

    private fun setShowFragment() {
        setViewSelected(currentType)
        when (currentType) {
            TYPE_NO_EVALUATION -> {
                evaluationFragment?.let {
                    switchFragment(it, "noEvaluate")
                }
            }
            TYPE_HAS_COMPLETE -> {
                hasEvaluatedFragment?.let {
                    switchFragment(it, "hasEvaluate")
                }
            }
        }
    }

    /**
     * Each tab pairs a selected TextView with an underline view. Unknown values change nothing.
     */
    private fun setViewSelected(currentType: Int) {
        when (currentType) {
            TYPE_NO_EVALUATION -> {

                findViewById<TextView>(R.id.tv_wait_evalutate).isSelected = true
                findViewById<TextView>(R.id.tv_has_evaluate).isSelected = false
                findViewById<View>(R.id.view_classify_tag).visible()
                findViewById<View>(R.id.view_brand_tag).invisible()
            }
            TYPE_HAS_COMPLETE -> {
                findViewById<TextView>(R.id.tv_wait_evalutate).isSelected = false
                findViewById<TextView>(R.id.tv_has_evaluate).isSelected = true
                findViewById<View>(R.id.view_classify_tag).invisible()
                findViewById<View>(R.id.view_brand_tag).visible()
            }
        }
    }

    /**
     * There are three cases. With nothing shown yet, it adds the target. With a different target,
     * it hides the current fragment and then adds the target or shows it. If the target is already
     * current, nothing happens. For example, starting on pending and tapping completed adds the
     * completed fragment. Tapping pending again only hides one and shows the other. The commitNow
     * calls run synchronously, so isAdded is accurate on the next call.
     */
    private fun switchFragment(targetFragment: Fragment, tag: String) {
        var target: Fragment? = targetFragment
        if (currentFragment == null) {
            supportFragmentManager.beginTransaction().add(R.id.rl_evaluate_list, target!!, tag).commitNowAllowingStateLoss()
            currentFragment = target
        } else if (currentFragment != target) {
            if (!target!!.isAdded) {
                supportFragmentManager.beginTransaction().hide(currentFragment!!).add(R.id.rl_evaluate_list, target, tag)
                    .commitNowAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction().hide(currentFragment!!).show(target).commitNowAllowingStateLoss()
            }
            currentFragment = target
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_main)
        setTitleBarTitle(R.string.title_evaluate_center)
        // Both fragments are restored or created up front, but each is added only when its tab is first shown.
        evaluationFragment = (supportFragmentManager.findFragmentByTag("noEvaluate") as? EvaluationFragment)
            ?: EvaluationFragment.instance(TYPE_NO_EVALUATION)
        hasEvaluatedFragment = (supportFragmentManager.findFragmentByTag("hasEvaluate") as? EvaluationFragment)
            ?: EvaluationFragment.instance(TYPE_HAS_COMPLETE)
        // After recreation this picks up the fragment that was visible, so switchFragment hides it
        // instead of adding a second copy. When both are null or hidden, the result is null and
        // the first branch adds the target.
        currentFragment = listOf(evaluationFragment, hasEvaluatedFragment).firstOrNull { it != null && it.isAdded && !it.isHidden }
        setShowFragment()
        findViewById<TextView>(R.id.tv_wait_evalutate).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // Tapping the tab that is already active does nothing.
                if (currentType == TYPE_NO_EVALUATION) {
                    return
                }
                currentType = TYPE_NO_EVALUATION
                setShowFragment()
            }
        })
        findViewById<TextView>(R.id.tv_has_evaluate)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (currentType == TYPE_HAS_COMPLETE) {
                        return
                    }
                    currentType = TYPE_HAS_COMPLETE
                    setShowFragment()
                }
            })
    }

    fun switchFragment(targetFragment: Fragment) {
    }

    companion object {
        /**
         * These values also choose which list each EvaluationFragment instance shows.
         */
        const val TYPE_NO_EVALUATION: Int = 0
        const val TYPE_HAS_COMPLETE: Int = 1
    }
}
