/*
 * Shows a full-width, focusable popup with a four-column grid of categories that the user can
 * toggle, and reports the chosen ids through an event listener. setData loads the items and
 * preselects them from a comma-separated id string. Tapping a cell only flips that item's flag and
 * redraws the cell. Reset clears every flag and notifies onReset without closing the popup. OK
 * joins the selected ids, calls onOk and then dismisses. Any dismissal, including a tap on the
 * shadow area, ends in onDismiss.
 */
package com.lanvedex.main.index.recommendShop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatra.base.BaseRecyclerViewAdapter;
import com.lanvedex.R;
import com.lanvedex.data.entity.category.GoodClassify;
import com.lanvedex.databinding.LayoutSaleDetailBrandAdapterBinding;
import com.lanvedex.databinding.LayoutSaleDetailBrandBinding;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ShopClassifyPopup extends PopupWindow {
    public static final String TAG = "ShopClassifyPopup";
    private final Context context;
    /**
     * Bound once in initData; every view lookup goes through it, so the constructor must finish
     * before setData or setShadowHeight run.
     */
    private LayoutSaleDetailBrandBinding bd;
    /**
     * Holds the selection state, since each item carries its own selected flag; cleared and
     * refilled by setData.
     */
    private ArrayList<GoodClassify> dataList;
    private SimpleStringAdapter adapter;

    /**
     * Stays null until setOnEventListener is called, so every callback below checks it first.
     */
    private OnItemClickListener mListener = null;

    public ShopClassifyPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        initData();
    }

    private void initData() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_sale_detail_brand, null);
        this.setContentView(inflate);
        bd = DataBindingUtil.bind(inflate);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));

        dataList = new ArrayList<>();
        adapter = new SimpleStringAdapter(getContext(), dataList);
        bd.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        bd.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodClassify>() {
            @Override
            public void onItemClick(int i, GoodClassify data) {
                // Selection is only toggled locally; the listener hears nothing until OK is
                // pressed.
                data.setSelected(!data.isSelected());
                adapter.notifyItemChanged(i);
            }
        });
        // Because OK also calls dismiss(), an OK press reports onOk first and then onDismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null)
                    mListener.onDismiss();
            }
        });

        bd.tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open after a reset, so the cleared grid is redrawn in place.
                for (GoodClassify data : dataList) {
                    data.setSelected(false);
                }
                adapter.notifyDataSetChanged();
                if (mListener != null)
                    mListener.onReset();
            }
        });

        bd.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: ids 3 and 7 selected gives "3,7," and the trailing comma is trimmed to
                // "3,7"; with nothing selected onOk receives an empty string.
                StringBuilder ids = new StringBuilder();
                for (GoodClassify data : dataList) {
                    if (data.isSelected()) {
                        ids.append(data.getId());
                        ids.append(",");
                    }
                }
                if (ids.length() > 0)
                    ids.deleteCharAt(ids.length() - 1);
                if (mListener != null)
                    mListener.onOk(ids.toString());

                dismiss();
            }
        });

        // The shadow view is the dimmed area outside the content, so tapping it closes without
        // onOk.
        bd.viewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public Context getContext() {
        return context;
    }

    /**
     * choseArray must be non-null; each item is selected when its id is one of the
     * comma-separated ids in choseArray.
     */
    public void setData(@NotNull ArrayList<GoodClassify> array, String choseArray) {
        // Replaces the whole list on each call; earlier items and their flags are discarded.
        dataList.clear();
        dataList.addAll(array);
        // With an empty list only the visibility switches to the no-data text; no flags are
        // touched.
        if (dataList.size() <= 0) {
            bd.layoutContent.setVisibility(View.GONE);
            bd.tvNoData.setVisibility(View.VISIBLE);
        } else {
            bd.layoutContent.setVisibility(View.VISIBLE);
            bd.tvNoData.setVisibility(View.GONE);
            for (GoodClassify data : dataList) {
                // Both sides are wrapped in commas so that only whole ids match: with "3,17", id 7
                // looks for ",7," in ",3,17," and is not selected, while 17 is.
                if (("," + choseArray + ",").contains("," + data.getId() + ",")) {
                    data.setSelected(true);
                } else {
                    data.setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnEventListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Only the existing layout params object is changed; no relayout is requested here.
     */
    public void setShadowHeight(int height) {
        bd.viewShadow.getLayoutParams().height = height;
    }


    /**
     * Events from the popup, not per-item clicks; onOk gets the comma-joined ids of selected
     * items.
     */
    public interface OnItemClickListener {

        void onOk(String ids);

        void onReset();

        void onDismiss();
    }

    private static class SimpleStringAdapter extends BaseRecyclerViewAdapter<GoodClassify> {

        public SimpleStringAdapter(Context context, ArrayList<GoodClassify> list) {
            super(context, list);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutSaleDetailBrandAdapterBinding binding = getBinding(R.layout.layout_sale_detail_brand_adapter, parent);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            GoodClassify data = getData(position);

            viewHolder.binding.tvName.setText(data.getName());
            // The root's selected state lets the layout's selector style chosen cells; the tag
            // icon appears only on selected cells.
            viewHolder.binding.layoutRoot.setSelected(data.isSelected());
            if(data.isSelected()){
                viewHolder.binding.ivTag.setVisibility(View.VISIBLE);
            }else{
                viewHolder.binding.ivTag.setVisibility(View.GONE);
            }


            // Re-registered on every bind so the click reports the row's current position.
            super.setOnItemClickListener(viewHolder.binding.layoutRoot, position);
            viewHolder.binding.executePendingBindings();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LayoutSaleDetailBrandAdapterBinding binding;

            ViewHolder(LayoutSaleDetailBrandAdapterBinding view) {
                super(view.getRoot());
                binding = view;
            }
        }
    }

}
