/* Stand-in for iOS-style dialogs (com.ligl.android.widget.iosdialog, not served on Maven Central): an alert on a plain Dialog showing a given content view above a negative and a positive button; a button calls its listener (when given) and closes the dialog. */
package com.ligl.android.widget.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LBDialog extends Dialog {

    public static class Builder {
        private final Context context;
        private View contentView;
        private LBSheetDialog.SheetItem positive;
        private OnClickListener positiveListener;
        private LBSheetDialog.SheetItem negative;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(LBSheetDialog.SheetItem item, OnClickListener listener) {
            this.positive = item;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(LBSheetDialog.SheetItem item, OnClickListener listener) {
            this.negative = item;
            this.negativeListener = listener;
            return this;
        }

        public LBDialog create() {
            return new LBDialog(context, this);
        }
    }

    private LBDialog(Context context, Builder builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.contentView != null) root.addView(builder.contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (builder.negative != null) {
            buttons.addView(button(context, builder.negative, builder.negativeListener, BUTTON_NEGATIVE),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (builder.positive != null) {
            buttons.addView(button(context, builder.positive, builder.positiveListener, BUTTON_POSITIVE),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);
        setContentView(root);
    }

    private TextView button(Context context, LBSheetDialog.SheetItem item, final OnClickListener listener, final int which) {
        TextView view = item.toTextView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(LBDialog.this, which);
                dismiss();
            }
        });
        return view;
    }
}
