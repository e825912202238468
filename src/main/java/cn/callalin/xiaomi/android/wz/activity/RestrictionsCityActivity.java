/*
 * Shows the cities that have restriction rules and returns the one the user taps. initData shows a
 * loading dialog and starts a CityListLoadTask; the result arrives in handleMessage, which stores
 * the list in cities and attaches cityAdapter. Tapping a row returns a City built from that entry
 * as the "city" extra, along with its type, under RESULT_OK.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.android.account.ui.LoadingDialog;

import java.util.List;

public class RestrictionsCityActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    /**
     * XianxingEntity entries, one per listed city, set from the message object; null until loaded.
     */
    List cities;
    Handler handler;
    public BaseAdapter cityAdapter = new RestrictionCityAdapter(this);
    private ListView cityListView;
    private LoadingDialog progressDialog;

    /**
     * Builds one full-width list row: 16 sp text, vertically centered by gravity 16, with left,
     * top and bottom padding taken from dimensions.
     */
    final TextView createCityItemView() {
        Resources res = getResources();
        TextView textView = new TextView(this);
        textView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        textView.setBackgroundDrawable(res.getDrawable(R.drawable.selector_item_color));
        textView.setTextColor(res.getColor(R.color.color_item_text_addcity));
        textView.setTextSize(16);
        textView.setGravity(16);
        textView.setPadding((int) res.getDimension(R.dimen.paddingLeft_20), (int) res.getDimension(R.dimen.paddingTop_15), 0, (int) res.getDimension(R.dimen.paddingBottom_15));
        return textView;
    }

    @Override
    protected void initView() {
        setTitleText("选择城市");
        handler = new Handler(this);
        cityListView = (ListView) findViewById(R.id.lv_citys);
        cityListView.setOnItemClickListener(this);
        progressDialog = new LoadingDialog(this);
    }

    @Override
    public String getStatName() {
        return "限行城市";
    }

    @Override
    protected void onSetupViews() {

    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == -1) {
            progressDialog.dismiss();
            showToast("未能获取限行城市");
            return false;
        }

        progressDialog.dismiss();
        cities = (List) message.obj;
        cityListView.setAdapter(cityAdapter);

        return super.handleMessage(message);
    }

    @Override
    protected void initData() {
        progressDialog.updateMessage("请稍后..");
        progressDialog.show();
        AppInitializer.execute(new CityListLoadTask(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restrictions_city);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        if (!CommonUtils.isEmpty(cities)) {
            XianxingEntity entity = (XianxingEntity) cities.get(i);
            City city = new City();
            city.setName(entity.getCityName());
            city.setCode(entity.getCityCode());
            Intent intent = new Intent();
            intent.putExtra("city", city);
            // RestrictionRemindActivity.onActivityResult reads only the "city" extra.
            intent.putExtra("type", entity.getType());
            // -1 is RESULT_OK, which RestrictionRemindActivity checks before reading the city.
            setResult(-1, intent);
            finish();
        }
    }
}
