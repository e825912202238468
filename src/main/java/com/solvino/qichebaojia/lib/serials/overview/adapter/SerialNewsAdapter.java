/*
 * Turns an ArticleListAdapter into a sectioned adapter with one section: a header row with a
 * "more" link at position 0, followed by the articles shifted down by one. A DataSetObserver on
 * the inner adapter passes its changes on to this one. Tapping the "more" link sends a
 * MoreSerialNewsEvent carrying serialOrModelId and logs a statistics event. Tapping an article
 * opens it and schedules a refresh. getStatName lets subclasses change the prefix of the
 * statistics label.
 */
package com.solvino.qichebaojia.lib.serials.overview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.serials.event.MoreSerialNewsEvent;
import com.solvino.qichebaojia.lib.serials.overview.view.SectionHeaderView2;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class SerialNewsAdapter extends SectionedBaseAdapter {
    ArticleListAdapter adapter;
    private int serialOrModelId;

    public SerialNewsAdapter(ArticleListAdapter adapter) {
        this.adapter = adapter;
        // Forwards inner data changes so the wrapping list redraws whenever the articles change.
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Same as the single-argument constructor, and also records the id that the "more" event
     * carries.
     */
    public SerialNewsAdapter(ArticleListAdapter adapter,int serialId) {
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }
        });
        this.serialOrModelId = serialId;
    }

    public int getSerialOrModelId() {
        return serialOrModelId;
    }

    public void setSerialOrModelId(int serialOrModelId) {
        this.serialOrModelId = serialOrModelId;
    }

    @Override
    public Object getItem(int section, int position) {
        // Position 0 is the header row, so article rows are shifted down by one.
        return position == 0 ? new Object() : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int section, int position) {
        return position == 0 ? 0 : adapter.getItemId(position - 1);
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        int count = adapter.getCount();
        // With no articles the header is left out as well, so the section is empty.
        return count > 0 ? count + 1 : 0;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, final ViewGroup parent) {
        View view;
        // The header title and subtitle text are set only when the view is created, but the click
        // listener is reattached on every bind.
        if (position == 0) {
            if (convertView == null) {
                SectionHeaderView2 headerView = new SectionHeaderView2(parent.getContext());
                view = headerView;
                headerView.getSectionTitle().setText("相关资讯");
                headerView.getSectionSubtitle().setText("更多");
            } else {
                view = convertView;
            }
            ((SectionHeaderView2) view).getSectionSubtitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreNewsClicked(v, parent);
                }
            });
        } else {
            // Passes convertView to the inner adapter; the view type offset ensures it only
            // receives views of its own type.
            view = adapter.getView(position - 1, convertView, parent);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the article in the inner adapter's data when clicked, using the
                    // captured position minus one.
                    onSingleNewsClicked(adapter.getData().get(position - 1), v);
                }
            });
        }
        return view;
    }

    /**
     * 相关阅读点击更多
     */
    protected void onMoreNewsClicked(View v, ViewGroup parent) {
        // The event carries whichever id was last set, which stays 0 when the single-argument
        // constructor was used and no setter ran.
        MoreSerialNewsEvent event = new MoreSerialNewsEvent();
        event.setSerialOrModelId(serialOrModelId);
        EventUtils.send(parent.getContext(), event);
        StatisticsUtil.onEvent(v.getContext(), getStatName() + "相关阅读点击更多");
    }

    /**
     * 相关资讯点击某一资讯
     */
    protected void onSingleNewsClicked(ArticleListEntity articleListEntity, View view) {
        ArticleOpener.open(view.getContext(), articleListEntity, null, null, -1L, -1);

        // 响应点击事件delay2s后刷新相关资讯的数据
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // The section header is an empty View; the visible header is item row 0.
        return convertView == null ? new View(parent.getContext()) : convertView;
    }

    @Override
    public int getItemViewType(int section, int position) {
        // Inner view types are shifted up by one so they never clash with header type 0; for
        // example, inner type 0 becomes 1.
        return position == 0 ? 0 : adapter.getItemViewType(position - 1) + 1;
    }

    @Override
    public int getItemViewTypeCount() {
        // One extra type for the header row.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    /**
     * Subclasses can override this to change the prefix of the statistics event label.
     */
    protected String getStatName() {
        return "车系页";
    }
}
