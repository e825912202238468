/*
 * Lays out the condition labels as a grid with one column per item, so they sit in a single row
 * with dividers between them. setAdapter sizes the grid. For a DropDownConditionAdapter it also
 * relays the expand and collapse callbacks to this view's own listener, recording the expanded
 * index in currentShowIdx. The remaining methods forward to that adapter and do nothing for any
 * other adapter type.
 */
package cn.callalin.bitauto.view.dropdowncondition;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.callalin.bitauto.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class DropDownConditionView extends RecyclerView{
    /** 用户点击的index, 如果内容展开了，currentShowIdx != -1 **/
    int currentShowIdx = -1;
    /**
     * The relay updates currentShowIdx only while this is set, so isExpaned and the one-argument
     * setSelectedItem depend on it.
     */
    OnItemClickListener onItemClickListener;

    public DropDownConditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public DropDownConditionView(Context context) {
        this(context, null);
    }

    public DropDownConditionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        // In the layout editor this shows two sample labels, the first one expanded, so the
        // preview has content. setAdapter already installs a grid here, and the following
        // setLayoutManager replaces it with the same span count.
        if (isInEditMode()){
            List<ConditionItem> data = new ArrayList<>();
            ConditionItem conditionItem = new ConditionItem();
            conditionItem.setText("不限价格");
            conditionItem.setShow(true);
            data.add(conditionItem);

            ConditionItem conditionItem2 = new ConditionItem();
            conditionItem2.setText("销量最多");
            data.add(conditionItem2);

            DropDownConditionAdapter adapter = new DropDownConditionAdapter();
            adapter.setData(data);
            setAdapter(adapter);
            setLayoutManager(new GridLayoutManager(context, adapter.getItemCount()));
        }
        // Added in both the editor and at runtime, so dividers also appear in the preview.
        addItemDecoration(new DividerItemDecoration(context));
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The span count is fixed from the item count at this moment, so data must be set before
        // the adapter; with no adapter or zero items the grid uses a single span.
        int spanCount = adapter == null ? 1 : Math.max(1, adapter.getItemCount());
        // With four conditions the grid gets four columns, putting all the labels in one row. A
        // new layout manager replaces the previous one on each call.
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        super.setAdapter(adapter);
        if (adapter instanceof DropDownConditionAdapter){
            ((DropDownConditionAdapter)adapter).setOnItemClickListener(new DropDownConditionAdapter.OnItemClickListener() {
                @Override
                public void onExpandContent(int position, ConditionItem item) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onExpandContent(position, item);
                        // Recorded after the outer callback runs, so inside onExpandContent
                        // getCurrentShowIdx still returns the previous value.
                        currentShowIdx = position;
                    }
                }

                @Override
                public void onCollapseContent() {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCollapseContent();
                        currentShowIdx = -1;
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void collapse(){
        if (getAdapter() != null && getAdapter() instanceof DropDownConditionAdapter){
            ((DropDownConditionAdapter) getAdapter()).collapse();
        }
    }

    /**
     * True while a condition is expanded, as tracked by the relayed callbacks.
     */
    public boolean isExpaned(){
        return currentShowIdx != -1;
    }

    /**
     * Targets the expanded condition. Call it only while isExpaned is true, since otherwise the
     * position passed on is -1.
     */
    public void setSelectedItem(SelectItem selectItem){
        setSelectedItem(currentShowIdx, selectItem);
    }

    public void setSelectedItem(int position, SelectItem selectItem){
        if (getAdapter() != null && getAdapter() instanceof DropDownConditionAdapter){
            ((DropDownConditionAdapter)getAdapter()).setSelectedItem(position, selectItem);
        }
    }

    public void updateConditionItem(int position, boolean show){
        // Passing null text leaves the label unchanged in the adapter.
        updateConditionItem(position, null, show);
    }

    public void updateConditionItem(int position, String text, boolean show){
        if (getAdapter() != null && getAdapter() instanceof DropDownConditionAdapter){
            ((DropDownConditionAdapter)getAdapter()).updateConditionItem(position, text, show);
        }
    }

    public int getCurrentShowIdx() {
        return currentShowIdx;
    }

    public static interface OnItemClickListener{
        /**
         * 点击展开内容
         * @param position
         */
        void onExpandContent(int position, ConditionItem item);

        /**
         * 收起内容
         */
        void onCollapseContent();

    }

}
