/*
 * Shows brands grouped by first letter in a pinned-header list with a letter side bar, and passes
 * taps to the parent dialog fragment. onCreate reads the "isFromCutDown" flag, onCreateView wires
 * the list and side bar, and onViewCreated queues one grouped-brand request and starts loading.
 * When a list of groups arrives, loadDataUi(Paging, Object) may put a history group in front,
 * builds a new adapter and shows the side bar. The letter bar and item clicks both go through the
 * shared adapter field.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetGroupedBrandApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.base.BaseLoadDataTabFragment;
import com.solvino.qichebaojia.lib.common.rightselectcar.adapter.BrandGroupListAdapter;
import com.solvino.qichebaojia.lib.common.rightselectcar.view.LetterIndexBarBrand;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择品牌选择Fragment。
 * 分组的ListView，以及侧边导航栏。
 */
public class RightSelectBrandFragment extends BaseLoadDataTabFragment {

    /**
     * Stays false when the fragment has no arguments; when true, no history group is added and the
     * side bar is told through setIsFromCutDown.
     */
    private boolean isFromCutDown = false; // 是否从竞品降价进入

    private View contentView;
    PinnedHeaderListView listView;

    /**
     * Replaced with a new adapter on every data load; it stays null until the first list arrives.
     */
    BrandGroupListAdapter adapter; // ListView的Adapter

    private LetterIndexBarBrand letterIndexBar; // 侧边导航栏

    @Override
    public String getStatName() {
        return "侧边品牌选择";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        if (data != null) {
            isFromCutDown = data.getBoolean("isFromCutDown");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class may supply the view; only when it returns null is the brand layout
        // inflated. initViews runs either way, so whichever view is used must hold R.id.listView
        // and R.id.letterIndexBar.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__comm_right_select_layout_brand,
                    container, false);
            initCommonUi(contentView);
        }

        initViews();

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request list is cleared before the single grouped-brand request is added, then
        // background loading starts.
        clearApiRequest();

        // 分类品牌列表
        CarBasicGetGroupedBrandApi api = new CarBasicGetGroupedBrandApi();
        addApiRequest(api);

        loadDataBackground();
    }

    /**
     * 初始化UI相关
     */
    void initViews() {
        listView = (PinnedHeaderListView) contentView.findViewById(R.id.listView);
        letterIndexBar = (LetterIndexBarBrand) contentView.findViewById(R.id.letterIndexBar);
        letterIndexBar.setIsFromCutDown(isFromCutDown); // 是否从竞品降价进入

        // 设置侧边导航栏
        letterIndexBar.setLetterIdxData(PublicConstant.letterIndexData);
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBarBrand.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no group starts
                // with it, so the list stays where it is. Any other result goes through
                // getSectionIdx to pick the row to jump to.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(adapter.getSectionIdx(position));
                }
            }
        });

        // 主ListView点击事件
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, int id, long rowId) {
                // The history entry built in addHistoryItem never has its id set, so it is matched
                // here by id 0 and opens the history view instead of a brand's series.
                if (adapter.getItem(position, id).getId() == 0) { // 查看历史记录
                    getMasterFragment().showHistoryFragment();
                } else { // 进入下一级
                    getMasterFragment().showSerialFragment(adapter.getItem(position, id)); // 跳转到车系
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long rowId) {
                // 目前未使用
            }
        });

    }

    /**
     * Left empty, so the list is not hidden while loading.
     */
    @Override
    public void showLoadingContent() {

    }

    @Override
    public void showLoadedContent() {

    }

    @Override
    public void loadDataUi(List<Object> dataList) {

    }

    @Override
    public void loadDataUi(Paging paging, Object data) {
        // Data that is not a List is ignored and the previous adapter stays. The cast is
        // unchecked, so every element must be a BrandLetterGroupEntity.
        if (data instanceof List) {
            List<BrandLetterGroupEntity> result = (List<BrandLetterGroupEntity>) data;
            if (!isFromCutDown) { // 不是竞品降价进来的，头部添加浏览记录
                // This inserts into the received list itself, so the adapter and the side bar both
                // see the "*" group as the first section.
                addHistoryItem(result);
            }
            adapter = new BrandGroupListAdapter(getActivity(), result);
            listView.setAdapter(adapter);
            letterIndexBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataMoreUi(Paging paging, Object data) {

    }

    /**
     * 获取所在本Framgent的Master
     */
    final RightSelectDialogFragment getMasterFragment() {
        // Works only while this fragment is a child of a RightSelectDialogFragment; any other
        // parent fails the cast.
        return (RightSelectDialogFragment) getParentFragment();
    }

    /**
     * 头部添加的Item为历史浏览记录
     */
    private void addHistoryItem(List<BrandLetterGroupEntity> result) {
        // 头部添加"浏览记录"
        BrandEntity history = new BrandEntity();
        history.setName("浏览记录");
        BrandLetterGroupEntity letterGroupEntity = new BrandLetterGroupEntity();
        // The "*" letter puts this group in its own section ahead of the letter groups.
        letterGroupEntity.setFirstLetter("*");
        List<BrandEntity> historyItems = new ArrayList<>();
        historyItems.add(history);
        letterGroupEntity.setLists(historyItems);
        // Inserting at index 0 changes the caller's list, which must therefore allow additions;
        // for example groups [A, B] become [*, A, B].
        result.add(0, letterGroupEntity);
    }
}
