/*
 * Lists the series of one brand for a chosen model spec and forwards the tapped series to the
 * model picker, relaying the final choice back to its own caller. The caller passes the spec and
 * brand through start. The brand name is shown as a non-clickable list header, and the presenter
 * loads series for the spec type and brand id. Tapping a row remembers that SerialEntity and opens
 * SelectModelActivity. When a result with request code 1000 and RESULT_OK comes back, its extras
 * are copied, the remembered series is added, and this activity finishes with them. Both extras
 * must be present, because initViews and initData dereference them.
 */
package cn.callalin.android.parallelvehicle.seller.selectcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.seller.selectcar.presenter.SelectCarPresenter;
import cn.callalin.android.parallelvehicle.seller.selectcar.view.SelectCarView;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.ui.adapter.BaseListAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 选择车系 Activity
 */
public class SelectSerialActivity extends ParallelImportBaseActivity implements AdapterView.OnItemClickListener, SelectCarView {

    /**
     * 启动车系选择页面
     *
     * @param activity
     * @param selectedModelSpec 已选的车辆类型，选择车型时需要
     * @param selectedBrand     已选的品牌，选择车型时需要
     */
    public static final void start(Activity activity, ModelSpecEntity selectedModelSpec, BrandEntity selectedBrand) {
        // Both values travel as serializable extras and are read back in readExtras.
        Intent intent = new Intent(activity, SelectSerialActivity.class);
        intent.putExtra("selected_model_spec", selectedModelSpec);
        intent.putExtra("selected_brand", selectedBrand);
        // Request code 1000 is the same value this activity's own onActivityResult checks, so the
        // caller must match it too.
        activity.startActivityForResult(intent, 1000);
    }

    // 选择车型presenter
    private SelectCarPresenter presenter;

    // 已选的车辆类型
    private ModelSpecEntity modelSpec;
    // 已选的品牌
    private BrandEntity brand;
    // 已选的品牌名称
    private TextView brandTitle;

    // 列表
    private ListView listView;
    // 车系列表适配器
    private SerialAdapter serialAdapter;
    // 已选的车系
    private SerialEntity selectedSerial;

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__parallel_import_single_list;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // A missing key gives null here. brand and modelSpec are then dereferenced without checks
        // in initViews and initData.
        modelSpec = (ModelSpecEntity) bundle.getSerializable("selected_model_spec");
        brand = (BrandEntity) bundle.getSerializable("selected_brand");
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("选择车系");
        listView = (ListView) findViewById(R.id.list_single_list);
        // Inflating against listView with attachToRoot false gives the header proper layout params
        // without adding it twice.
        View headerView = LayoutInflater.from(this).inflate(R.layout.piv__common_brand_list_section_header_item, listView, false);
        brandTitle = (TextView) headerView.findViewById(R.id.tv_brand_list_section_header_title);
        brandTitle.setText(brand.getName());
        // The header is added as not selectable, so taps on it are ignored. It still occupies
        // position 0, which onItemClick compensates for.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        // 车系列表
        serialAdapter = new SerialAdapter(this, Collections.EMPTY_LIST);
        listView.setAdapter(serialAdapter);
        listView.setOnItemClickListener(this);

        presenter = new SelectCarPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onRefresh2() {
        showLoadingStatus();
        initData();
    }

    @Override
    protected void initData() {
        // The series list depends on both the spec's type and the brand id, so each refresh
        // repeats the same query.
        presenter.loadSerials(modelSpec.modelSpecType, brand.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1000 && resultCode==RESULT_OK){
            Intent intent = new Intent();
            if(data!=null){
                // Copies everything the downstream picker returned, such as its own selection, so
                // the caller receives the whole chain in one intent.
                intent.putExtras(data);
            }
            // 车系
            if(selectedSerial!=null){
                // Added only if a row was tapped first, which is what launched the picker whose
                // result is being handled.
                intent.putExtra("selected_serial", selectedSerial);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long Id) {
        int headerCount = listView.getHeaderViewsCount();
        // Positions count header views, so they are shifted and range-checked. With 1 header and 5
        // series, position 0 is ignored and positions 1 to 5 map to series 0 to 4.
        if (position >= headerCount && position < (serialAdapter.getCount() + headerCount)) {
            // Remembered in a field so onActivityResult can add it to the result later.
            SerialEntity serial = selectedSerial = serialAdapter.getSerial(position - headerCount);
            SelectModelActivity.start(this, modelSpec, serial);
        }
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

    }

    @Override
    public void onBrandGroupsError(int errorCode, String errorMsg) {

    }

    @Override
    public void onBrandGroupsNoNetwork(String errorMsg) {

    }

    @Override
    public void onSerialsLoaded(List<SerialEntity> serialList) {
        getLoadView().setStatus(CollectionUtils.isEmpty(serialList) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
        // Replaces the whole list even when it is empty, so stale series from an earlier load do
        // not linger.
        serialAdapter.setDataList(serialList);
        serialAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSerialsError(int errorCode, String errorMsg) {
        // On failure the adapter keeps its previous data, and only the load view changes.
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onSerialsNoNetwork(String errorMsg) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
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

    private static class SerialAdapter extends BaseListAdapter<SerialEntity> {

        private Context context;

        /**
         * Returns the SerialEntity at that index rather than a row id.
         */
        @Override
        public Object getItem(int position) {
            return getSerial(position);
        }

        public SerialAdapter(Context context, List<SerialEntity> dataList) {
            super(dataList);
            this.context = context;
        }

        @Override
        public View getItemView(SerialEntity item, int position, View convertView, ViewGroup parent) {
            SerialViewHolder holder;
            // Recycled rows reuse their holder from the tag, and only new rows are inflated and
            // looked up.
            if (convertView == null) {
                holder = new SerialViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.piv__select_car_serial_list_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_name);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_logo);
                convertView.setTag(holder);
            } else {
                holder = (SerialViewHolder) convertView.getTag();
            }

            // Logo and name are rebound on every call, because a recycled row may still show
            // another series.
            ImageUtils.loadImage(holder.imageView, item.getLogoUrl());
            holder.title.setText(item.getName());

            return convertView;
        }

        public SerialEntity getSerial(int position) {
            // Reads the base adapter's list directly. An index outside it throws, which is why
            // onItemClick checks the range first.
            return mList.get(position);
        }

        private static class SerialViewHolder {
            ImageView imageView;
            TextView title;
        }
    }
}
