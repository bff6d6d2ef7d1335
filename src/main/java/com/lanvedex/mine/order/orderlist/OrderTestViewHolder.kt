/*
 * Binds one order from the order list into a reused row: store name and logo, one inflated row per
 * goods item, freight, item count, and the total of goods amount plus freight. The status text and
 * action buttons come from a two-level match: first on orderStatus, then, for unpaid and paid
 * orders, on offlineStatus, which switches between the regular button bar and an offline panel.
 * Each button click passes the bound order's id to OrderHandleListener and is dropped while that
 * listener is unassigned. Because rows are reused, bind first resets what an earlier order may
 * have changed: the goods rows and the status colour.
 */
package com.lanvedex.mine.order.orderlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.OrderInfoTest
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LLog
import com.lanvedex.widget.imageview.RoundImageView

class OrderTestViewHolder(itemView: View) : BaseViewHolder<OrderInfoTest>(itemView) {

    companion object {
        /**
         * These codes are compared as strings against offlineStatus inside bind. A value other
         * than these four matches no inner branch, so the offline and button areas keep whatever
         * the previous bind left there.
         */
        const val STATUS_OFFLINE_CONSENT = "3" //同意离线
        const val STATUS_OFFLINE_REFUSE = "2" //拒绝离线
        const val STATUE_OFFLINE_CLOSE = "0" //关闭离线
        const val STATUE_OFFLINE_OPEN = "1" //开启离线

        /**
         * Layout resource of this row, held as a compile-time constant so it can be read from the
         * companion without an instance.
         */
        const val LAYOUT = R.layout.item_order_list
    }


    /**
     * Must be assigned from outside after construction. Every click handler checks isInitialized
     * first, so a tap before assignment does nothing instead of throwing
     * UninitializedPropertyAccessException.
     */
    lateinit var orderHandleListener: OrderHandleListener

    /**
     * Captured once, while the status view still has its layout colours, so bind can restore them.
     * The closed case "4" turns this text grey, and a reused holder would otherwise carry that
     * grey into the next order.
     */
    private val defaultStatusColors = itemView.findViewById<TextView>(R.id.tv_order_status).textColors

    /**
     * Called each time the holder is reused. Every listener set below captures this element, so a
     * click always reports the order most recently bound here.
     */
    override fun bind(element: OrderInfoTest) {//绑定数据

        containerView.findViewById<TextView>(R.id.tv_store_name).text = element.storeName
        // Clearing first is needed because the holder is reused; without it the goods of earlier
        // orders would stay above the new ones.
        containerView.findViewById<LinearLayout>(R.id.ll_goods).removeAllViews()

        val container = containerView.findViewById<LinearLayout>(R.id.ll_goods)
        for (item in element.itemList) {
            // Inflated with attachToRoot false, so the row takes its layout params from the
            // container but is added only once filled, at the addView below. An empty itemList
            // leaves the container empty.
            val goodsItem = LayoutInflater.from(itemView.context).inflate(R.layout.item_confirm_order_goods, container as ViewGroup, false)

            Glide.with(itemView).load(item.modelPictures).into(goodsItem.findViewById<ImageView>(R.id.iv_thumbnail))
            // The goods row's title, price and count views are looked up with ids from
            // com.lanvedex.android.R, not from the com.lanvedex.R used for the rest of this row.
            goodsItem.findViewById<TextView>(com.lanvedex.android.R.id.tv_title).text = item.goodsTitle
            goodsItem.findViewById<TextView>(com.lanvedex.android.R.id.tv_price).text = itemView.resources.getString(
                    R.string.format_price,
                    item.price
            )

            goodsItem.findViewById<TextView>(com.lanvedex.android.R.id.tv_count).text = itemView.resources.getString(
                    R.string.format_count,
                    item.number
            )
            container.addView(goodsItem)
        }

        // The store logo is loaded through GlideUtils, while the goods thumbnails above call Glide
        // directly.
        GlideUtils.loadImage(itemView, element.storeLogo, containerView.findViewById<RoundImageView>(R.id.riv_store_logo))

        // Freight below 0.001 counts as none, which absorbs float rounding. For example, 0.0 or
        // 0.0004 hides the line, while 5.0 shows it through include_freight. Negative values are
        // hidden too.
        if (element.freight < 0.001f) {
            containerView.findViewById<TextView>(R.id.tv_freight).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.tv_freight).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.tv_freight).text = itemView.resources.getString(
                    R.string.include_freight,
                    element.freight
            )
        }

        containerView.findViewById<TextView>(R.id.tv_count_goods).text = itemView.resources.getString(
                R.string.format_count_goods,
                element.totalNum
        )

        // The total shown includes freight. With goodsAmount 98.5 and freight 10.0, format_price
        // receives 108.5; with freight 0.0 it receives the goods amount alone.
        containerView.findViewById<TextView>(R.id.tv_store_cost).text = itemView.resources.getString(
                R.string.format_price,
                element.goodsAmount + element.freight
        )

        // orderStatus is matched as a string code from "0" to "4". Any other value leaves the
        // status text and buttons as they were, though the status colour is reset.
        containerView.findViewById<TextView>(R.id.tv_order_status).setTextColor(defaultStatusColors)
        // Each branch sets the visibility of both llayout_handle_order and llayout_offline, so
        // exactly one of the two areas shows, except where an inner match on offlineStatus finds
        // no case.
        when (element.orderStatus) {

            "0" //未支付0
            -> {
                //订单状态
                containerView.findViewById<TextView>(R.id.tv_order_status).setText(R.string.order_status_obligation)

                // Closed and refused offline both show the normal unpaid buttons. An open request
                // shows the refuse and consent buttons in the offline panel, and a consented one
                // shows that panel with those buttons hidden. The status text stays
                // order_status_obligation in all of these.
                when (element.offlineStatus) {
                    //关闭离线或拒绝离线，未支付
                    STATUE_OFFLINE_CLOSE, STATUS_OFFLINE_REFUSE -> {
                        //未支付 0 / 拒绝离线 2
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.VISIBLE
                        containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.GONE
                        val btnGrayFirst = containerView.findViewById<TextView>(R.id.btn_gray_first)
                        btnGrayFirst.visibility = View.GONE

                        //取消订单
                        val btnGraySecond = containerView.findViewById<TextView>(R.id.btn_gray_second)
                        // The cancel handler reads adapterPosition when clicked, not at bind time,
                        // so it matches the row's current place in the adapter.
                        btnGraySecond.visibility = View.VISIBLE
                        btnGraySecond.setText(R.string.order_handle_cancel)
                        btnGraySecond.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                                    orderHandleListener.cancelOrder(element.orderId, adapterPosition)
                                }
                            }
                        })

                        //支付
                        val btnOrange = containerView.findViewById<TextView>(R.id.btn_red)
                        // btn_red is made visible only in this branch; the other branches restyle
                        // it without touching its visibility.
                        btnOrange.visibility = View.VISIBLE
                        // Background and text colour are set on every use because case "1" turns
                        // this same button grey. Restyling here undoes that on a reused row.
                        btnOrange.setBackgroundResource(R.drawable.selector_button_red)
                        btnOrange.setTextColor(btnOrange.resources.getColor(R.color.colorPrimary))
                        btnOrange.setText(R.string.order_handle_obligation)
                        btnOrange.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                                    orderHandleListener.payOrder(element.orderId)
                                }
                            }
                        })
                    }
                    //开启离线
                    STATUE_OFFLINE_OPEN -> {
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.GONE
                        containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.VISIBLE

                        // llayout_handle_offline holds the refuse and consent buttons. The consent
                        // branch below hides it while keeping llayout_offline visible.
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_offline).visibility = View.VISIBLE

                        //拒绝离线
                        containerView.findViewById<TextView>(R.id.btn_refuse_offline).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                                    orderHandleListener.refuseOffline(element.orderId)
                                }
                            }
                        })

                        //同意离线
                        containerView.findViewById<TextView>(R.id.btn_consent_offline).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                                    // consentOffline is the only callback that also receives the
                                    // store name.
                                    orderHandleListener.consentOffline(element.storeName, element.orderId)
                                }
                            }
                        })
                    }
                    //同意离线
                    STATUS_OFFLINE_CONSENT -> {
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.GONE
                        containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.VISIBLE
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_offline).visibility = View.GONE
                    }

                }
            }

            "1" //已付款，未发货
            -> {

                // Unlike the unpaid case, the status text here is set inside each offline branch,
                // so an unmatched offlineStatus leaves the text from the previous bind. Open,
                // refused and consented offline all show order_status_offline.
                when (element.offlineStatus) {
                    STATUE_OFFLINE_CLOSE -> {
                        //已付款，未发货
                        containerView.findViewById<TextView>(R.id.tv_order_status).setText(R.string.order_status_undelivered)
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.VISIBLE
                        containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.GONE

                        val btnGrayFirst = containerView.findViewById<TextView>(R.id.btn_gray_first)
                        btnGrayFirst.visibility = View.GONE

                        val btnGraySecond = containerView.findViewById<TextView>(R.id.btn_gray_second)
                        btnGraySecond.visibility = View.GONE

                        //提醒发货
                        val btnRed = containerView.findViewById<TextView>(R.id.btn_red)
                        btnRed.setText(R.string.order_handle_reminding)
                        // The gray selector and sub_text colour restyle the same btn_red view used
                        // by the other branches, which set the red style back.
                        btnRed.setBackgroundResource(R.drawable.selector_button_gray)
                        btnRed.setTextColor(btnRed.resources.getColor(R.color.sub_text))

                        btnRed.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                                    orderHandleListener.remindOrder(element.orderId)
                                    // The log line is written only when LLog.isDebug is true, and
                                    // only after the listener has been called.
                                    if (LLog.isDebug) {
                                        LLog.e("提醒发货")
                                    }
                                }
                            }
                        })
                    }
                //开启离线
                    STATUE_OFFLINE_OPEN -> {
                        containerView.findViewById<TextView>(R.id.tv_order_status).setText(R.string.order_status_offline)

                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.GONE
                        containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.VISIBLE
                        // Same offline panel and listeners as the unpaid open case; only the
                        // status text differs, being order_status_offline here.
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_offline).visibility = View.VISIBLE

                        //拒绝离线
                        containerView.findViewById<TextView>(R.id.btn_refuse_offline).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                                    orderHandleListener.refuseOffline(element.orderId)
                                }
                            }
                        })

                        //同意离线
                        containerView.findViewById<TextView>(R.id.btn_consent_offline).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                                    orderHandleListener.consentOffline(element.storeName, element.orderId)
                                }
                            }
                        })
                    }
                //拒绝离线
                    STATUS_OFFLINE_REFUSE -> {
                        // Refused and consented offline render alike here: the offline panel is
                        // shown, its action row is hidden, and no buttons are wired.
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.GONE
                        containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.VISIBLE
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_offline).visibility = View.GONE

                        containerView.findViewById<TextView>(R.id.tv_order_status).setText(R.string.order_status_offline)
                    }
                    //同意离线
                    STATUS_OFFLINE_CONSENT -> {
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.GONE
                        containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.VISIBLE
                        containerView.findViewById<LinearLayout>(R.id.llayout_handle_offline).visibility = View.GONE

                        containerView.findViewById<TextView>(R.id.tv_order_status).setText(R.string.order_status_offline)
                    }

                }
            }
            "2" //已发货
            -> {
                //订单状态
                containerView.findViewById<TextView>(R.id.tv_order_status).setText(R.string.order_status_dispatched)
                containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.GONE

                val btnGrayFirst = containerView.findViewById<TextView>(R.id.btn_gray_first)
                // INVISIBLE rather than GONE keeps the first gray button taking up room in the
                // layout; the success case and the unpaid case use GONE instead.
                btnGrayFirst.visibility = View.INVISIBLE

                //查看物流
                val btnGraySecond = containerView.findViewById<TextView>(R.id.btn_gray_second)
                btnGraySecond.visibility = View.VISIBLE
                btnGraySecond.setText(R.string.order_handle_logistics)
                btnGraySecond.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                            orderHandleListener.checkLogistics(element.orderId)
                        }
                    }
                })

                //确认收货
                val btnRed = containerView.findViewById<TextView>(R.id.btn_red)
                // Resets the red style, since case "1" may have left this view grey on an earlier
                // bind.
                btnRed.setBackgroundResource(R.drawable.selector_button_red)
                btnRed.setTextColor(btnRed.resources.getColor(R.color.colorPrimary))
                btnRed.setText(R.string.order_handle_confirm)
                btnRed.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                            orderHandleListener.confirmReceipt(element.orderId)
                        }
                    }
                })
            }
            "3" //成功，交易完成
            -> {
                //订单状态
                containerView.findViewById<TextView>(R.id.tv_order_status).setText(R.string.order_status_success)
                containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.GONE

                val btnGraySecond = containerView.findViewById<TextView>(R.id.btn_gray_second)
                // In a completed order only the red evaluate button is wired; both gray buttons
                // are removed from the layout.
                btnGraySecond.visibility = View.GONE

                val btnGrayFirst = containerView.findViewById<TextView>(R.id.btn_gray_first)
                btnGrayFirst.visibility = View.GONE

                //评价
                val btnRed = containerView.findViewById<TextView>(R.id.btn_red)
                btnRed.setBackgroundResource(R.drawable.selector_button_red)
                btnRed.setTextColor(btnRed.resources.getColor(R.color.colorPrimary))
                btnRed.setText(R.string.order_handle_evaluated)
                btnRed.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                            orderHandleListener.evaluateOrder(element.orderId)
                        }
                    }
                })
            }
            "4" //已经关闭
            -> {
                //订单状态
                val tvOrderStatus = containerView.findViewById<TextView>(R.id.tv_order_status)
                tvOrderStatus.setText(R.string.order_status_close)
                containerView.findViewById<LinearLayout>(R.id.llayout_handle_order).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.llayout_offline).visibility = View.GONE
                // This runs after setTextColor(defaultStatusColors) above, so the grey applies to
                // this order only and is undone on the next bind.
                tvOrderStatus.setTextColor(tvOrderStatus.resources.getColor(R.color.sub_text))

                val btnGrayFirst = containerView.findViewById<TextView>(R.id.btn_gray_first)
                btnGrayFirst.visibility = View.INVISIBLE

                //删除订单
                val btnGraySecond = containerView.findViewById<TextView>(R.id.btn_gray_second)
                btnGraySecond.visibility = View.VISIBLE
                btnGraySecond.setText(R.string.order_handle_delete)
                btnGraySecond.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                            // deleteOrder is one of the two callbacks given a position,
                            // cancelOrder being the other. Here too it is read from
                            // adapterPosition at the time of the click.
                            orderHandleListener.deleteOrder(element.orderId, adapterPosition)
                        }
                    }
                })

                //再次购买
                val btnRed = containerView.findViewById<TextView>(R.id.btn_red)
                btnRed.setBackgroundResource(R.drawable.selector_button_red)
                btnRed.setTextColor(btnRed.resources.getColor(R.color.colorPrimary))
                btnRed.setText(R.string.order_handle_buy_again)
                btnRed.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (this@OrderTestViewHolder::orderHandleListener.isInitialized) {
                            orderHandleListener.buyAgain(element.orderId)
                        }
                    }
                })
            }
        }
    }

    /**
     * Receives the row actions wired in bind. Each method matches one button or offline choice and
     * identifies the order by orderId. None is called until orderHandleListener is assigned.
     */
    interface OrderHandleListener {

        /**
         * Fired from the cancel button of an unpaid order whose offline status is closed or
         * refused.
         */
        fun cancelOrder(orderId: String, position: Int)

        /**
         * Fired from the red button of an unpaid order in the same offline states as cancelOrder.
         */
        fun payOrder(orderId: String)

        /**
         * Fired from the reminder button of a paid order whose offline status is closed.
         */
        fun remindOrder(orderId: String)

        /**
         * Fired from the second gray button of a dispatched order, status "2".
         */
        fun checkLogistics(orderId: String)

        /**
         * Fired from the red button of a dispatched order, status "2".
         */
        fun confirmReceipt(orderId: String)

        /**
         * Fired from the red button of a completed order, status "3".
         */
        fun evaluateOrder(orderId: String)

        /**
         * Fired from the second gray button of a closed order, status "4".
         */
        fun deleteOrder(orderId: String, position: Int)

        /**
         * Fired from the red button of a closed order, status "4".
         */
        fun buyAgain(orderId: String)

        /**
         * Fired from btn_refuse_offline while offlineStatus is open, for unpaid or paid orders.
         */
        fun refuseOffline(orderId: String)

        /**
         * The storeName and orderId both come from the element bound when the consent listener was
         * set.
         */
        fun consentOffline(storeName: String, orderId: String)
    }

}
