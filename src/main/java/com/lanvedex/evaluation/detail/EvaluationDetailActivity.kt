/*
 * Shows a four-part star rating for an order. With no evaluation id in the intent it is an
 * editable form that can be submitted; with an id it loads and shows the stored evaluation.
 * onCreate wires the views and the state layout first, then reads the extras, then observes
 * EvaluationDetailViewModel. Its LiveData values drive navigation, the progress dialog and the
 * loading, error and content states.
 */
package com.lanvedex.evaluation.detail

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.data.entity.evaluate.EvaluationInfoEntity
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.ext.invisible
import com.lanvedex.libcommon.ext.visible
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import kotlinx.android.synthetic.main.activity_evaluation_detail.*
import org.simple.eventbus.EventBus

class EvaluationDetailActivity : BaseTitleBarActivity() {

    companion object {
        const val ORDER_ID = "store_id"
        const val EVALUATION_ID = "evaluation_id"
        const val COVER = "cover"
    }

    private var evaluationDetailViewModel: EvaluationDetailViewModel? = null

    private var stateManager: StateLayout? = null

    private var orderId = ""

    private var cover = ""

    private var evaluationId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_detail)

        evaluationDetailViewModel = ViewModelProviders.of(this).get(EvaluationDetailViewModel::class.java)
        // This must run before initBundleData. stateManager is created here, and initBundleData
        // calls showLoading on it; while it is still null, that call would be skipped.
        initViewAndEvent()
        initBundleData()
        initViewModelData()


    }


    /**
     * 初始化从其他页面传递过来的数据
     */
    private fun initBundleData() {
        // Missing extras become empty strings, so later isEmpty checks pick the mode instead of
        // null checks.
        this.orderId = intent.getStringExtra(ORDER_ID) ?: ""
        this.evaluationId = intent.getStringExtra(EVALUATION_ID) ?: ""
        cover = intent.getStringExtra(COVER) ?: ""
        GlideUtils.loadImage(this, cover, riv_good_cover)
        // An empty evaluation id means a new evaluation. Submit is shown but disabled until
        // changeBtnSubmit sees all four bars above zero, and the order label starts at the 5-star
        // text.
        if(evaluationId.isEmpty()){
            tv_submit.isEnabled = false
            tv_submit.visible()
            setRatingDesc(5f,tv_rating_order)
        }else{
            // For an existing evaluation, loading stays up until evaluateDetailResult or
            // detailError arrives, and submit is hidden.
            stateManager?.showLoading()
            tv_submit.invisible()
            evaluationDetailViewModel?.getEvaluationInfo(evaluationId)
        }

    }

    private fun initViewAndEvent() {
        setTitleBarTitle(R.string.title_evaluate_submit)
        stateManager = StateLayout(this).wrap(layout_content)

        stateManager?.let {
            val errorView = it.errorView

            // Retry repeats the detail request with the same id. The error view only appears after
            // a detail request fails, so evaluationId is non-empty here.
            errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener { _ ->
                it.showLoading()
                evaluationDetailViewModel?.getEvaluationInfo(evaluationId)
            }
        }

        rating_bar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            setRatingDesc(rating, tv_rating_order);
            changeBtnSubmit()
        }

        rating_desc.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            setRatingDesc(rating, tv_rating_desc);
            changeBtnSubmit()
        }

        rating_service.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            setRatingDesc(rating, tv_rating_service);
            changeBtnSubmit()
        }

        rating_sending.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            setRatingDesc(rating, tv_rating_sending);
            changeBtnSubmit()
        }

        tv_submit.setOnClickListener {
            showProgress()
            // toInt truncates, so a 3.5-star bar is sent as 3. The arguments follow
            // submitEvaluation's order (description, logistics, order, service), not the on-screen
            // order.
            evaluationDetailViewModel?.submitEvaluation(rating_desc.rating.toInt(), rating_sending.rating.toInt(), rating_bar.rating.toInt(), rating_service.rating.toInt(), orderId)

        }

    }

    /**
     * A single bar at zero keeps the button disabled.
     */
    private fun changeBtnSubmit() {
        tv_submit.isEnabled = rating_bar.rating > 0f && rating_desc.rating > 0f
                && rating_sending.rating > 0f && rating_service.rating > 0f
    }

    /**
     * A rating of zero or less hides the view, and exact values 1 to 4 get their own text.
     * Anything else, including fractions such as 2.5, falls to the last branch and shows the
     * 5-star text.
     */
    private fun setRatingDesc(rating: Float, view: TextView?) {

        if (rating <= 0) {
            view?.invisible()
        } else if (rating == 1F) {
            view?.visible()
            view?.text = "非常差"
        } else if (rating == 2F) {
            view?.visible()
            view?.text = "差"
        } else if (rating == 3F) {
            view?.visible()
            view?.text = "一般"
        } else if (rating == 4F) {
            view?.visible()
            view?.text = "好"
        } else {
            view?.visible()
            view?.text = "非常好"
        }
    }

    private fun initViewModelData() {
        evaluationDetailViewModel?.let {
            it.submitResult.observe(this, Observer { data ->
                EventBus.getDefault().post("", "refresh_evaluate_list")
                LBRouter.navigateToEvaluateSuccess(this, data.id)
                finish()
            })

            // The view model posts true on success and false on either error kind, so the progress
            // dialog closes in every case.
            it.submitData.observe(this, Observer {
                dismissProgress()
            })

            // Only true is ever posted, and only by failed getEvaluationInfo calls.
            it.detailError.observe(this, Observer { error ->
                if (error) {
                    stateManager?.showError()
                }
            })

            it.evaluateDetailResult.observe(this, Observer {
                stateManager?.showContent()
                showData(it)
            })
        }
    }

    /**
     * 显示评价详情
     *
     */
    private fun showData(data: EvaluationInfoEntity?) {
        val url = data?.modelPictures
        GlideUtils.loadImage(this, url, riv_good_cover)
        // A null entity or grade leaves that bar unchanged. Only the order label is set from the
        // loaded data.
        data?.orderGrade?.toFloat()?.let {
            rating_bar.rating = it
            setRatingDesc(it, tv_rating_order)
        }

        data?.serviceGrade?.toFloat()?.let {
            rating_service.rating = it
        }
        data?.descriptionGrade?.toFloat()?.let {
            rating_desc.rating = it
        }
        data?.logisticsGrade?.toFloat()?.let {
            rating_sending.rating = it
        }

        rating_bar.isClickable = false
        rating_service.isClickable = false
        rating_desc.isClickable = false
        rating_sending.isClickable = false

    }

}
