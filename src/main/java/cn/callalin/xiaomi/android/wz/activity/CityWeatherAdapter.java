package cn.callalin.xiaomi.android.wz.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.callalin.xiaomi.android.wz.entity.WeatherEntity;

/**
 * The forecast days of one city on the weather screen; setEmpty shows a single "no data" row.
 */
class CityWeatherAdapter extends BaseAdapter {

    private final Context context;
    private List<WeatherEntity> list = new ArrayList<WeatherEntity>();
    private boolean empty;

    CityWeatherAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WeatherEntity> list, String cityCode) {
        this.list = list;
        this.empty = false;
        notifyDataSetChanged();
    }

    public void setEmpty() {
        this.list = new ArrayList<WeatherEntity>();
        this.empty = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return empty ? 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return empty ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16f);
        if (empty) {
            view.setText("暂无天气信息");
        } else {
            WeatherEntity day = list.get(position);
            view.setText(new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(new Date(day.getDateTime())));
        }
        return view;
    }
}
