/*
 * Shows a list of express companies received through the launching intent and returns the user's
 * pick to the caller. onCreate first wires the toolbar, the adapter and the RecyclerView, then
 * initBundle fills the list, so the adapter's type constraints exist before any data arrives.
 * Tapping a company sets result code 8197 with that entity under "extra_chosen_express" and
 * finishes. The "其他" entry instead opens an InputDialog, whose non-empty text becomes a new entity
 * returned the same way.
 */
package com.lanvedex.main.cart.express

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.cart.ExpressCompanyEntity
import com.lanvedex.lib_common_ui.dialog.InputDialog
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

/**
 * 选择物流公司
 */
class ExpressCompanyActivity : BaseAppCompatActivity() {
    /**
     * Holds mixed item types, so rows are matched to view holders by the data's class through
     * adapterConstraint, set in initViewAndEvent.
     */
    private val dataAdapter = CommonAdapter<Any>()
    private val dataList = mutableListOf<Any>()
    /**
     * Assigned only just before it goes into the result bundle, so it is never read before a
     * company is picked.
     */
    private lateinit var chosenWay: ExpressCompanyEntity

    private fun initBundle() {
        dataList.addAll(
                intent.getParcelableArrayListExtra<Parcelable>("extra_vip_card"))
        // The empty String is appended after the companies, so the introduction row, matched by
        // the String constraint, always renders last.
        dataList += ""
        dataAdapter.setData(dataList)
        dataAdapter.notifyDataSetChanged()
    }

    private fun initViewAndEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // INVISIBLE hides the trash icon but keeps its space in the toolbar layout.
        findViewById<ImageView>(R.id.iv_trash).visibility = View.INVISIBLE

        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_choose_express)

        dataAdapter.apply {
            adapterConstraint = AdapterConstraint.Builder()
                    .putConstraint(String::class, IntroductionViewHolder::class)
                    .putConstraint(ExpressCompanyEntity::class, ExpressViewHolder::class)
                    .build()
            onItemClickListener =
                    object : CommonAdapter.OnItemClickListener<Any> {
                        override fun onItemClick(
                                adapter: CommonAdapter<Any>,
                                view: View,
                                data: Any,
                                i: Int
                        ) {
                            if (data is ExpressCompanyEntity) {
                                // Matches the exact name, so this one entry opens the dialog
                                // instead of returning itself.
                                if (data.companyName == "其他") {
                                    showEditDialog()
                                } else {
                                    chosenWay = data
                                    val bundle = Bundle()
                                    bundle.putParcelable(
                                            "extra_chosen_express",
                                            chosenWay
                                    )
                                    // The extras go on the intent that started this activity, and
                                    // that same intent is handed back through setResult.
                                    intent.putExtras(bundle)
                                    setResult(8197, intent)
                                    finish()
                                }
                            } else
                                LLog.e("type error")
                        }

                    }
        }

        findViewById<RecyclerView>(R.id.rv_express).apply {
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(context)
            val itemDecoration = LinearItemDecoration(
                    ContextCompat.getDrawable(context!!, R.drawable.divider)!!
            )
            itemDecoration.drawEnd = false
            addItemDecoration(itemDecoration)

        }
    }

    private fun showEditDialog() {
        val dialog = InputDialog().apply {
            submitListener = object : InputDialog.SubmitListener {
                override fun onSubmit(inputContent: String) {
                    // Returning early leaves the dialog open so the user can retry;
                    // whitespace-only input is not empty and passes this check.
                    if (inputContent.isEmpty()) {
                        ViewUtils.showToast("请输入指定的物流公司")
                        return
                    }
                    chosenWay =
                            ExpressCompanyEntity("7", inputContent, true)
                    val bundle = Bundle()
                    bundle.putParcelable("extra_chosen_express", chosenWay)
                    intent.putExtras(bundle)
                    setResult(8197, intent)
                    // The dialog is dismissed before the activity finishes, on the same submit.
                    dismiss()
                    finish()
                }
            }
        }
        dialog.show(supportFragmentManager, "input")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express_company)
        initViewAndEvent()
        initBundle()
    }

    /**
     * Returns an observer with no callbacks, so nothing extra is tied to the lifecycle.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }
}
