/*
 * Builds report rows for a list of ReputationScoreItem, choosing one of four layouts by the item's
 * title. "网友印象", "优点" and "缺点" each get a layout with a single text view, and any other title gets
 * a layout with title, content and a bottom divider. getView picks the branch and hands each
 * builder the recycled view only when its tag holds that builder's holder type; otherwise the
 * builder inflates afresh. Content text is trimmed and indented with full-width spaces.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.model.ReputationScoreItem;

import java.util.List;

/**
 * 口碑报告
 */
public class KouBeiBaoGaoAdapter2 extends BaseAdapter {

    //数据
    private List<ReputationScoreItem> data;
    /**
     * Only used to get a LayoutInflater for the row layouts.
     */
    private Context mContext;

    public KouBeiBaoGaoAdapter2(Context context, List<ReputationScoreItem> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ReputationScoreItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Titles are compared ignoring case; getTitle() must not return null or this call throws.
        if (getItem(position).getTitle().equalsIgnoreCase("网友印象")) {
            // The view type count is not overridden, so the list may pass a view built for any
            // kind of row. The instanceof check turns a mismatched view into null so a new layout
            // is inflated; for example, a normal row offered to a 网友印象 row is dropped.
            convertView = getViewWyyx(position, (convertView != null && convertView.getTag() instanceof ViewHolderWyyx) ? convertView : null, parent);
        } else if (getItem(position).getTitle().equalsIgnoreCase("优点")) {
            convertView = getViewAdvantage(position, (convertView != null && convertView.getTag() instanceof ViewHolderAdvantage) ? convertView : null, parent);
        } else if (getItem(position).getTitle().equalsIgnoreCase("缺点")) {
            convertView = getViewShortcomings(position, (convertView != null && convertView.getTag() instanceof ViewHolderShortcomings) ? convertView : null, parent);
        } else {
            convertView = getViewNormal(position, (convertView != null && convertView.getTag() instanceof ViewHolder) ? convertView : null, parent);
        }

        return convertView;
    }

    /**
     * 口碑报告
     */
    public View getViewNormal(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the list does not supply the root's layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cx_kou_bei_bao_gao_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.bottomDivider = convertView.findViewById(R.id.bottomDivider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReputationScoreItem item = data.get(position);
        viewHolder.tvTitle.setText(item.getTitle());
        // One full-width space is put before the trimmed content; getContent() must be non-null.
        viewHolder.tvContent.setText("　" + item.getContent().trim());
        // Only the last row hides its divider. The else branch is needed because a recycled view
        // may still have the divider hidden from its former use as the last row.
        if (position == data.size() - 1)
            viewHolder.bottomDivider.setVisibility(View.GONE);
        else
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * 网友印象
     */
    public View getViewWyyx(int position, View convertView, ViewGroup parent) {
        ViewHolderWyyx viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cx_kou_bei_kbbg_list_item_wyyx, null);

            viewHolder = new ViewHolderWyyx();
            viewHolder.tvWyyx = (TextView) convertView.findViewById(R.id.tvWyyx);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderWyyx) convertView.getTag();
        }

        ReputationScoreItem item = data.get(position);
        // Two full-width spaces indent the trimmed content here, against one in the normal row.
        viewHolder.tvWyyx.setText("　　" + item.getContent().trim());

        return convertView;
    }

    /**
     * 优点
     */
    public View getViewAdvantage(int position, View convertView, ViewGroup parent) {
        ViewHolderAdvantage viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cx_kou_bei_kbbg_list_item_advantage, null);

            viewHolder = new ViewHolderAdvantage();
            viewHolder.tvAdvantage = (TextView) convertView.findViewById(R.id.tvAdvantage);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderAdvantage) convertView.getTag();
        }

        ReputationScoreItem item = data.get(position);
        // Same two-space indent as the other single-text rows; the title itself is not shown.
        viewHolder.tvAdvantage.setText("　　" + item.getContent().trim());

        return convertView;
    }

    /**
     * 缺点
     */
    public View getViewShortcomings(int position, View convertView, ViewGroup parent) {
        ViewHolderShortcomings viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cx_kou_bei_kbbg_list_item_shortcomings, null);

            viewHolder = new ViewHolderShortcomings();
            viewHolder.tvShortcomings = (TextView) convertView.findViewById(R.id.tvShortcomings);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderShortcomings) convertView.getTag();
        }

        ReputationScoreItem item = data.get(position);
        // Only the content is shown; the title serves solely to pick this layout in getView.
        viewHolder.tvShortcomings.setText("　　" + item.getContent().trim());

        return convertView;
    }

    /**
     * 口碑报告
     */
    static final class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        View bottomDivider;
    }

    /**
     * 网友印象
     */
    static final class ViewHolderWyyx {
        TextView tvWyyx;
    }

    /**
     * 优点
     */
    static final class ViewHolderAdvantage {
        TextView tvAdvantage;
    }

    /**
     * 缺点
     */
    static final class ViewHolderShortcomings {
        TextView tvShortcomings;
    }
}
