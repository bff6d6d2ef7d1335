/*
 * A full-width bottom popup that lets the user toggle any number of brands in a four-column grid
 * and confirm them as a comma-joined id string. setData refills dataList and marks the brands
 * named in a previous selection string. A tap flips a brand's own selected flag, reset clears
 * every flag, and OK joins the ids of the selected brands and dismisses. Callers receive dismiss,
 * reset and confirm events through the listener given to setOnEventListener, and can set the
 * height of the shadow strip, which closes the popup when tapped.
 */
package com.lanvedex.store.sale.detail;

import android.content.Context;
import android.graphics.Color;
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
import com.lanvedex.data.entity.category.GoodBrand;
import com.lanvedex.databinding.LayoutSaleDetailBrandAdapterBinding;
import com.lanvedex.databinding.LayoutSaleDetailBrandBinding;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * 只适用于底部-横向全屏-高度自适应布局
 */

public class BrandListPopup extends PopupWindow {

    public static final String TAG = "GeneralListPopup";
    private final Context context;
    private LayoutSaleDetailBrandBinding bd;
    /**
     * Cleared and refilled by setData but never replaced, so the list object handed to the adapter
     * in initData stays the same one the handlers iterate.
     */
    private ArrayList<GoodBrand> dataList;
    private SimpleStringAdapter adapter;
    private OnItemClickListener mListener = null;

    public BrandListPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        // initData must run here because setData and setShadowHeight use bd, which it assigns.
        initData();
    }

    private void initData() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_sale_detail_brand, null);
        setContentView(inflate);
        bd = DataBindingUtil.bind(inflate);
        // Full width with a height that follows the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dataList = new ArrayList<>();
        adapter = new SimpleStringAdapter(getContext(), dataList);
        bd.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        bd.recyclerView.setAdapter(adapter);
        // This is a multi-select grid: each tap flips only the tapped brand and redraws that one
        // cell.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodBrand>() {
            @Override
            public void onItemClick(int position, GoodBrand data) {
                data.setSelected(!data.isSelected());
                adapter.notifyItemChanged(position);
            }
        });

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
        bd.tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the flags and reports onReset but leaves the popup open.
                for (GoodBrand item : dataList) {
                    item.setSelected(false);
                }
                adapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onReset();
                }
            }
        });
        bd.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For selected brands with ids 3 and 7, the builder holds "3,7," and the trailing
                // comma is removed to give "3,7"; with nothing selected, onOk still fires with an
                // empty string.
                StringBuilder stringBuilder = new StringBuilder();
                for (GoodBrand item : dataList) {
                    if (item.isSelected()) {
                        stringBuilder.append(item.getId());
                        stringBuilder.append(",");
                    }
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                if (mListener != null) {
                    mListener.onOk(stringBuilder.toString());
                }
                // dismiss also triggers the dismiss listener above, so onDismiss follows onOk.
                dismiss();
            }
        });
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

    public void setData(@NotNull ArrayList<GoodBrand> data, String selectedList) {
        dataList.clear();
        dataList.addAll(data);
        // An empty list hides the grid and shows the no-data view, and no brand is marked.
        if (dataList.size() <= 0) {
            bd.layoutContent.setVisibility(View.GONE);
            bd.tvNoData.setVisibility(View.VISIBLE);
        } else {
            bd.layoutContent.setVisibility(View.VISIBLE);
            bd.tvNoData.setVisibility(View.GONE);
            // For selectedList "3,7", brands 3 and 7 are marked and every other brand is cleared,
            // so toggles from an earlier session that was never confirmed are overwritten.
            for (GoodBrand brand : dataList) {
                // A brand counts as selected when its id equals one of the comma-separated ids in
                // selectedList.
                if (Arrays.asList(selectedList.split(",")).contains(String.valueOf(brand.getId()))) {
                    brand.setSelected(true);
                } else {
                    brand.setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnEventListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Only the existing layout params are changed; the new height applies at the view's next
     * layout pass, such as when the popup is shown.
     */
    public void setShadowHeight(int height) {
        bd.viewShadow.getLayoutParams().height = height;
    }

    public interface OnItemClickListener {

        /**
         * 取消弹窗
         */
        void onDismiss();

        /**
         * 重置品牌过滤
         */
        void onReset();

        /**
         * Receives the comma-joined ids of the selected brands, or an empty string.
         */
        void onOk(String selectedList);
    }

    /**
     * Binds each brand as a grid cell, showing selection through the root's selected state and the
     * tag icon.
     */
    private static class SimpleStringAdapter extends BaseRecyclerViewAdapter<GoodBrand> {

        public SimpleStringAdapter(Context context, ArrayList<GoodBrand> data) {
            super(context, data);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder vHolder = (ViewHolder) holder;
            GoodBrand item = getData(position);
            vHolder.binding.tvName.setText(item.getName());
            vHolder.binding.layoutRoot.setSelected(item.isSelected());
            if (item.isSelected()) {
                vHolder.binding.ivTag.setVisibility(View.VISIBLE);
            } else {
                vHolder.binding.ivTag.setVisibility(View.GONE);
            }
            // Registers the cell root with the base adapter's click handling for this position.
            super.setOnItemClickListener(vHolder.binding.layoutRoot, position);
            // Applies the binding changes immediately, so the cell is correct in the current
            // frame.
            vHolder.binding.executePendingBindings();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutSaleDetailBrandAdapterBinding binding = getBinding(R.layout.layout_sale_detail_brand_adapter, parent);
            return new ViewHolder(binding);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LayoutSaleDetailBrandAdapterBinding binding;

            ViewHolder(LayoutSaleDetailBrandAdapterBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
