/* Stand-in for iOS-style dialogs (com.ligl.android.widget.iosdialog, not served on Maven Central): an action sheet at the bottom of the screen, on a plain Dialog: a title, one row per item (a tap calls the listener with the item's index, then closes) and a cancel row. */
package com.ligl.android.widget.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LBSheetDialog extends Dialog {

    /** One line of text with its colour and size (sp). */
    public static class SheetItem {
        final String title;
        final int color;
        final float size;

        public SheetItem(String title, int color, float size) {
            this.title = title;
            this.color = color;
            this.size = size;
        }

        public SheetItem(String title, int color) {
            this(title, color, 17f);
        }

        TextView toTextView(Context context) {
            TextView view = new TextView(context);
            view.setText(title);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            view.setGravity(Gravity.CENTER);
            int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }
    }

    public static class Builder {
        private final Context context;
        private SheetItem title;
        private SheetItem[] items = new SheetItem[0];
        private OnClickListener listener;
        private SheetItem cancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(SheetItem title) {
            this.title = title;
            return this;
        }

        public Builder setData(SheetItem[] items, OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public Builder setCancel(SheetItem cancel) {
            this.cancel = cancel;
            return this;
        }

        public LBSheetDialog show() {
            LBSheetDialog dialog = new LBSheetDialog(context, this);
            dialog.show();
            return dialog;
        }
    }

    private LBSheetDialog(Context context, Builder builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        if (builder.title != null) sheet.addView(builder.title.toTextView(context));
        for (int i = 0; i < builder.items.length; i++) {
            final int which = i;
            final OnClickListener listener = builder.listener;
            TextView row = builder.items[i].toTextView(context);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(LBSheetDialog.this, which);
                    dismiss();
                }
            });
            sheet.addView(row);
        }
        if (builder.cancel != null) {
            TextView cancelRow = builder.cancel.toTextView(context);
            cancelRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            sheet.addView(cancelRow);
        }
        setContentView(sheet, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
