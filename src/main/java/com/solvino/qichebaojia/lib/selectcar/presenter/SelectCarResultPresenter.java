/*
 * Manages the paged list of filtered car series below a header. The two-argument constructor finds
 * the header widgets and adds the header to the list. Each bind ends paging on an empty page.
 * Otherwise it creates the adapter on the first page or appends to it later, then lets hasMore
 * decide whether more pages can load. The first non-empty page also marks random rows as
 * recommended and chooses the category filter or the result title by item count.
 */
package com.solvino.qichebaojia.lib.selectcar.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarGroupBySerialEntity;
import com.solvino.qichebaojia.lib.api.data.SelectCarResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.view.AutoLoadMoreListView;
import com.solvino.qichebaojia.lib.selectcar.adapter.SelectCarResultAdapter;

import java.util.List;

public class SelectCarResultPresenter extends BasePresenter<View, SelectCarResultEntity> implements View.OnClickListener {

    private LinearLayout llCategoryOuter;           // 顶部分类筛选布局
    private LinearLayout llCategory;                // 顶部分类筛选布局
    private TextView tvResultTitle;                 // 结果标题
    private TextView tvConditions;                  // 筛选结果标题
    private AutoLoadMoreListView serialList;        // 车系列表

    /**
     * Cleared by the first non-empty page so recommendations and the header layout are decided
     * only once.
     */
    private boolean isFirstBindData = true;         // 是否第一次加载列表

    private SelectCarResultAdapter selectCarResultAdapter;

    /**
     * Handed to the adapter only when the adapter is created; later changes reach existing rows
     * through resetAdapter.
     */
    private int order = 0;

    private View headerView;

    public SelectCarResultPresenter(View view) {
        super(view);
    }

    public SelectCarResultPresenter(View view, View headerView) {
        super(view);
        this.headerView = headerView;
        initViews();
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    private void initViews() {
        llCategoryOuter = (LinearLayout) headerView.findViewById(R.id.llCategoryOuter);
        llCategory = (LinearLayout) headerView.findViewById(R.id.llCategory);
        tvResultTitle = (TextView) headerView.findViewById(R.id.tvResultTitle);

        serialList = (AutoLoadMoreListView) view.findViewById(R.id.serialList);
        serialList.addHeaderView(headerView);
        // The list gets a fixed total of 1000; bind signals the end of paging through noMore.
        serialList.setTotal(1000);
    }

    @Override
    public void bind(SelectCarResultEntity resultEntity) {
        // A null or empty page ends paging without touching the adapter or the header, even on the
        // first bind.
        if (resultEntity == null || CollectionUtils.isEmpty(resultEntity.getItemList())) {
            serialList.noMore();
        } else {
            if (isFirstBindData) {
                isFirstBindData = false;

                generateRecommend(resultEntity.getItemList());

                // 绑定品牌分类筛选
                if (resultEntity.getItemList().size() > 5) {
                    // More than 5 series, e.g. 6, shows the category filter and hides the title; 5
                    // or fewer takes the else branch.
                    llCategoryOuter.setVisibility(View.VISIBLE);
                    llCategory.setVisibility(View.VISIBLE);
                    tvResultTitle.setVisibility(View.GONE);             // 结果总数
                } else {
                    // 条目不多于5个时隐藏分类筛选, 显示结果标题
                    llCategoryOuter.setVisibility(View.VISIBLE);
                    llCategory.setVisibility(View.GONE);
                    tvResultTitle.setVisibility(View.VISIBLE);
                }
            }

            // The first page builds and attaches the adapter. Later pages append and refresh, so
            // rows build up in the order pages are bound.
            if (selectCarResultAdapter == null) {
                selectCarResultAdapter = new SelectCarResultAdapter(getActivity());
                selectCarResultAdapter.setData(resultEntity.getItemList());
                selectCarResultAdapter.setOrder(order);
                serialList.setAdapter(selectCarResultAdapter);
            } else {
                selectCarResultAdapter.appendData(resultEntity.getItemList());
                selectCarResultAdapter.notifyDataSetChanged();
            }
            if (!resultEntity.isHasMore()) {
                serialList.noMore();
            } else {
                serialList.onLoadMoreComplete();
            }
        }
    }

    /**
     * Empties the data, changes the order and refreshes the list; it does not reset the
     * first-page flag.
     */
    public void resetAdapter(int order) {
        if (selectCarResultAdapter != null) {
            // The adapter's own list is emptied in place, so the next bind appends to it instead
            // of creating a new adapter.
            selectCarResultAdapter.getData().clear();
            selectCarResultAdapter.setOrder(order);
            selectCarResultAdapter.notifyDataSetChanged();
        }
    }

    public CarGroupBySerialEntity getCarGroupByPosition(int position) {
        // Returns null for an empty list or a position at or past the end. The position indexes
        // the adapter data, not the ListView, which has a header row in front.
        if (CollectionUtils.isEmpty(selectCarResultAdapter.getData()))
            return null;
        if (position < selectCarResultAdapter.getData().size())
            return selectCarResultAdapter.getData().get(position);
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    private void generateRecommend(List<CarGroupBySerialEntity> carGroupBySerialEntities) {
        if (!CollectionUtils.isEmpty(carGroupBySerialEntities)) {
            int size = carGroupBySerialEntities.size();
            // 随机标记2个为推荐
            CarGroupBySerialEntity res;
            // A value in 0..9999 modulo size picks the index; e.g. size 7 and value 4321 give 4321
            // % 7 = 2. The two draws are independent, so one or two entries end up marked.
            res = carGroupBySerialEntities.get((int) (Math.random() * 10000.0) % size);
            res.setRecommend(true);
            res = carGroupBySerialEntities.get((int) (Math.random() * 10000.0) % size);
            res.setRecommend(true);
        }
    }
}
