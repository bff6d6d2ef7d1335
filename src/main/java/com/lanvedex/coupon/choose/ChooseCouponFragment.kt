/*
 * Shows a pageable, pull-to-refresh list of coupons for an order and lets the user pick one or
 * pick "no coupon", then sends the choice back over EventBus and closes the host activity.
 * getInstance packs the request entity, the type and an optional default coupon into arguments;
 * onCreate unpacks them and asks the presenter for the first page at once. The presenter answers
 * through setData, loadMoreData, notifyData, showEmptyView, showErrorView and backToUpdate, while
 * click handlers call back into it. The selection lives in two places that the handlers keep
 * opposite: the cb_coupon view's isSelected flag for "no coupon" and isSelected on each
 * UseCouponEntity.
 */
package com.lanvedex.coupon.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.coupon.choose.viewHolder.CouponViewHolder
import com.lanvedex.data.entity.coupon.CancelCouponEntity
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.coupon.UseCouponEntity
import com.lanvedex.lib_state.StateLayout
import org.simple.eventbus.EventBus

class ChooseCouponFragment : Fragment(), ChooseCouponContract.View {

    /**
     * Must be assigned before onCreate runs, because onCreate calls refreshData on it.
     */
    override lateinit var presenter: ChooseCouponContract.Presenter
    /**
     * Created only in onViewCreated, so the presenter callbacks that use it need the view to exist
     * first.
     */
    lateinit var stateManager: StateLayout
    /**
     * Holds mixed items: UseCouponEntity rows, the LoadMore footer, and possibly a
     * CancelCouponEntity at index 0, which the item click handler checks for.
     */
    val couponAdapter: CommonAdapter<Any> = CommonAdapter()

    /**
     * Read from arguments in onCreate; its type and pageNo are changed here before each refresh,
     * and its confirmOrderVOS supply shopId in backToUpdate.
     */
    lateinit var couponList: RequestEntity
    /**
     * 1 shows the cancel row and the confirm button; 0 hides the button; the cancel row is shown
     * only for 1.
     */
    var type: Int = 1
    var defaultCoupon: CouponBean? = null

    companion object {
        const val ARGUMENT_COUPON_INFO = "coupon_id"
        const val ARGUMENT_DEFAULT_COUPON = "default_coupon"
        const val ARGUMENT_COUPON_TYPE = "type"


        fun getInstance(type: Int, produceRequestData: RequestEntity, defaultCoupon: CouponBean?) = ChooseCouponFragment().apply {
            val bundle = Bundle()
            bundle.putInt(ARGUMENT_COUPON_TYPE, type)
            bundle.putParcelable(ARGUMENT_COUPON_INFO, produceRequestData)
                // Left out when null, so onCreate then reads null and the "no coupon" row starts
                // checked.
                if (defaultCoupon != null) {
                        bundle.putParcelable(ARGUMENT_DEFAULT_COUPON, defaultCoupon)
                    }
                arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was not built through getInstance, since both the arguments and
        // this entry are forced non-null.
        this.couponList = arguments?.getParcelable<RequestEntity>(ARGUMENT_COUPON_INFO)!!
        this.type = arguments?.getInt(ARGUMENT_COUPON_TYPE, 1)!!
        this.defaultCoupon = arguments?.getParcelable(ARGUMENT_DEFAULT_COUPON)
        // Type 1 sends request type "0"; type 0 or any other value sends "1".
        if (type == 1){
        this.couponList.type = "0"
            }else{
        this.couponList.type = "1"
            }
        presenter.refreshData(this.couponList,false,this.defaultCoupon)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_coupon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (type == 1) {
            requireView().findViewById<RelativeLayout>(R.id.layout_cancel_coupon).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.layout_cancel_coupon).visibility = View.GONE
        }
        //如果默认优惠券是null,不选
        if(defaultCoupon==null){
            // With no default coupon, the "no coupon" row starts checked.
            requireView().findViewById<TextView>(R.id.cb_coupon).isSelected=true
        }
        requireView().findViewById<RelativeLayout>(R.id.layout_cancel_coupon)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Returns early so that tapping an already checked row does not clear the list
                    // again or repeat the null update.
                    if(requireView().findViewById<TextView>(R.id.cb_coupon).isSelected){
                        return
                    }
                    requireView().findViewById<TextView>(R.id.cb_coupon).isSelected = true
                    cancelSelectedCoupon(couponAdapter)
                }
            })


        //State layout with the coupon empty view
        stateManager =
            StateLayout(context!!)
                .config(emptyLayoutId = R.layout.empty_view_coupon)
                .wrap(requireView().findViewById<RecyclerView>(R.id.rv_choose_coupon))
                .showLoading()
        // A pull resets the request to page 1 through onRefreshData.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                onRefreshData()
            }
        })


        couponAdapter.setAdapterConstraint(
            adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(UseCouponEntity::class.java, CouponViewHolder::class.java)
                .putConstraint(LoadMore::class.java, LoadMoreViewHolder::class.java)
                .build()
        )
        couponAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                presenter.loadMoreData(footer)
            }
        })
        couponAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, v: View, data: Any, position: Int) {
                // Clicks on footer or other non-coupon items do nothing, and a coupon that is
                // already selected is ignored.
                if (data is UseCouponEntity) {
                    if (data.isSelected) {
                        return
                    }
                    // A click means the list is not empty, so index 0 exists here.
                    if (adapter.data[0] is CancelCouponEntity) {
                        val firstItem: CancelCouponEntity = adapter.data[0] as CancelCouponEntity
                        firstItem.selected = false
                    }
                    requireView().findViewById<TextView>(R.id.cb_coupon).isSelected = false              
                    //设置选中信息并更新
                    presenter.updateLastSelected(data)
                }
            }
        })


        requireView().findViewById<RecyclerView>(R.id.rv_choose_coupon).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = couponAdapter
        }
        // Set again in setData, because showEmptyView hides the button for every type.
        if(type == 0){
            requireView().findViewById<TextView>(R.id.btn_sure).visibility=View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.btn_sure).visibility=View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.btn_sure).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                presenter.backToSubmit()
            }
        })
    }

    /**
     * Stops the refresh spinner and restores the button and cancel row that showEmptyView may have
     * hidden, then replaces the whole list with the new page.
     */
    override fun setData(list: List<Any>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        if (type == 0){
            requireView().findViewById<TextView>(R.id.btn_sure).visibility=View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.btn_sure).visibility=View.VISIBLE
        }
        if (type == 1) {
            requireView().findViewById<RelativeLayout>(R.id.layout_cancel_coupon).visibility = View.VISIBLE
        }
        stateManager.showContent()
        couponAdapter.setData(list)
    }


    /**
     * Adds the next page to the existing list through the adapter's load-more path instead of
     * replacing it.
     */
    override fun loadMoreData(data: List<UseCouponEntity>) {
        couponAdapter.onDataLoaded(data)
    }

    override fun notifyData() {
        couponAdapter.notifyDataSetChanged()
    }


    override fun showProgress() {
    }

    override fun dismissProgress() {

    }

    /**
     * Clears the flag on every coupon row, redraws, and tells the presenter that nothing is
     * selected.
     */
    private fun cancelSelectedCoupon(adapter: CommonAdapter<Any>) {
        adapter.data.forEach {
            if (it is UseCouponEntity) {
                it.isSelected = false
            }
        }
        adapter.notifyDataSetChanged()
        presenter.updateLastSelected(null)
    }

    /**
     * Going back to page 1 makes a refresh reload from the start, however many pages were loaded.
     */
    private fun onRefreshData() {
        couponList.pageNo = 1
        presenter.refreshData(couponList, false, defaultCoupon)
    }

    /**
     * finishRefresh runs both before and after the state change, and the confirm button is hidden
     * because there is nothing to confirm.
     */
    override fun showEmptyView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        stateManager.showEmpty()
        requireView().findViewById<TextView>(R.id.btn_sure).visibility=View.GONE
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        // The cancel row stays hidden until setData restores it for type 1.
        requireView().findViewById<RelativeLayout>(R.id.layout_cancel_coupon).visibility=View.GONE
    }

    override fun showErrorView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        stateManager.showError()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
    }

    /**
     * With null, posts true under "cancel_coupon"; otherwise posts the coupon under
     * "selected_coupon". In both cases the host activity is then finished.
     */
    override fun backToUpdate(lastSelected: UseCouponEntity?) {
        if (lastSelected==null){
            EventBus.getDefault().post(true, "cancel_coupon")
            activity?.finish()
        }else{
            // Each entry with a non-empty couponId overwrites shopId, so when several entries
            // match, the last one wins.
            couponList.confirmOrderVOS.forEach {
                if (it.couponId.isNotEmpty()){
                    lastSelected.shopId=it.shopId
                }
            }
            EventBus.getDefault().post(lastSelected,"selected_coupon")
            activity?.finish()
        }
    }
    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }

}
