package com.lanvedex.lib_common_ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.lanvedex.common.R

/**
 * A spinning progress circle with a line of text, for waits the user should not leave, such as a
 * payment or locating. Whether back or an outside tap closes it is up to the caller.
 */
class MaterialProgressDialog(context: Context) : Dialog(context) {

    private var content: CharSequence? = null
    private var contentView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_material_progress)
        contentView = findViewById(R.id.tv_material_progress_content)
        contentView?.text = content
    }

    /**
     * May be called before or after show; text given before the dialog is built shows once it is.
     */
    fun setContent(content: CharSequence?) {
        this.content = content
        contentView?.text = content
    }
}
