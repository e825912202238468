/*
 * Lets the user pick a car brand from a list grouped under letter headings, in one of two flows
 * chosen by the launching intent. In the flow opened by start, a model spec is passed in and brand
 * groups are loaded through SelectCarPresenter for that spec's type. A tap in that flow opens
 * SelectSerialActivity, and when an OK result returns, the tapped brand is added to the returned
 * extras and passed back up. In the panorama flow opened by startForPanorama, group brands come
 * from GroupBrandPresenter and a tap returns the brand at once; an extra "all brands" header row
 * returns BrandEntity.ALL. Both load callbacks fill the same adapter and letter index bar in the
 * same way.
 */
package cn.callalin.android.parallelvehicle.seller.selectcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.common.adapter.BrandListAdapter;
import cn.callalin.android.parallelvehicle.common.image.presenter.GroupBrandPresenter;
import cn.callalin.android.parallelvehicle.common.image.view.GroupBrandView;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.model.repository.BrandRepository;
import cn.callalin.android.parallelvehicle.seller.selectcar.presenter.SelectCarPresenter;
import cn.callalin.android.parallelvehicle.seller.selectcar.view.SelectCarView;
import cn.callalin.android.parallelvehicle.widget.letterindex.LetterIndexBar;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexFloat;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class SelectBrandActivity extends ParallelImportBaseActivity implements GroupBrandView, SelectCarView {
    /**
     * Request code for the spec-based flow; onActivityResult forwards only results that arrive
     * under this same value (1000).
     */
    private static final int REQUEST_CODE_SELECT_TYPE = 1000;
    private static final int REQUEST_CODE_SELECT_PANORAMA_TYPE = 1001;

    /**
     * Set only in the start flow. Its modelSpecType is what initData passes to the brand-group
     * load, and it is forwarded to SelectSerialActivity on a tap.
     */
    private ModelSpecEntity modelSpec;
    /**
     * Remembered on each item tap so onActivityResult can add it to the result after the next
     * screen returns; a later tap overwrites it.
     */
    private BrandEntity selectedBrand;
    /**
     * True only when launched by startForPanorama. It decides which presenter initViews creates,
     * which load initData runs, and whether a tap finishes here or moves on.
     */
    private boolean groupBrandMode;
    private boolean showSelectAll;

    private PinnedHeaderListView pinnedListView;
    private BrandListAdapter brandAdapter;
    private LetterIndexBar letterIndexBar;
    private LetterIndexFloat letterIndexFloat;

    private SelectCarPresenter selectCarPresenter;
    private GroupBrandPresenter groupBrandPresenter;

    public static final void start(Activity activity, ModelSpecEntity modelSpec) {
        Intent intent = new Intent(activity, SelectBrandActivity.class);
        intent.putExtra("selected_model_spec", modelSpec);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_TYPE);
    }

    public static final void startForPanorama(Activity activity) {
        Intent intent = new Intent(activity, SelectBrandActivity.class);
        // Both flags are set together here, so the select-all header appears only in the
        // group-brand flow.
        intent.putExtra("select_group_brand_for_panorama_car", true);
        intent.putExtra("show_select_all", true);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_PANORAMA_TYPE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__select_car_select_brand_activity;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        modelSpec = (ModelSpecEntity) bundle.getSerializable("selected_model_spec");
        groupBrandMode = bundle.getBoolean("select_group_brand_for_panorama_car", false);
        showSelectAll = bundle.getBoolean("show_select_all", false);
    }

    @Override
    protected boolean handleIntent() {
        // initData reads modelSpec.modelSpecType outside group-brand mode, so this is true only
        // when one of the two flows has the input it needs.
        return groupBrandMode || modelSpec != null;
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择品牌");
        pinnedListView = findViewById(R.id.lv_series_list);
        letterIndexBar = findViewById(R.id.letter_index_bar);
        letterIndexFloat = findViewById(R.id.letter_index_float);

        // Builds the "all brands" row from the normal brand item layout and hides its ad icon and
        // divider. It is tagged "all" so onHeaderClick can tell it apart from the pinned section
        // headers.
        if (showSelectAll) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.piv__common_brand_list_item, pinnedListView, false);
            ImageView image = headerView.findViewById(R.id.iv_brand_list_item_image);
            TextView title = headerView.findViewById(R.id.tv_brand_list_item_title);
            View promoteIcon = headerView.findViewById(R.id.iv_brand_list_item_ad);
            View divider = headerView.findViewById(R.id.v_brand_list_divider);

            image.setImageResource(R.drawable.piv__jiangjia_quanbupinpai);
            title.setText(BrandEntity.ALL.getName());
            promoteIcon.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            headerView.setTag("all");
            // Added before setAdapter below, which older ListView versions require for header
            // views.
            pinnedListView.addHeaderView(headerView);
        }

        brandAdapter = new BrandListAdapter(this, false);
        pinnedListView.setAdapter(brandAdapter);
        pinnedListView.setOnItemClickListener(new PinnedHeaderListView.SectionClickListener() {
            @Override
            public void onHeaderClick(AdapterView<?> adapterView, View view, int groupPosition, long l) {
                // Only the tagged select-all row responds here; taps on other headers do nothing.
                if ("all".equals(view.getTag())) {
                    Intent intent = new Intent();
                    intent.putExtra("selected_brand", BrandEntity.ALL);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int groupPosition, int childPosition, int id,
                          long position) {
                // Looks up the brand by group and child index rather than by flat list position.
                BrandEntity brand = brandAdapter.getBrand(groupPosition, childPosition);
                selectedBrand = brand;
                // In group-brand mode the brand itself is the answer. Otherwise the user goes on
                // to pick a series, and the result arrives later in onActivityResult.
                if (groupBrandMode) {
                    Intent intent = new Intent();
                    intent.putExtra("selected_brand", brand);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    SelectSerialActivity.start(SelectBrandActivity.this, modelSpec, brand);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, int rawPosition, long l) {
            }
        });
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // "#" jumps to the first row, which is the select-all header when one exists.
                if ("#".equalsIgnoreCase(letter)) {
                    pinnedListView.setSelection(0);
                } else {
                    // Only the first character of the letter is used for the lookup, and -1 means
                    // no group matches it.
                    int section = brandAdapter.getSectionForLetter(letter.charAt(0));
                    // The offset skips the header view when one was added
                    int position = brandAdapter.getPositionForSection(section) + pinnedListView.getHeaderViewsCount();
                    // A position is computed even for -1, but the list moves only for a real
                    // section. For example, with the select-all header present and section 2
                    // starting at adapter position 10, the list scrolls to row 11.
                    if (section != -1) {
                        pinnedListView.setSelection(position);
                    }
                }
            }
        });
        // Only one presenter is created and the other stays null, so initData must follow the same
        // groupBrandMode branch.
        if (groupBrandMode) {
            groupBrandPresenter = new GroupBrandPresenter(new BrandRepository());
            groupBrandPresenter.attachView(SelectBrandActivity.this);
        } else {
            selectCarPresenter = new SelectCarPresenter();
            selectCarPresenter.attachView(SelectBrandActivity.this);
        }
    }

    @Override
    protected void onRefresh2() {
        // Retry path: it shows the loading state, then reruns the same load as initData.
        showLoadingStatus();
        initData();
    }

    @Override
    protected void initData() {
        if (groupBrandMode) {
            groupBrandPresenter.loadGroupBrands();
        } else {
            // Depends on modelSpec being non-null, which handleIntent requires for this mode.
            selectCarPresenter.loadBrandGroups(modelSpec.modelSpecType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results and results under other request codes are ignored, so this screen stays
        // open after a back press on the next screen.
        if (requestCode == REQUEST_CODE_SELECT_TYPE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // Copies every extra from the child's result and then sets selected_brand. The caller
            // therefore gets the later picks plus the brand chosen here, and any selected_brand
            // from the child is replaced.
            if (data != null) {
                intent.putExtras(data);
            }
            if (selectedBrand != null) {
                intent.putExtra("selected_brand", selectedBrand);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Callbacks for specs, series and models are empty here; this screen uses only the brand-group
     * callbacks.
     */
    @Override
    public void onModelSpecsLoaded(List<ModelSpecEntity> data) {
    }

    @Override
    public void onModelSpecsError(int errorCode, String errorMessage) {
    }

    @Override
    public void onModelSpecsNoNetwork(String message) {
    }

    @Override
    public void onBrandGroupsLoaded(List<BrandGroupEntity> data) {
        // A null or empty list shows the no-data state; the adapter is updated in both cases.
        getLoadView().setStatus(CollectionUtils.isEmpty(data) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
        brandAdapter.setData(data);
        brandAdapter.notifyDataSetChanged();
        if (!CollectionUtils.isEmpty(data)) {
            List<String> letters = new ArrayList<>();
            // Collects one index label per group, in adapter order, so a touched label can be
            // mapped back through getSectionForLetter.
            for (int i = 0; i < data.size(); i++) {
                BrandGroupEntity brandGroup = data.get(i);
                brandGroup.setGroupName(brandGroup.getGroupName());
                letters.add(brandGroup.getGroupName());
            }

            // The bar is refreshed only when there are groups; after an empty result it keeps its
            // earlier letters.
            letterIndexBar.setLetters(letters, true);
            letterIndexBar.setLetterIndexFloat(letterIndexFloat);
        }
    }

    @Override
    public void onBrandGroupsError(int errorCode, String errorMessage) {
        // The error code and message are not shown; only the load view state changes.
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onBrandGroupsNoNetwork(String message) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onSerialsLoaded(List<SerialEntity> data) {
    }

    @Override
    public void onSerialsError(int errorCode, String errorMessage) {
    }

    @Override
    public void onSerialsNoNetwork(String message) {
    }

    @Override
    public void onModelsLoaded(List<ModelEntity> data) {
    }

    @Override
    public void onModelsError(int errorCode, String errorMessage) {
    }

    @Override
    public void onModelsNoNetwork(String message) {
    }

    @Override
    public void onGroupBrandsNoNetwork(String message) {
        // Same no-network handling as the brand-group flow, for the GroupBrandPresenter load.
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onGroupBrandsError(int errorCode, String errorMessage) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onGroupBrandsLoaded(List<BrandGroupEntity> data) {
        // Same handling as onBrandGroupsLoaded, for the GroupBrandPresenter flow.
        getLoadView().setStatus(CollectionUtils.isEmpty(data) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
        brandAdapter.setData(data);
        brandAdapter.notifyDataSetChanged();
        if (!CollectionUtils.isEmpty(data)) {
            List<String> letters = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                BrandGroupEntity brandGroup = data.get(i);
                brandGroup.setGroupName(brandGroup.getGroupName());
                letters.add(brandGroup.getGroupName());
            }

            letterIndexBar.setLetters(letters, true);
            letterIndexBar.setLetterIndexFloat(letterIndexFloat);
        }
    }
}
