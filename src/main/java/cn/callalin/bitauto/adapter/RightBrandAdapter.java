/*
 * Feeds a sectioned list in which each FactoryEntity is a header showing its name and each of its
 * SerialEntity entries is a row with picture, name and price. When built for discontinued series,
 * rows show "停售" instead of a price range. Series whose id appears in the recommended list get a
 * circle marker. setRecommendSerials must be called before rows are drawn, because getItemView
 * reads that list. getPositionForSection maps a letter to the first factory whose name starts with
 * it.
 */
package cn.callalin.bitauto.adapter;

import cn.callalin.bitauto.Constant;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RightBrandAdapter extends SectionedBaseAdapter {
    private Context mContext;
    /**
     * Outer list gives the sections and each factory's inner list gives the rows; it is kept as
     * passed in.
     */
    private List<FactoryEntity> data = null;

    /**
     * 停产的车系只显示"停售"
     */
    private boolean stopProduction = false;

    private ViewHolder mViewHolder;

    /**
     * Serial ids as strings; null until setRecommendSerials runs.
     */
    private List<String> recommendSerialList;

    public RightBrandAdapter(Context context, List<FactoryEntity> data, boolean stopProduction) {

        this.mContext = context;
        this.data = data;
        this.stopProduction = stopProduction;
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getList().size();
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        return data.get(section).getList().get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bitauto_cxk_right_brand_list_item, null);
            mViewHolder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mViewHolder.vCircle = convertView.findViewById(R.id.vCircle);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        SerialEntity entity = getItem(section, position);
        int imageSize = 3;
        String imgUrl = PictureUtil.changeImageUrlSize(entity.getCsPic(), imageSize);
        ImageLoader.getInstance().displayImage(imgUrl, mViewHolder.ivCar, Constant.displayImageOptions);
        // The name can be the literal text "null" in any case, which is shown as blank.
        if ("null".equalsIgnoreCase(entity.getCsShowName())) {
            mViewHolder.tvTitle.setText("");
        } else {
            mViewHolder.tvTitle.setText(entity.getCsShowName());
        }
        if (stopProduction) {
            mViewHolder.tvPrice.setText("停售");
        } else {
            mViewHolder.tvPrice.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice()));
        }
        // Matching is on the exact string form of the id: a list from "12,34" marks series 12 and
        // 34, but "12, 34" yields " 34" and does not mark 34.
        if (recommendSerialList.contains("" + entity.getCsID())) {
            mViewHolder.vCircle.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.vCircle.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * section is compared as a character code with the upper-cased first letter of each factory
     * name, e.g. 66 ('B') returns the index of the first factory starting with b or B, and -1 when
     * none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < data.size(); i++) {
            String sortStr = data.get(i).getCbName().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        FactoryEntity entity = data.get(section);
        LinearLayout layout = null;
        // A recycled header is reused as is; a new one is inflated only when none is given.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.bitauto_cxk_right_brand_list_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        TextView textView = (TextView) layout.findViewById(R.id.tvFactory);
        textView.setText(entity.getCbName());
        return layout;
    }

    static class ViewHolder {
        ImageView ivCar;
        TextView tvTitle;
        TextView tvPrice;
        View vCircle;
    }

    /**
     * Splits on commas without trimming; a null or empty string gives an empty list, so no row is
     * marked.
     */
    public void setRecommendSerials(String recommendSerials) {
        if (!TextUtils.isEmpty(recommendSerials)) {
            recommendSerialList = Arrays.asList(recommendSerials.split(","));
        } else {
            recommendSerialList = Collections.emptyList();
        }
    }
}
