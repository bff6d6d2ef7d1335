/*
 * Shows one order's goods and its store as a list of evaluation rows, and opens the matching
 * evaluation screen on tap. The order arrives as a fragment argument that onCreate reads. Once the
 * view exists, the adapter is configured, and the presenter's attachData builds the rows that
 * return through setData.
 */
package com.lanvedex.mine.order.evaluate.mulit

import androidx.lifecycle.LifecycleObserver
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseFragment
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.mine.order.evaluate.entity.EvaluateGoodItem
import com.lanvedex.mine.order.evaluate.entity.EvaluateStoreItem
import com.lanvedex.mine.order.evaluate.mulit.viewholder.EvaluateGoodViewHolder
import com.lanvedex.mine.order.evaluate.mulit.viewholder.EvaluateStoreViewHolder
import com.lanvedex.util.LBRouter

private const val ORDER_DETAIL = "order_detail"

class MultiGoodFragment: BaseFragment(),MultiGoodContract.View{

    companion object {
        /**
         * The order is passed as a Parcelable argument and read back in onCreate.
         */
        fun newInstance(param: OrderDetailEntity):MultiGoodFragment{
            val fragment = MultiGoodFragment()
            val bundle = Bundle()
            bundle.putParcelable(ORDER_DETAIL,param)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Uses the default inherited through MultiGoodContract.View.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return super<MultiGoodContract.View>.getLifecycleObserver()
    }


    private lateinit var orderDetailEntity: OrderDetailEntity

    /**
     * Set by the presenter's init block, as in MultiGoodPresent, and it must be assigned before
     * onViewCreated runs.
     */
    override lateinit var presenter: MultiGoodContract.Present

    private val evaluateAdapter = CommonAdapter<Any>()

    /**
     * The presenter passes its own evaluateData list, which it clears and refills on each
     * attachData.
     */
    override fun setData(evaluateData: ArrayList<Any>) {
        evaluateAdapter.setData(evaluateData)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragmet_multi_evaluate, container, false)
    }

    /**
     * The adapter gets its view holder mapping before attachData, because attachData delivers the
     * rows at once through setData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViewAndEvent()
        presenter.attachData(orderDetailEntity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casting a missing argument to a non-null type throws, so the fragment has to be built
        // with newInstance.
        orderDetailEntity = arguments?.getParcelable<OrderDetailEntity>(ORDER_DETAIL) as OrderDetailEntity
    }

    private fun initViewAndEvent() {

        evaluateAdapter.setAdapterConstraint(AdapterConstraint.Builder()
                .putConstraint(EvaluateStoreItem::class, EvaluateStoreViewHolder::class)
                .putConstraint(EvaluateGoodItem::class, EvaluateGoodViewHolder::class)
                .build())

        evaluateAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any>{
            // The two checks are independent, rows of other types do nothing, and activity!!
            // requires the fragment to be attached.
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                if (data is EvaluateGoodItem){
                    LBRouter.navigateToGoodEvaluate(activity!!,data)
                }
                if (data is EvaluateStoreItem){

                    LBRouter.navigateToStoreEvaluate(activity!!,data)
                }
            }

        })

        // requireView succeeds here because this runs from onViewCreated.
        requireView().findViewById<RecyclerView>(R.id.rv_evaluate).apply {
            adapter = evaluateAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

}
