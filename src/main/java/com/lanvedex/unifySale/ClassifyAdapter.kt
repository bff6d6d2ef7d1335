/*
 * Renders each ClassifyGood as a category card with a title built from the category name, a
 * description, one featured hot good and an inner three-column grid of more goods. Cards cycle
 * through three colour themes, picked by position % 3 from color, bg and btnBg together. The buy
 * button opens ClassifyGoodsListActivity with the category's details as extras. Tapping the hot
 * good or any grid good opens the goods detail page through LBRouter.
 */
package com.lanvedex.unifySale

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.databinding.UnifySaleActivityGoodClassifyAdapterBinding
import com.lanvedex.store.entity.SaleGoodEntity
import com.lanvedex.unifySale.classifyGoods.ClassifyGoodsListActivity
import com.lanvedex.unifySale.entity.ClassifyGood
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import java.util.ArrayList

/**
 * 特卖-放肆购-某分类
 */
class ClassifyAdapter(context: Context?, dataList: ArrayList<ClassifyGood>) :
    BaseRecyclerViewAdapter<ClassifyGood>(context, dataList) {
    /**
     * color, bg and btnBg are indexed together by position % 3, so each needs at least three
     * entries.
     */
    private val color = arrayOf(
        Color.parseColor("#B68B48"),
        Color.parseColor("#A9D07E"),
        Color.parseColor("#52928D")
    )

    private val bg = arrayOf(
        R.drawable.bg_unify_sale_classify_0,
        R.drawable.bg_unify_sale_classify_1,
        R.drawable.bg_unify_sale_classify_2
    )
    private val btnBg = arrayOf(
        R.drawable.bg_unify_sale_classify_logo_btn_0,
        R.drawable.bg_unify_sale_classify_logo_btn_1,
        R.drawable.bg_unify_sale_classify_logo_btn_2
    )

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as ViewHolder

        val item = getData(position)

        // A fixed suffix is appended to the category name to form the card title.
        vh.bd.tvTitle.setText(item.classifyName + "\u653e\u8086\u8d2d")

        vh.bd.tvDesc.setText(item.dec)
        // For example, position 4 gives p = 1, so the card takes the second entry of each theme
        // array. Positions 0, 3 and 6 share the first theme.
        val p = position % 3
        vh.bd.layoutLogo.setBackgroundResource(bg[p])
        vh.bd.tvDesc.setTextColor(color[p])
        vh.bd.btnBuySoon.setBackgroundResource(btnBg[p])
        vh.bd.btnBuySoon.setOnClickListener {
            val intent =
                Intent(getContext(), ClassifyGoodsListActivity::class.java)
            // position and item are captured when the row is bound, so the click sends the values
            // from that bind.
            intent.putExtra("position", position)
            intent.putExtra("classifyId", item.classifyId)
            intent.putExtra("classifyName", item.classifyName)
            intent.putExtra("dec", item.dec)
            getContext().startActivity(intent)
        }

        //绑定热门商品数据
        item.hotGoodsShowVO.let { good ->
            GlideUtils.loadImage(
                vh.itemView,
                good.original,
                vh.bd.ivGood
            )
            // let is called without ?., so this block always runs and treats hotGoodsShowVO as
            // non-null.
            vh.bd.tvModel.text = good.name
            // Only the first tag is shown. With no tags, tvName is cleared.
            if(!good.tags.isNullOrEmpty())
                vh.bd.tvName.text = good.tags[0].tagTitle
            else
                vh.bd.tvName.text = ""
            vh.bd.layoutHotGood.setOnClickListener {
                // Navigates by the id of the same hot good bound above, passing null as the third
                // argument.
                LBRouter.navigateToGoodsDetail(getContext(),item.hotGoodsShowVO.id, null)
            }
        }


        //绑定活动商品数据
        if(item.goodsShowVOList.isNullOrEmpty()){
            // Rows are recycled, so visibility is set in both branches to undo the previous card's
            // state. GONE also frees the grid's space.
            vh.bd.rvActivityGood.visibility= View.GONE
        }else{
            vh.bd.rvActivityGood.visibility= View.VISIBLE
            // A new inner adapter and grid manager are built on every bind. The !! holds because
            // the null or empty case was handled above.
            val adapter = ClassifyGoodAdapter(getContext(),item.goodsShowVOList!!)
            val layoutManager = GridLayoutManager(getContext(),3)
            vh.bd.rvActivityGood.layoutManager = layoutManager
            vh.bd.rvActivityGood.adapter = adapter
            // With nested scrolling off, the inner grid moves with the outer list instead of
            // scrolling on its own.
            vh.bd.rvActivityGood.isNestedScrollingEnabled=false

            adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<SaleGoodEntity> {
                override fun onItemClick(position: Int, data: SaleGoodEntity) {
                    // Only the tapped good's id is used. The inner position is ignored.
                    LBRouter.navigateToGoodsDetail(getContext(),data.id, null)
                }
            })
        }

        vh.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            getBinding(R.layout.unify_sale_activity_good_classify_adapter, parent) as UnifySaleActivityGoodClassifyAdapterBinding
        return ViewHolder(binding)
    }

    class ViewHolder(var bd: UnifySaleActivityGoodClassifyAdapterBinding) :
        RecyclerView.ViewHolder(bd.root)
}
