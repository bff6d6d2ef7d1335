/*
 * Bottom sheet that lists SaleGiftEntity items and reports which sale activity the user taps.
 * getInstance stores the list in the arguments, and onCreate copies it into dataList.
 * onViewCreated then builds the adapter and RecyclerView before initData hands dataList to the
 * adapter, so initViewAndEvent must run first. Tapping an item closes the sheet and passes its
 * salesActivityId to clickSaleInfo. The close icon only dismisses.
 */
package com.lanvedex.widget.dialog.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity

/**
 * Bundle key written by getInstance and read by onCreate. Both must use this same key.
 */
const val PROMOTION_DATA = "filter_data"
class PromotionServiceDialog: BottomSheetDialogFragment() {

    companion object {
        fun getInstance(
            filterList: ArrayList<SaleGiftEntity>
        ): PromotionServiceDialog {
            val fragment = PromotionServiceDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                PROMOTION_DATA,
                filterList
            )
            fragment.arguments = bundle
            return fragment
        }


    }
    /**
     * Filled in onCreate and given to the adapter in initData.
     */
    val dataList: MutableList<Any> = mutableListOf()
    lateinit var promotionAdapter: CommonAdapter<Any>

      private fun initData() {
        this.promotionAdapter.setData(dataList)
    }
    private fun initViewAndEvent() {
        promotionAdapter = CommonAdapter<Any>()
        // Maps SaleGiftEntity rows to PromotionServiceViewHolder, which is the only type this list
        // holds.
        val adapterConstraint = AdapterConstraint.Builder()
            .putConstraint(
                SaleGiftEntity::class,
                PromotionServiceViewHolder::class
            ).build()
        promotionAdapter.setAdapterConstraint(adapterConstraint)
        promotionAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(
                adapter: CommonAdapter<Any>,
                view: View,
                data: Any,
                pos: Int
            ) {
                // The sheet is dismissed before the callback runs. The callback is skipped when
                // clickSaleInfo was never assigned, because reading an unset lateinit would throw.
                if(data is SaleGiftEntity){
                    this@PromotionServiceDialog.dismissAllowingStateLoss()
                    if (::clickSaleInfo.isInitialized) {
                        clickSaleInfo.onClikcSaleActivity(data.salesActivityId)
                    }

                }
            }
        })

        val rv_promotion: RecyclerView  =requireView().findViewById(R.id.rv_promotion)
        rv_promotion.adapter = promotionAdapter
        rv_promotion.layoutManager = LinearLayoutManager(rv_promotion.context)
        requireView().findViewById<ImageView>(R.id.image_close).setOnClickListener {
            this@PromotionServiceDialog.dismissAllowingStateLoss()

        }

    }
    /**
     * Optional. If the caller leaves it unassigned, item taps only close the sheet.
     */
    lateinit var clickSaleInfo: ClickSaleInfo
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppCommonDialog)

        val bundle = arguments
        if (bundle != null) {

                // Cleared first so that running onCreate again does not duplicate entries.
                dataList.clear()
                // The !! throws if the arguments lack the list. getInstance always stores it, so
                // instances must be created through getInstance.
                val brandFilterList: ArrayList<SaleGiftEntity> = bundle.getParcelableArrayList<SaleGiftEntity>(
                    PROMOTION_DATA
                )!!

                this.dataList.addAll(brandFilterList)

        }
    }

    override fun onCreateView(

        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.dialog_promotion_info,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndEvent()
        initData()
    }



    fun showDialog(manager: FragmentManager, tag: String) {
        // Queues a removal of this fragment before show adds it again under tag. Any exception
        // from either step is printed and swallowed, and the sheet then stays hidden.
        try {
            manager
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ClickSaleInfo {
        fun onClikcSaleActivity(saleActivityId:String)
    }
}
