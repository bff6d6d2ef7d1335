/*
 * A two-level category picker shown as a full-width bottom popup: the first list holds parent
 * categories and the second shows the children of the parent marked selected. Picking a parent
 * moves the parent selection and swaps in its children; picking a child marks it alone, reports
 * its id through onOk and dismisses. setData rebuilds the marks from a previously chosen child id,
 * falling back to the first parent when none matches. Reset clears a selected child and reports
 * onReset. Selection is held in each GoodClassify's own flag, which both adapters read when
 * binding.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatra.base.BaseRecyclerViewAdapter;
import com.lanvedex.R;
import com.lanvedex.data.entity.category.GoodClassify;
import com.lanvedex.databinding.LayoutSaleDetailClassifyAdapterBinding;
import com.lanvedex.databinding.LayoutSaleDetailClassifyBinding;
import com.lanvedex.databinding.LayoutSaleDetailClassifyChildAdapterBinding;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 只适用于底部-横向全屏-高度自适应布局
 */

public class ClassifyListPopup extends PopupWindow {

    public static final String TAG = "GeneralListPopup";
    private final Context context;
    private LayoutSaleDetailClassifyBinding bd;
    private ArrayList<GoodClassify> dataList;
    private ClassifyAdapter adapter;
    /**
     * Shows the children of the selected parent; its contents are swapped through setData rather
     * than by creating a new adapter.
     */
    private ClassifyChildAdapter childAdapter;
    private OnItemClickListener mListener = null;

    public ClassifyListPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        initData();
    }

    private void initData() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_sale_detail_classify, null);
        setContentView(inflate);
        bd = DataBindingUtil.bind(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dataList = new ArrayList<>();
        adapter = new ClassifyAdapter(getContext(), dataList);
        bd.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bd.recyclerView.setAdapter(adapter);
        // childAdapter is assigned further down in initData, but this handler runs only on a tap,
        // after that assignment. Tapping the already selected parent does nothing.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodClassify>() {
            @Override
            public void onItemClick(int position, GoodClassify data) {
                if (data.isSelected()) {
                    return;
                }
                for (GoodClassify item : dataList) {
                    // Ids are compared with equals, so each parent whose id matches becomes
                    // selected and its children are loaded into the child list.
                    if (data.getId().equals(item.getId())) {
                        item.setSelected(true);
                        childAdapter.setData(item.getChild());
                    } else {
                        item.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();
            }
        });


        childAdapter = new ClassifyChildAdapter(getContext(), new ArrayList<>());
        bd.recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        bd.recyclerView2.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodClassify>() {
            @Override
            public void onItemClick(int position, GoodClassify data) {
                if (data.isSelected()) {
                    return;
                }
                // Marks children by their index in the child list, so only the tapped row ends up
                // selected; children under other parents keep their flags.
                for (int i = 0; i < childAdapter.getList().size(); i++) {
                    childAdapter.getList().get(i).setSelected(i == position);
                }
                childAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    // onOk receives the tapped child's id, and the dismiss that follows also fires
                    // onDismiss.
                    mListener.onOk(data.getId());
                }
                dismiss();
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
                // Parents are walked in order, and within each child list the search stops at the
                // first selected child, clears it and ends; parent flags are left as they are.
                boolean hasSeleted = false;
                for (GoodClassify item : dataList) {
                    for (GoodClassify childItem : item.getChild()) {
                        if (childItem.isSelected()) {
                            hasSeleted = true;
                            childItem.setSelected(false);
                            break;
                        }
                    }
                    if (hasSeleted) {
                        break;
                    }
                }
                // The child list is refreshed even when nothing was cleared.
                childAdapter.notifyDataSetChanged();
                // Only a cleared selection reports onReset and closes the popup; with nothing
                // selected, the popup stays open.
                if (hasSeleted) {
                    if (mListener != null) {
                        mListener.onReset();
                    }
                    dismiss();
                }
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

    /**
     * selectedItem is dereferenced for each child, so it must not be null. Example: if "12"
     * matches a child under the second parent, that child and that parent are marked, every other
     * parent and child is cleared, and the second parent's children are loaded. If several parents
     * contain a match, the last of them supplies the child list.
     */
    public void setData(@NotNull ArrayList<GoodClassify> data, String selectedItem) {
        dataList.clear();
        dataList.addAll(data);
        if (dataList.size() <= 0) {
            bd.layoutContent.setVisibility(View.GONE);
            bd.tvNoData.setVisibility(View.VISIBLE);
        } else {
            boolean hasSelected = false;
            for (GoodClassify item : dataList) {
                boolean itemSeleted = false;
                for (GoodClassify childItem : item.getChild()) {
                    if (selectedItem.equals(childItem.getId())) {
                        itemSeleted = true;
                        childItem.setSelected(true);
                    } else {
                        childItem.setSelected(false);
                    }
                }
                item.setSelected(itemSeleted);
                if (itemSeleted) {
                    childAdapter.setData(item.getChild());
                    hasSelected = true;
                }
            }
            // With no match, the first parent is highlighted and its children are shown with none
            // selected; dataList is non-empty on this branch, so index 0 exists.
            if (!hasSelected) {
                dataList.get(0).setSelected(true);
                childAdapter.setData(dataList.get(0).getChild());
            }
            adapter.notifyDataSetChanged();
            childAdapter.notifyDataSetChanged();
            bd.layoutContent.setVisibility(View.VISIBLE);
            bd.tvNoData.setVisibility(View.GONE);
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
         * 重置过滤
         */
        void onReset();

        /**
         * Receives the id of the tapped child category.
         */
        void onOk(String selectedId);
    }

    /**
     * A parent row shows selection through both the tag view and the name's selected state.
     */
    private static class ClassifyAdapter extends BaseRecyclerViewAdapter<GoodClassify> {

        public ClassifyAdapter(Context context, ArrayList<GoodClassify> data) {
            super(context, data);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder vHolder = (ViewHolder) holder;
            GoodClassify item = getData(position);
            vHolder.binding.tvName.setText(item.getName());
            vHolder.binding.viewTag.setSelected(item.isSelected());
            vHolder.binding.tvName.setSelected(item.isSelected());
            // Registers the row root with the base adapter's click handling for this position.
            super.setOnItemClickListener(vHolder.binding.layoutRoot, position);
            vHolder.binding.executePendingBindings();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutSaleDetailClassifyAdapterBinding binding = getBinding(R.layout.layout_sale_detail_classify_adapter, parent);
            return new ViewHolder(binding);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LayoutSaleDetailClassifyAdapterBinding binding;

            ViewHolder(LayoutSaleDetailClassifyAdapterBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * A child row shows selection only through the name's selected state.
     */
    private static class ClassifyChildAdapter extends BaseRecyclerViewAdapter<GoodClassify> {

        public ClassifyChildAdapter(Context context, ArrayList<GoodClassify> data) {
            super(context, data);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder vHolder = (ViewHolder) holder;
            GoodClassify item = getData(position);
            vHolder.binding.tvName.setText(item.getName());
            vHolder.binding.tvName.setSelected(item.isSelected());
            super.setOnItemClickListener(vHolder.binding.layoutRoot, position);
            vHolder.binding.executePendingBindings();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutSaleDetailClassifyChildAdapterBinding binding = getBinding(R.layout.layout_sale_detail_classify_child_adapter, parent);
            return new ViewHolder(binding);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LayoutSaleDetailClassifyChildAdapterBinding binding;

            ViewHolder(LayoutSaleDetailClassifyChildAdapterBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
