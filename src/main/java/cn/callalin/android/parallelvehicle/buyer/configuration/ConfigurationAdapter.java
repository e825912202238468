package cn.callalin.android.parallelvehicle.buyer.configuration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationItemEntity;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A product's configuration table: one pinned header per group, one row (name, value) per item. */
public class ConfigurationAdapter extends SectionedBaseAdapter {
    private final Context context;
    private List<ConfigurationGroupEntity> data = new ArrayList<>();

    public ConfigurationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ConfigurationGroupEntity> data) {
        this.data = data != null ? data : new ArrayList<ConfigurationGroupEntity>();
    }

    @Override
    public Object getItem(int section, int position) {
        return data.get(section).items.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        List<ConfigurationItemEntity> items = data.get(section).items;
        return items == null ? 0 : items.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.piv__configuration_item, parent, false);
        }
        ConfigurationItemEntity item = (ConfigurationItemEntity) getItem(section, position);
        ((TextView) convertView.findViewById(R.id.tv_configuration_item_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_configuration_item_value)).setText(item.value);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.piv__configuration_group_header_item, parent, false);
        }
        ((TextView) convertView).setText(data.get(section).getGroupName());
        return convertView;
    }
}
