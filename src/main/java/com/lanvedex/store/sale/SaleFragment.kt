/*
 * Shows a store's sale items in a RecyclerView wrapped by a StateLayout that switches between
 * loading, content, empty and error views. The store id is read from the arguments in onCreate;
 * loadData and the error view's retry button both pass it to the presenter, which answers through
 * the SaleContract.View methods here. The presenter field is set from outside, by SalePresent's
 * init block. Tapping a sale item opens its detail screen, and each resume logs a page event.
 */
package com.lanvedex.store.sale

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseViewPageLazyFragment
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.store.entity.SaleItemEntity
import com.lanvedex.store.viewholder.SaleItemViewHolder
import com.lanvedex.util.LBRouter

class SaleFragment : BaseViewPageLazyFragment(), SaleContract.View {

    /**
     * Created in initStateLayout during onViewCreated; every view-state method below uses it, so
     * none of them may run before the view exists.
     */
    lateinit var stateManager: StateLayout
    /**
     * Assigned by SalePresent's constructor on the view it receives, not by this fragment.
     */
    override lateinit var presenter:SaleContract.Present
    /**
     * Filled from the arguments in onCreate and reused by every fetch.
     */
    private var storeId = ""

    /**
     * Typed Any so it can hold mixed entities; the constraint set in initViewAndEvent decides
     * which view holder each type gets.
     */
    private val saleAdapter = CommonAdapter<Any>()

    /**
     * Switches to the error view first so the list is hidden behind the dialog; the login button
     * opens the login screen only while the fragment is still attached to an activity.
     */
    override fun showLoginInvalidDialog() {
        stateManager.showError()
        AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setPositiveButton("登录") { di, i ->
                    di.dismiss()
                    activity?.let {
                        LBRouter.navigateToLogin(it)
                    }
                }
                .create().show()

    }


     private fun initViewAndEvent() {
        // Only SaleItemEntity is mapped, to SaleItemViewHolder.
        saleAdapter.setAdapterConstraint(AdapterConstraint.Builder()
                .putConstraint(SaleItemEntity::class, SaleItemViewHolder::class)
                .build())
        saleAdapter.setOnItemClickListener(object :CommonAdapter.OnItemClickListener<Any>{
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // The adapter hands items over as Any, so only SaleItemEntity clicks navigate and
                // any other data is ignored.
                if (data is SaleItemEntity){
                    LBRouter.navigateToSaleDetail(context!!,data)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_sale).apply {
            adapter = saleAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun initStateLayout() {
        // Wraps the same RecyclerView set up in initViewAndEvent and uses the sale-specific empty
        // layout for showEmpty.
        stateManager = StateLayout(context!!).config(emptyRes = R.layout.empty_view_sale).wrap(requireView().findViewById<RecyclerView>(R.id.rv_sale))
        // Retry shows the loading view first, then refetches; the result comes back through
        // updateData, showEmptyView or the error methods.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            refresh()
        }
    }

    private fun refresh() {
        presenter.attachStoreId(storeId)
    }

    companion object {
        private const val ARGUMENT_STORE_ID = "store_id"
        /**
         * Stores the id in the arguments, where onCreate reads it back; arguments are kept when
         * Android recreates the fragment.
         */
        fun getInstance(storeId: String) = SaleFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_STORE_ID, storeId)
            }
        }
    }

    /**
     * Same request as refresh: asks the presenter for the sale items of the stored id.
     */
    override fun loadData() {
        presenter.attachStoreId(storeId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects the id put there by getInstance, read as a String.
        storeId = arguments?.get(ARGUMENT_STORE_ID) as String
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_store_sale, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndEvent()
        initStateLayout()
    }

    /**
     * Adds the state layout's loading view to whatever the base class shows.
     */
    override fun showLoadingState() {
        super.showLoadingState()
        stateManager.showLoading()
    }

    override fun showEmptyView() {
       stateManager.showEmpty()
    }

    /**
     * Shows content before handing the list to the adapter; SalePresent calls this only with a
     * non-empty list.
     */
    override fun updateData(data: List<SaleItemEntity>) {
        stateManager.showContent()
        saleAdapter.setData(data)
    }

    override fun showNetErrorView() {
        stateManager.showError()
    }

    /**
     * SalePresent calls this with true after every result and every error; this view takes no
     * action on it.
     */
    override fun refreshState(state: Boolean) {

    }

    override fun getLifecycleObserver(): LifecycleObserver {
        // Chooses SaleContract.View's implementation over the one the base fragment also provides.
        return super<SaleContract.View>.getLifecycleObserver()
    }

    override fun onResume() {
        super.onResume()
        // Logs a page event to the analytics SDK on every resume, so returning from the detail
        // screen counts again.
        MobclickAgent.onEvent(requireContext(),"Page_Store_PromotionList")
    }

}
