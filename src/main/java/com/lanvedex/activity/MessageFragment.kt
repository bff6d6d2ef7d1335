/*
 * Fragment that shows a titled list mixing one category row and message rows. On view creation it
 * asks the presenter for recent contacts, sets up a shared adapter that picks a view holder by
 * item class, and adds a divider. The presenter pushes items back through setMessageList.
 */
package com.lanvedex.activity

import androidx.lifecycle.LifecycleObserver
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseFragment
import com.lanvedex.data.entity.activity.Message
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

/**
 *
 * 消息[Message]相关 Fragment
 */
class MessageFragment : BaseFragment(), ActivityContract.View {

    /**
     * Built with this fragment; MessagePresent's init also assigns itself back to this property.
     */
    override var presenter: ActivityContract.Present = MessagePresent(this)

    /**
     * Typed Any so category and message items can share one list.
     */
    private val commonAdapter: CommonAdapter<Any> = CommonAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<TextView>(R.id.tv_toolbar_title)
                .setText(R.string.activity)
        initMessageData()
        // Maps each item class to its holder: ActivityCategory rows bind with
        // ActivityCategoryViewHolder, and Message rows bind with MessageViewHolder.
        commonAdapter.adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(ActivityCategory::class, ActivityCategoryViewHolder::class)
                .putConstraint(Message::class,MessageViewHolder::class)
                .build()

        val recyclerView: RecyclerView = this.view!!.findViewById(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter=commonAdapter
        // getDrawable may return null, so the divider decoration is added only when the resource
        // resolves.
        val drawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.divider)
        if (drawable != null) {
            val decoration = LinearItemDecoration(drawable)
            decoration.setDrawStart(false)
            decoration.setDrawEnd(false)
            recyclerView.addItemDecoration(decoration)
        }
    }

    /**
     * Both supertypes supply this method, so Kotlin requires an override; it delegates to the
     * ActivityContract.View version.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return super<ActivityContract.View>.getLifecycleObserver()
    }

    private fun initMessageData() {
        presenter.getRecentContacts()
    }

    /**
     * Hands the whole list to the adapter, for example one category item followed by twenty
     * messages.
     */
    override fun setMessageList(messageList: List<Any>) {
        commonAdapter.setData(messageList)
    }

    companion object {

        fun newInstance(): MessageFragment {
            return MessageFragment()
        }
    }
}
