/*
 * Shows one store's new-arrival items as a two-column grid wrapped in a StateLayout, acting as the
 * View side of NewArrivalContract. The store id comes from the bundle built by getInstance.
 * loadData, the retry button and the login dialog's cancel path each pass that id to
 * presenter.attachStoreId to start loading again. The presenter answers through the View
 * callbacks: two of them fill the shared goodsAdapter and show content, and the rest switch
 * stateManager to the empty, loading or error state. Load-more footers and item clicks go from the
 * adapter back to the presenter.
 */
package com.lanvedex.store.newgood

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseViewPageLazyFragment
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.store.viewholder.GoodItemViewHolder
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.NewArrivalGridItemDecoration

class StoreNewArrivalFragment : BaseViewPageLazyFragment(), NewArrivalContract.View {

    /**
     * Created in initStateLayout from onViewCreated, so any presenter callback that reaches it
     * before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var stateManager: StateLayout

    override fun loadData() {
        presenter.attachStoreId(storeId)
    }

    override fun showLoadingState() {
        super.showLoadingState()
        stateManager.showLoading()


    }

    private var storeId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws when arguments or the key is missing, so instances must be created
        // through getInstance.
        storeId = arguments?.get(ARGUMENT_STORE_ID) as String
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_store_new_arrival,
            container,
            false
        )
    }

    override fun onStoreDataLoaded(dataS: List<Any>) {
        stateManager.showContent()
        // Appends or merges through onDataLoaded, while updateNewData replaces the list through
        // setData.
        goodsAdapter.onDataLoaded(dataS)
    }

    private val goodsAdapter = CommonAdapter<Any>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndEvent()
        initStateLayout()
    }

    override fun showEmptyView() {
        requireView().findViewById<LinearLayout>(R.id.layout_content).visibility = View.VISIBLE
        stateManager.showEmpty()
    }

    private fun initStateLayout() {
        // Wraps layout_content so that the loading, empty and error views take its place, with a
        // custom empty layout.
        stateManager = StateLayout(context!!)
            .config(emptyLayout = R.layout.empty_view_new_array)
            .wrap(requireView().findViewById<LinearLayout>(R.id.layout_content))

        stateManager.errorView.findViewById<TextView>(R.id.tv_retry)
            .setOnClickListener {
                // Shows the spinner first, then asks the presenter again for the same store, as
                // loadData does.
                stateManager.showLoading()
                presenter.attachStoreId(storeId)
            }
    }

    override fun showGoodDetail(id: String) {
        LBRouter.navigateToGoodsDetail(context!!, id, null)
    }

    companion object {
        private const val ARGUMENT_STORE_ID = "store_id"

        fun getInstance(storeId: String) : StoreNewArrivalFragment {
                return StoreNewArrivalFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_STORE_ID, storeId)
                }
                }
        }
    }

    override fun showLoginInvalidDialog() {
        requireView().findViewById<LinearLayout>(R.id.layout_content).visibility = View.VISIBLE
        stateManager.showError()
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage(R.string.text_login_invalida)
            .setPositiveButton("登录") { d, _ ->
                d.dismiss()
                activity?.let {
                    LBRouter.navigateToLogin(it)
                }
            }
            .setNegativeButton("取消") { d, _ ->
                d.dismiss()
                // Logs out locally and reloads the store data in the logged-out state instead of
                // going to login.
                LoginHelper.loginOut()
                presenter.attachStoreId(storeId)
            }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun showNetErrorView() {
        stateManager.showError()
        requireView().findViewById<LinearLayout>(R.id.layout_content).visibility = View.VISIBLE
    }

    private fun initViewAndEvent() {
        // Maps each row type the presenter may deliver to its view holder: time headers, goods and
        // the load-more footer.
        goodsAdapter.setAdapterConstraint(AdapterConstraint.Builder()
            .putConstraint(NewArrivalTime::class, NewArrivalTitleViewHolder::class)
            .putConstraint(GoodItem::class, GoodItemViewHolder::class)
            .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
            .build())


        goodsAdapter.setOnLoadMoreListener(object :CommonAdapter.OnLoadMoreListener{
            override fun onLoadMore(footer: Footer) {
                presenter.onLoadMore(footer)
            }
        })

        goodsAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Clicks on header or footer rows are ignored; only goods are forwarded.
                if (data is GoodItem) {
                    presenter.clickGood(data)
                }
            }

        })
        val layoutManager = GridLayoutManager(context, 2)

        val gridLayoutManager = layoutManager.apply {
            // With two spans, the data [time, good, good, good, LoadMore] lays out as a full-width
            // header, two goods side by side, one good alone in the next row, then a full-width
            // footer.
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val result =  goodsAdapter.data[position] // good items take one column, everything else spans the full row
                    return if (result is GoodItem) {
                        1
                    } else {
                        2
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_new_arrival).apply {
            this.adapter = goodsAdapter
            this.layoutManager = gridLayoutManager
            // The decoration gets a spacing of 2.5dp, converted to pixels for the current context.
            addItemDecoration(NewArrivalGridItemDecoration(DensityUtils.dp2px(requireContext(), 2.5f)))
        }


    }

    override fun updateNewData(arrayList: ArrayList<Any>) {
        stateManager.showContent()
        requireView().findViewById<LinearLayout>(R.id.layout_content).visibility = View.INVISIBLE
        goodsAdapter.setData(arrayList)
    }

    /**
     * Assigned from outside the fragment and must be set before loadData or any click handler
     * runs.
     */
    override lateinit var presenter: NewArrivalContract.Present
}
