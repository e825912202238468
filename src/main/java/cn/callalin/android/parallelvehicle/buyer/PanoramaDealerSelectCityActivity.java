/*
 * Lets the user pick a city from a list and returns the choice to the caller. start opens it for a
 * result; initViews sets up an empty adapter and attaches a CityListPresenter, and initData, also
 * rerun by onRefresh2, asks that presenter for cities. The presenter answers through the
 * CityListView callbacks, which switch the load view's status and, on success, swap the adapter's
 * contents. A tap on a city row finishes with RESULT_OK and the city's code and name in the result
 * intent.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.PanoramaDealerCity;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import cn.callalin.android.optimus.lib.adapter.BaseListAdapter;
import presenter.CityListPresenter;
import ui.CityListView;

import java.util.ArrayList;
import java.util.List;

public class PanoramaDealerSelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, CityListView {
    /**
     * Keys under which the chosen city's areaCode and areaName are put into the result intent.
     */
    public static final String RESULT_CITY_CODE = "city_code";
    public static final String RESULT_CITY_NAME = "city_name";

    private ListView listView;
    private CityAdapter cityAdapter;
    private CityListPresenter presenter;

    /**
     * The requestCode comes back with the result, so the caller can tell this pick apart from its
     * other requests.
     */
    public static final void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PanoramaDealerSelectCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__single_list;
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择城市");
        listView = (ListView) findViewById(R.id.list_single_list);

        cityAdapter = new CityAdapter(this, new ArrayList<PanoramaDealerCity>());
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(this);

        // initData calls this presenter, so it has to be created and attached here first.
        presenter = new CityListPresenter();
        presenter.attachView(this);
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    protected void onRefresh2() {
        showLoadingState();
        initData();
    }

    @Override
    protected void initData() {
        presenter.loadCities();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows, so only positions inside the adapter's range become
        // a city: with one header and 5 cities, positions 1 to 5 map to indices 0 to 4, and taps
        // on position 0 or on 6 and beyond are ignored.
        int headCount = listView.getHeaderViewsCount();
        if (position >= headCount
                && position < headCount + cityAdapter.getCount()) {
            PanoramaDealerCity city = cityAdapter.getCity(position - headCount);
            Intent intent = new Intent();
            intent.putExtra(RESULT_CITY_CODE, city.areaCode);
            intent.putExtra(RESULT_CITY_NAME, city.areaName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showNoNetwork(String label) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void showError(int errorCode, String label) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void showCities(List<PanoramaDealerCity> cities) {
        getLoadView().setStatus(LoadView.Status.HAS_DATA);
        cityAdapter.replaceAll(cities);
        cityAdapter.notifyDataSetChanged();
    }

    private static class CityViewHolder {
        TextView cityNameView;
        TextView priceCountView;
    }

    /**
     * Binds PanoramaDealerCity rows over the list handed to BaseListAdapter; getCity reads that
     * list directly, so its index is an adapter position without the ListView's header offset.
     */
    private static class CityAdapter extends BaseListAdapter<PanoramaDealerCity> {

        private Context context;

        @Override
        public Object getItem(int position) {
            return getCity(position);
        }

        public CityAdapter(Context context, List<PanoramaDealerCity> mList) {
            super(mList);
            this.context = context;
        }

        @Override
        public View getView(PanoramaDealerCity city, int position, View convertView, ViewGroup parent) {
            // A row is inflated and its holder created only when no recycled view is passed in;
            // recycled rows already carry their holder as the tag.
            if (convertView == null) {
                CityViewHolder holder = new CityViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.piv__panorama_dealer_select_city_list_item, parent, false);
                holder.cityNameView = (TextView) convertView.findViewById(R.id.tv_city_name);
                holder.priceCountView = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);
            }

            CityViewHolder holder = (CityViewHolder) convertView.getTag();
            holder.cityNameView.setText(city.areaName);
            // The count is shown with the suffix 条, so a priceCount of 12 gives "12条".
            holder.priceCountView.setText(city.priceCount + "条");

            return convertView;
        }

        public PanoramaDealerCity getCity(int position) {
            return mList.get(position);
        }
    }

}
