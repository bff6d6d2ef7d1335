/*
 * Binds each second-level category row with its name, a tappable title, and a nested three-column
 * grid of child categories driven by ClassifyThirdAdapter. A title tap and a child tap both start
 * CategoryGoodActivity with the same two extras, name and classifyId, so the target screen reads
 * either level's id the same way. The cast in onBindViewHolder holds because onCreateViewHolder
 * builds this file's ViewHolder for every view type.
 */
package com.lanvedex.main.category

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.category.ClassifyEntityFirst
import com.lanvedex.databinding.ClassifySecondAdapterBinding
import com.lanvedex.main.category.good.CategoryGoodActivity

import java.util.ArrayList

class ClassifySecondAdapter(context: Context?, dataList:ArrayList<ClassifyEntityFirst>) : BaseRecyclerViewAdapter<ClassifyEntityFirst>(context, dataList) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast works only because onCreateViewHolder returns ViewHolder; a holder of any other
        // type would throw here.
        var holder:ViewHolder = (viewHolder as ViewHolder?)!!
        var b = getData(position)
        holder.bd.tvName.text = b.className
        holder.bd.layoutTitle.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View) {
                val intent = Intent(context, CategoryGoodActivity::class.java)
                intent.putExtra("name",b.className)
                intent.putExtra("classifyId",b.id)
                context.startActivity(intent)
            }
        })
        // A fresh grid adapter and layout manager are built on every bind, so a recycled row shows
        // the children of its new category rather than those of the previous one.
        val adapter = ClassifyThirdAdapter(context,b.child)
        val manager = GridLayoutManager(context, 3)
        holder.bd.rcvThirdClassify.setLayoutManager(manager)
        holder.bd.rcvThirdClassify.setAdapter(adapter)
        // Nested scrolling is off, so the inner grid does not take scroll gestures away from the
        // outer list.
        holder.bd.rcvThirdClassify.setNestedScrollingEnabled(false)
        adapter.setOnItemClickListener(object: BaseRecyclerViewAdapter.OnItemClickListener<ClassifyEntityFirst> {
            override fun onItemClick(position: Int, data: ClassifyEntityFirst) {
                val intent = Intent(context, CategoryGoodActivity::class.java)
                intent.putExtra("name", data.className)
                intent.putExtra("classifyId",data.id)
                context.startActivity(intent)

            }
        })
        // Applies the binding changes now rather than on the next frame, so a recycled row does
        // not briefly show old values.
        holder.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var binding = getBinding(R.layout.classify_second_adapter,parent) as ClassifySecondAdapterBinding
        return ViewHolder(binding)
    }

    class ViewHolder(var bd: ClassifySecondAdapterBinding) : RecyclerView.ViewHolder(bd.root)
}
