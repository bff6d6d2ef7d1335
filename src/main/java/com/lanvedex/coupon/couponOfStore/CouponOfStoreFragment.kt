/*
 * Shows a store's coupons in a list inside a paged fragment and passes user actions to a presenter
 * through CouponOfStoreContract. onCreate reads the store id from the arguments, and onViewCreated
 * builds the state layout, the list adapter and the activity-scoped StoreIndexViewModel. loadData
 * passes the store id to the presenter, and the presenter's view callbacks (setNewData,
 * showEmptyView, showNetErrorView, updateCouponState, showShopState) drive what is shown. Tapping
 * a valid coupon asks for the store status. Receiving a coupon needs a login and may need a
 * confirm dialog first. After a coupon is received, its counts are patched in place, the list
 * reloads and the shared view model is told to refresh the store.
 */
package com.lanvedex.coupon.couponOfStore

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseViewPageLazyFragment
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.coupon.ReceiveCouponListener
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.store.home.StoreIndexViewModel
import com.lanvedex.util.LBRouter

import java.util.ArrayList

class CouponOfStoreFragment : BaseViewPageLazyFragment(), CouponOfStoreContract.View {

    /**
     * Empty until onCreate copies it from the arguments; loadData hands it to the presenter.
     */
    var storeId = ""

    /**
     * Assigned from outside the fragment; using it before assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: CouponOfStoreContract.Presenter

    /**
     * Becomes true only at the end of onViewCreated and is never reset; refresh() ignores calls
     * until then.
     */
    private var isViewCreated: Boolean = false
    /**
     * Items are typed Any, but only CouponBean is mapped to a holder, and updateCouponState casts
     * entries back to CouponBean.
     */
    lateinit var listAdapter: CommonAdapter<Any>

    private lateinit var stateManager: StateLayout
    private lateinit var mStoreHomeViewModel: StoreIndexViewModel

    /**
     * Needs the fragment's view and context, so it can run only from onViewCreated onward;
     * context!! throws if the fragment is detached.
     */
    private fun initStateLayout() {
        stateManager = StateLayout(context!!)
            .config(emptyViewResId = R.layout.empty_view_coupon)
            .wrap(requireView().findViewById<LinearLayout>(R.id.layout_content))

        // 错误视图的重试事件
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The progress dialog opened here is closed by whichever callback answers next:
                // setNewData, showEmptyView or showNetErrorView.
                ProgressDialog.show(requireContext())
                presenter.refreshData()
            }

        })
    }

    private fun initViewAndEvent() {
        // 初始化适配器
        listAdapter = CommonAdapter()
        // Binds CouponBean items to CouponOfStoreViewHolder; this list maps no other type.
        listAdapter.adapterConstraint = AdapterConstraint.Builder()
            .putConstraint(CouponBean::class.java, CouponOfStoreViewHolder::class.java)
            .build()
        listAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                if (data is CouponBean) {
                    // Taps on invalid coupons do nothing; valid ones go to the store-status
                    // request, whose result can come back through showShopState.
                    if (data.isValid) {
                        presenter.requestStoreStatus(data)
                    }
                }

            }
        })

        listAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is CouponOfStoreViewHolder) {
                    val couponOfStoreViewHolder: CouponOfStoreViewHolder = holder
                    // Set again on every bind, so a recycled holder always gets a fresh listener
                    // from this fragment.
                    couponOfStoreViewHolder.receiveCouponListener = object : ReceiveCouponListener {
                        override fun onReceiveCoupon(data: CouponBean, adapterPosition: Int) {
                            // A guest is sent to login and nothing is received.
                            if (!AccountDataManager.isLogin) {
                                gotoLogin()
                                return
                            }
                            // Coupons flagged isPrompt need the user to confirm a dialog before
                            // receive runs; the others are received at once.
                            if (data.isPrompt) {
                                showPromptDialog(adapterPosition, data)
                            } else {
                                receive(adapterPosition, data)
                            }
                        }
                    }
                }
            }
        })

        val rvCouponOfStore: RecyclerView = requireView().findViewById(R.id.rv_coupon_of_store)
        rvCouponOfStore.layoutManager = LinearLayoutManager(rvCouponOfStore.context)
        rvCouponOfStore.adapter = listAdapter
    }

    /**
     * The only path to presenter.receiveCoupon, so the direct tap and the dialog-confirmed tap
     * both log the same analytics event.
     */
    private fun receive(adapterPosition: Int, data: CouponBean) {
        presenter.receiveCoupon(data, adapterPosition)
        MobclickAgent.onEvent(context, "Event_Mine_GetCoupon")
    }

    override fun loadData() {
        presenter.attachStoreId(storeId)
    }

    override fun showLoadingState() {
        super.showLoadingState()
        stateManager.showLoading()
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    override fun gotoLogin() {
        activity?.let {
            LBRouter.navigateToLogin(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to String throws if the arguments are missing or the id is not a String;
        // getInstance always stores one.
        storeId = arguments?.get(ARGUMENT_STORE_ID) as String
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_coupon_of_store, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStateLayout()
        initViewAndEvent()

        // Scoped to the activity, so this fragment shares the instance with other fragments of the
        // same activity; updateCouponState signals through it.
        mStoreHomeViewModel = ViewModelProviders.of(requireActivity()).get(StoreIndexViewModel::class.java)

        // Marked last, after the adapter and view model exist, so refresh() cannot reach the
        // presenter before the view is ready.
        isViewCreated = true
    }

    override fun readyGoCouponDetail(handleData: CouponBean) {
        activity?.let {
            LBRouter.navigateToCouponDetail(it, handleData, "0")
        }
    }

    fun refresh() {
        if (isViewCreated) {
            presenter.refreshData()
        }
    }

    /**
     * Closes any retry progress dialog, swaps the state layout to content and replaces the
     * adapter's items.
     */
    override fun setNewData(arrayList: ArrayList<CouponBean>) {
        ProgressDialog.dismiss()
        stateManager.showContent()
        listAdapter.setData(arrayList)
    }

    override fun showEmptyView() {
        ProgressDialog.dismiss()
        stateManager.showEmpty()
    }

    /**
     * Cannot be cancelled; the only way out is the login button, which dismisses the dialog before
     * navigating.
     */
    override fun showLoginInvalidDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle("提示")
        builder.setMessage(R.string.text_login_invalida)
        builder.setPositiveButton("登录", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, which: Int) {
                di.dismiss()
                requireActivity().let {
                    LBRouter.navigateToLogin(it, true)
                }
            }
        })
        builder.setCancelable(false)
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    override fun showNetErrorView() {
        ProgressDialog.dismiss()
        stateManager.showError()
    }

    /**
     * Both buttons close the dialog; only the positive button goes on to receive the coupon.
     */
    fun showPromptDialog(adapterPosition: Int, data: CouponBean) {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("请先关注店铺")
            .setPositiveButton("领取并关注", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    di.dismiss()
                    receive(adapterPosition, data)
                }
            })
            .setNegativeButton("取消") { di, _ -> di.dismiss() }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Picks the message from the status code. REVIEW_FAILED and NOT_SUBMIT insert the same action
     * text into their string resources, and UNDER_REVIEW uses a fixed string. Any other code
     * leaves the message empty.
     */
    override fun showShopState(storeStatus: String) {
        val message: String
        if (storeStatus == StoreStatus.REVIEW_FAILED.code) {
            message = resources.getString(R.string.review_failed, "加入购物车和购买商品")
        } else if (storeStatus == StoreStatus.NOT_SUBMIT.code) {
            message = resources.getString(R.string.text_not_complete, "加入购物车和购买商品")
        } else if (storeStatus == StoreStatus.UNDER_REVIEW.code) {
            message = resources.getString(R.string.text_under_review)
        } else {
            message = ""
        }
        // Under review gets a single dismiss button. Every other status, including an unmatched
        // one with an empty message, gets a dialog whose confirm button opens the store-info
        // completion screen.
        if (storeStatus == StoreStatus.UNDER_REVIEW.code) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("提示")
            builder.setMessage(message)
            builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, which: Int) {
                    if (di != null) {
                        di.dismiss()
                    }
                }
            })
            builder.setCancelable(false)
            val dialog: AlertDialog = builder.create()
            dialog.show()
        } else {

            val builder = AlertDialog.Builder(context)
            builder.setTitle("提示")
            builder.setMessage(message)
            builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, which: Int) {
                    LBRouter.navigateToCompleteStoreInfo(false)
                    if (di != null) {
                        di.dismiss()
                    }
                }
            })
            builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, which: Int) {
                    if (di != null) {
                        di.dismiss()
                    }
                }
            })
            builder.setCancelable(false)
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Example: handlePosition 2 copies num, receiveNum and surplusNum into the third item, redraws
     * only that row, then still reloads the whole list and posts true to the shared view model.
     */
    override fun updateCouponState(handlePosition: Int, updateCouponInfo: CouponBean) {
        // A position of -1 stands for no row to update, so the method returns without touching the
        // list, the presenter or the view model.
        if (handlePosition == -1) {
            return
        }
        // Throws if the position is out of range or the entry is not a CouponBean.
        val itemData: CouponBean = listAdapter.data[handlePosition] as CouponBean
        itemData.num = updateCouponInfo.num
        itemData.receiveNum = updateCouponInfo.receiveNum
        itemData.surplusNum = updateCouponInfo.surplusNum

        listAdapter.notifyItemChanged(handlePosition)

        presenter.refreshData()
        // postValue hands the value to the main thread, so this line works even when the callback
        // arrives off it.
        mStoreHomeViewModel.refreshStore.postValue(true)
    }

    companion object {
        const val ARGUMENT_STORE_ID = "store_id"
        /**
         * Builds the fragment with the store id in its arguments, which is where onCreate reads
         * it.
         */
        fun getInstance(storeId: String): CouponOfStoreFragment {
            val fragment = CouponOfStoreFragment()
            val bundle = Bundle()
            bundle.putString(ARGUMENT_STORE_ID, storeId)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
