/*
 * Shows car brands grouped by first letter in a pinned-header list inside the right-side selection
 * dialog, with a letter bar for jumping to a group. Once the view exists, afterViews registers the
 * grouped-brand request and starts a background load, and the parsed groups reach loadDataUi. That
 * method may put an "all models" entry first and then builds the adapter. Tapping a brand either
 * reports it straight to the parent dialog or asks the dialog to open the series list for that
 * brand.
 */
package cn.callalin.bitauto.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.api.Paging;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseLoadDataTabFragment;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;
import cn.callalin.bitauto.data.BrandLetterGroupResultParser;
import cn.callalin.bitauto.rightselectcar.adapter.BrandGroupListAdapter;
import cn.callalin.bitauto.rightselectcar.view.LetterIndexBarBrand;

import java.util.ArrayList;
import java.util.List;

public class RightSelectBrandFragment extends BaseLoadDataTabFragment {


    /**
     * Assumes this fragment is a child of RightSelectDialogFragment; any other parent fails the
     * cast.
     */
    final RightSelectDialogFragment getMasterFragment() {
        return (RightSelectDialogFragment) getParentFragment();
    }

    LetterIndexBarBrand letterIndexBar;
    PinnedHeaderListView listView;

    @Override
    public String getStatName() {
        return "侧边选择品牌";
    }

    @Override
    public void loadDataMoreUi(Paging apiResponse, Object result) {
        //加载更多时调用
    }



    @Override
    public void loadDataUi(Paging apiResponse, Object result) {
        // The load finishes in the background, so the screen may already be gone by the time
        // results arrive; building views then would touch a finishing activity.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        List<BrandLetterGroupEntity> groups = (List<BrandLetterGroupEntity>) result;
        // Puts a one-item group with the letter "*" first; its brand gets only a name, and
        // onItemClick sends any brand with bsID 0 straight to selectBrand instead of the series
        // list.
        if(isShowAll){
            BrandEntity brand = new BrandEntity();
            brand.setBsName("全部车型");
            BrandLetterGroupEntity letterEntitystr = new BrandLetterGroupEntity();
            letterEntitystr.setFirstLetter("*");
            List<BrandEntity> listcc= new ArrayList<BrandEntity>();
            listcc.add(brand);
            letterEntitystr.setLists(listcc);
            groups.add(0,letterEntitystr );
        }
        adapter = new BrandGroupListAdapter(getActivity(), groups);
        listView.setAdapter(adapter);
        // The letter bar's touch handler reads adapter, which is first assigned just above.
        letterIndexBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDataUi(List<ApiResponse> result) {
        //刷新列表时调用
    }

    @Override
    public void showLoadedContent() {

    }

    @Override
    public void showLoadingContent() {

    }

    BrandGroupListAdapter adapter;
    private View contentView;
    /**
     * Set by the dialog before this fragment is added; decides whether the "*" group is put first.
     */
    private boolean isShowAll = true;

    void initViews() {
        letterIndexBar = (LetterIndexBarBrand) contentView.findViewById(R.id.letterIndexBar);
        listView = (PinnedHeaderListView) contentView.findViewById(R.id.listView);
    }

    void afterViews() {
        letterIndexBar.setLetterIdxData(Constant.getInstance().getLetterIndexData());
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBarBrand.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched letter's first char to a list position; -1 means no group has
                // that letter, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(adapter.getSectionIdx(position));
                }
            }
        });
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                BrandEntity brand = adapter.getItem(section, position);
                // A bsID of 0 marks the "all models" entry, so the dialog reports a brand choice
                // and closes; any other brand opens its series list.
                if (brand.getBsID() == 0) {
                    getMasterFragment().selectBrand(brand);
                }
                else {
                    getMasterFragment().showSerialFragment(brand);
                }
            }
        });
        // Clears queued requests before adding the grouped-brand one, then starts loading; the
        // results arrive in loadDataUi.
        clearApiRequest();
        addApiRequest("", null, BrandLetterGroupResultParser.class, true, "bitauto-get-grouped-brand");
        loadDataBackground();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the view from the base class when it gives one and inflates the brand layout
        // otherwise; initViews needs contentView to be set first.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_comm_right_select_layout_brand, container, false);
        }
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }
}
