/*
 * Binds one store coupon to a list row: its name, value, minimum spend, validity dates and
 * remaining quantity. The row also has a claim button whose state follows the coupon's status. A
 * claim click is forwarded to receiveCouponListener along with the row's position. The value text
 * is drawn smaller for longer amounts.
 */
package com.lanvedex.coupon.couponOfStore

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.coupon.ReceiveCouponListener
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.libcommon.utils.FormatUtils
import kotlinx.android.synthetic.main.item_coupon_of_store.view.*

class CouponOfStoreViewHolder(itemView: View) :BaseViewHolder<CouponBean>(itemView){
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_coupon_of_store
    }
    // Values longer than three characters use 20f so they fit. For example, "1000" gives 20f and
    // "100" gives 28f.
    private fun getMoneyTextSize(m:String):Float{
        return if (m.length > 3){
            20f
        }else{
            28f
        }
    }
    override fun bind(element: CouponBean) {
        containerView.tv_type.text = element.couponName
        containerView.tv_money.text = "¥" + element.couponValue
        // usingRequirement 0 means no minimum spend and shows the unlimited string resource. Other
        // values show the threshold, so 50 shows a spend-50 condition.
        if (element.usingRequirement == 0){
            containerView.tv_condition.text = this.itemView.resources.getText(R.string.text_coupon_unlimited)
        }else{
            containerView.tv_condition.text = "满"+ element.usingRequirement  + "元可用"
        }
        // Both dates are formatted with the same pattern and joined into one validity line.
        val time:String = "有效期:"+"${
            FormatUtils.formatDate("yyyy-MM-dd",element.startTime)
        }" + "至" +  "${ FormatUtils.formatDate("yyyy-MM-dd",element.endTime)}"
        containerView.tv_time.text = time
         // isRestrict "1" shows an unlimited remaining count; any other value shows num.
         if ("1" == element.isRestrict){
             containerView.tv_surplus_count.text = "剩余数量：" + "无限制"
         }else{
             containerView.tv_surplus_count.text = "剩余数量:" + element.num
         }
        containerView.tv_detailDescription.text = element.limitDes
        //我是否领取过 ，0未领取2领取完1已领取
        if ("2" == element.status ){
            containerView.tv_receive.isEnabled = false
            containerView.tv_receive.text = "已领完"
        }else if ("1" == element.status) {
            //已领取状态
            containerView.tv_receive.isEnabled = false
            containerView.tv_receive.text = "已领取"
        }else{
            //领取状态
            containerView.tv_receive.isEnabled = true
            containerView.tv_receive.text = "领取"
            // Only enabled rows get a new listener. A recycled row may keep an older listener, but
            // a disabled button receives no clicks.
            containerView.tv_receive.setOnClickListener {
                //领取优惠券操作
                if (this::receiveCouponListener.isInitialized){
                    receiveCouponListener.onReceiveCoupon(element,adapterPosition)
                }
            }
        }

        // The size is derived from couponValue's string form after every other field is set.
        containerView.tv_money.textSize = getMoneyTextSize(element.couponValue.toString())
    }
    // Must be assigned by whoever creates the holder, or claim clicks are not delivered.
    lateinit var receiveCouponListener: ReceiveCouponListener

}
