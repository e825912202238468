/*
 * Shows brand groups from SelectCarPresenter in a pinned-header list with a letter index bar, and
 * lets the user tick up to maxSelection brands and send them back to the caller. initViews wires
 * the list, the index bar and the confirm button, then creates the presenter that initData asks
 * for brand groups. When the groups arrive, brands whose ids match the incoming selectedBrands are
 * ticked before the data reaches the adapter. Ticking flips the selected flag on the BrandEntity
 * itself, and the adapter collects the ticked ones. Confirm returns that collection with
 * RESULT_OK. Only the brand-group callbacks of SelectCarView do anything here.
 */
package cn.callalin.android.parallelvehicle.seller.selectcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.common.adapter.BrandListAdapter;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.seller.selectcar.presenter.SelectCarPresenter;
import cn.callalin.android.parallelvehicle.seller.selectcar.view.SelectCarView;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;
import cn.callalin.android.parallelvehicle.widget.letterindex.LetterIndexBar;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexFloat;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class SelectMultiBrandActivity extends ParallelImportBaseActivity implements SelectCarView {

    // 品牌列表
    private PinnedHeaderListView brandListView;
    // 品牌列表 Adapter
    private BrandListAdapter brandAdapter;
    // 选择车型presenter
    private SelectCarPresenter presenter;
    // 字母索引条
    private LetterIndexBar letterIndexBar;
    // 字母索引悬浮
    private LetterIndexFloat letterIndexFloat;

    /**
     * Limits how many brands can be ticked at once. With 3 already ticked, tapping an unticked
     * brand does nothing, but tapping a ticked one still unticks it.
     */
    private int maxSelection = 3;
    /**
     * Brands chosen earlier and passed in by the caller. They are only used to pre-tick entries by
     * id. When the extra is missing this stays null and nothing is pre-ticked.
     */
    private List<BrandEntity> selectedBrands;

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__select_car_select_multi_brand_activity;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // This is an unchecked cast of the serialized extra. A missing key yields null, which
        // onBrandGroupsLoaded tolerates.
        selectedBrands = (List<BrandEntity>) bundle.getSerializable("selected_multi_brand");
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择品牌");
        brandListView = (PinnedHeaderListView) findViewById(R.id.lv_series_list);
        letterIndexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
        letterIndexFloat = (LetterIndexFloat) findViewById(R.id.letter_index_float);

        // 品牌列表
        brandAdapter = new BrandListAdapter(this, false, true);
        brandListView.setAdapter(brandAdapter);
        brandListView.setOnItemClickListener(new PinnedHeaderListView.SectionClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, int id, long index) {
                // Maps the section and row to a brand. The null check below skips taps that do not
                // resolve to a brand.
                BrandEntity brand = brandAdapter.getBrand(section, position);
                ArrayList<BrandEntity> selectedBrandList = brandAdapter.getSelectedBrands();
                if (brand != null) {
                    // A toggle is allowed when it unticks, or when the adapter's current selection
                    // is still under the cap.
                    if (brand.isSelected() || ImageCountUtils.count(selectedBrandList) < maxSelection) {
                        brand.setSelected(!brand.isSelected());
                        // Redraws only the tapped row, so the new tick state shows without
                        // rebinding the whole list.
                        brandAdapter.refreshItem(section, position, view, adapterView);
                    }
                }
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            }
        });
        // 字母滑动控件滑动事件
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // The "#" entry scrolls straight to the top instead of looking up a section.
                if ("#".equalsIgnoreCase(letter)) {
                    brandListView.setSelection(0);
                } else {
                    // The target position is computed before the -1 check but only used when the
                    // letter matches a section. A letter with no section leaves the scroll where
                    // it is.
                    int sectionIndex = brandAdapter.getSectionForLetter(letter.charAt(0));
                    int index = brandAdapter.getPositionForSection(sectionIndex) + 1;
                    if (sectionIndex != -1) {
                        brandListView.setSelection(index);
                    }
                }
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent();
                ArrayList<BrandEntity> brands=getSelectedBrands();
                // An empty selection still finishes with RESULT_OK, but without the extra. The
                // caller must treat a missing "selected_multi_brand" as "nothing chosen".
                if(CollectionUtils.isNotEmpty(brands)){
                    i.putExtra("selected_multi_brand", brands);
                }
                setResult(RESULT_OK, i);
                finish();

            }
        });
        presenter = new SelectCarPresenter();
        presenter.attachView(this);
    }

    private ArrayList<BrandEntity> getSelectedBrands() {
        // Falls back to an empty list if the adapter has not been created yet.
        return brandAdapter != null ? brandAdapter.getSelectedBrands() : new ArrayList<BrandEntity>();
    }

    @Override
    protected void onRefresh2() {
        // A reload shows the loading state first, so a previous error or empty view is replaced
        // while the request runs.
        showLoadingStatus();
        initData();
    }

    @Override
    protected void initData() {
        presenter.loadBrandGroups(0);
    }

    @Override
    public void onModelSpecsLoaded(List<ModelSpecEntity> modelSpecList) {

    }

    @Override
    public void onModelSpecsError(int errorCode, String errorMsg) {

    }

    @Override
    public void onModelSpecsNoNetwork(String errorMsg) {

    }

    @Override
    public void onBrandGroupsLoaded(List<BrandGroupEntity> brandGroupList) {
        // An empty or null result shows the no-data view, and nothing below runs. The adapter and
        // index bar then keep whatever they had.
        getLoadView().setStatus(CollectionUtils.isEmpty(brandGroupList) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
        if (!CollectionUtils.isEmpty(brandGroupList)) {
            // 品牌字母索引
            List<String> letters = new ArrayList<>();

            for (int i = 0; i < brandGroupList.size(); i++) {
                BrandGroupEntity brandGroup = brandGroupList.get(i);

                brandGroup.setGroupName(brandGroup.getGroupName());
                letters.add(brandGroup.getGroupName());

                // Pre-ticking compares every brand with every incoming brand by id, not by object
                // identity. Groups without a brand list are skipped.
                if (selectedBrands != null && brandGroup.getBrandList() != null) {
                    for (BrandEntity brand : brandGroup.getBrandList()) {
                        for (BrandEntity selectedBrand : selectedBrands) {
                            if (brand.getId() == selectedBrand.getId()) {
                                brand.setSelected(true);
                            }
                        }
                    }
                }
            }
            // Letters follow the group order from the presenter, so index bar entries line up with
            // adapter sections.
            letterIndexBar.setLetters(letters, true);
            letterIndexBar.setLetterIndexFloat(letterIndexFloat);
            brandAdapter.setData(brandGroupList);
            brandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBrandGroupsError(int errorCode, String errorMsg) {
        // A failed load replaces the list area with the error view. A later refresh goes through
        // onRefresh2.
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onBrandGroupsNoNetwork(String errorMsg) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onSerialsLoaded(List<SerialEntity> serialList) {

    }

    @Override
    public void onSerialsError(int errorCode, String errorMsg) {

    }

    @Override
    public void onSerialsNoNetwork(String errorMsg) {

    }

    @Override
    public void onModelsLoaded(List<ModelEntity> modelList) {

    }

    @Override
    public void onModelsError(int errorCode, String errorMsg) {

    }

    @Override
    public void onModelsNoNetwork(String errorMsg) {

    }
}
