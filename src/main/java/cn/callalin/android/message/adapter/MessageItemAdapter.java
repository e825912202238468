package cn.callalin.android.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.api.data.item.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a message list; a row with an action link opens it when tapped.
 */
public class MessageItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<ItemData> dataList;

    public MessageItemAdapter(Context context, List<ItemData> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<ItemData>() : dataList;
    }

    public List<ItemData> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ItemData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message__item, parent, false);
        }
        final ItemData data = getItem(position);
        ((TextView) convertView.findViewById(R.id.message__item_title)).setText(data.getTitle());
        ((TextView) convertView.findViewById(R.id.message__item_content)).setText(data.getContent());
        ((TextView) convertView.findViewById(R.id.message__item_time)).setText(data.getTime());
        ImageView imageView = (ImageView) convertView.findViewById(R.id.message__item_image);
        if (StringUtils.isNotEmpty(data.getImageUrl())) {
            imageView.setVisibility(View.VISIBLE);
            ImageUtils.getImageLoader().displayImage(data.getImageUrl(), imageView, ImageUtils.getDefaultDisplayOptions());
        } else {
            imageView.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(StringUtils.isEmpty(data.getActionUrl()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlOpener.open(data.getActionUrl());
            }
        });
        return convertView;
    }
}
