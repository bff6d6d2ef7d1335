/*
 * A FrameLayout row that inflates a switch-and-label layout into itself. Every constructor routes
 * through init, and a tap anywhere on the row flips the switch.
 */
package com.lanvedex.widget

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.suke.widget.SwitchButton
import com.lanvedex.R
import kotlinx.android.synthetic.main.widget_switch_text.view.*

class SwitchItem: FrameLayout {

    constructor(context: Context?) : super(context!!) {
        init(context!!)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }


    // init must run before setOnCheckedChangeListener or setText, because both use views found in
    // the layout inflated here.
    fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.widget_switch_text,this)
        // A tap on the row inverts the switch's current checked state.
        setOnClickListener {
            switch_button.isChecked=!switch_button.isChecked
        }
    }


    fun setOnCheckedChangeListener(onCheckedChangeListener: SwitchButton.OnCheckedChangeListener){
        switch_button.setOnCheckedChangeListener(onCheckedChangeListener)
    }


    fun isCheck(){
        switch_button.isChecked

    }


    // This sets the label view that comes from the inflated layout.
    fun setText(str:String){
        text.text=str
    }

}
