/*
 * Shows related second-hand cars as one section by wrapping a CarListAdapter: a header row with a
 * "more" link, one row per car with dividers between them, and a closing thick divider. Car rows
 * are drawn by the wrapped adapter and mapped from list positions by halving, and a data-set
 * observer forwards its changes so this adapter refreshes with it. Clicks log a statistics event
 * and open a list page built from ModelBasicInfo or a detail page for the tapped car's id.
 */
package com.solvino.qichebaojia.lib.models.overview.adapter;

import android.database.DataSetObserver;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.rendavik.android.adapter.CarListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.view.DividerLine;
import com.solvino.qichebaojia.lib.serials.overview.view.SectionHeaderView2;
import com.solvino.qichebaojia.lib.serials.overview.view.ThickDividerLine;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class SecondHandCarsAdapter extends SectionedBaseAdapter {
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CAR = 1;
    private static final int ITEM_TYPE_DIVIDER = 2;
    private static final int ITEM_TYPE_THICK_DIVIDER = 3;
    CarListAdapter adapter;
    /**
     * Optional; until it is set, tapping "more" in the header only logs the event.
     */
    ModelBasicInfo modelBasicInfo;

    public SecondHandCarsAdapter(final CarListAdapter adapter) {
        this.adapter = adapter;
        // Without this observer, new car data in the wrapped adapter would not refresh the rows of
        // this section.
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                super.onChanged();
                SecondHandCarsAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public void setModelBasicInfo(ModelBasicInfo modelBasicInfo) {
        this.modelBasicInfo = modelBasicInfo;
    }

    public CarListAdapter getAdapter() {
        return adapter;
    }

    public int getSectionCount() {
        return 1;
    }

    // Header row, cars separated by dividers, then a closing thick divider.
    public int getCountForSection(int section) {
        // Three cars give 3 * 2 - 1 + 2 = 7 rows: header, car, divider, car, divider, car, thick
        // divider. No cars give no rows at all, not even the header.
        int carCount = adapter.getCount();
        if (carCount > 0) {
            return carCount * 2 - 1 + 2;
        }
        return 0;
    }

    /**
     * The header occupies row 0, so cars sit at odd rows; rows 1, 3 and 5 map to cars 0, 1 and 2.
     */
    final int getRealCarPosition(int position) {
        return position / 2;
    }

    public View getItemView(int section, final int position, View convertView, final ViewGroup parent) {
        int itemType = getItemViewType(section, position);
        if (null == convertView) {
            if (itemType == ITEM_TYPE_HEADER) {
                SectionHeaderView2 headerView = new SectionHeaderView2(parent.getContext());
                headerView.getSectionTitle().setText("相关二手车");
                headerView.getSectionSubtitle().setText("更多");
                convertView = headerView;
            } else if (itemType == ITEM_TYPE_CAR) {
                // The wrapped adapter builds the car view when nothing is recycled; every car row
                // is bound to the car at this position below.
                convertView = adapter.getView(getRealCarPosition(position), convertView, parent);
            } else if (itemType == ITEM_TYPE_THICK_DIVIDER) {
                convertView = new ThickDividerLine(parent.getContext());
            } else {
                DividerLine line = new DividerLine(parent.getContext());
                line.setPaddingInDip(15, 0, 15, 0);
                line.setBackgroundResource(R.color.white);
                convertView = line;
            }

        }

        // Click listeners are reset on every bind so a recycled row always acts on its current
        // position.
        if (itemType == ITEM_TYPE_HEADER) {
            SectionHeaderView2 headerView = (SectionHeaderView2) convertView;
            headerView.getSectionSubtitle().setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    StatisticsUtil.onEvent(parent.getContext(), "车型页相关二手车点击更多");
                    // Brand and series names are percent-encoded with Uri.encode so spaces and
                    // non-ASCII text fit in the query string.
                    if (null != modelBasicInfo) {
                        UrlOpener.open(String.format("http://secondhand.nav.example/car/list?isAuthCar=0&brand=%d&brandName=%s&series=%d&seriesName=%s",
                                modelBasicInfo.getBrandId(),
                                Uri.encode(modelBasicInfo.getBrandName()),
                                modelBasicInfo.getSerialId(),
                                Uri.encode(modelBasicInfo.getSerialName())));
                    }
                }
            });
        } else if (itemType == ITEM_TYPE_CAR) {
            // Each bind passes the current view to the wrapped adapter so it shows the car at this
            // position, then attaches the click handler.
            convertView = adapter.getView(getRealCarPosition(position), convertView, parent);
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    StatisticsUtil.onEvent(parent.getContext(), "车型页点击具体二手车");
                    // The car id is looked up when the row is tapped, from the wrapped adapter's
                    // data at the mapped index.
                    UrlOpener.open(String.format("http://secondhand.nav.example/car/detail?id=%s",
                            adapter.getData().get(getRealCarPosition(position)).getId()));
                }
            });
        }
        return convertView;
    }

    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = new View(parent.getContext());
        }
        return convertView;
    }

    /**
     * Position 0 is tested before the last row, so the header always wins; with one car the
     * section has three rows and row 2 becomes the thick divider, not a plain divider.
     */
    public int getItemViewType(int section, int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (position == getCountForSection(section) - 1) {
            return ITEM_TYPE_THICK_DIVIDER;
        } else {
            return position % 2 == 0 ? ITEM_TYPE_DIVIDER : ITEM_TYPE_CAR;
        }
    }

    public int getItemViewTypeCount() {
        return 4;
    }

    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    public Object getItem(final int section, final int position) {
        Object result;
        // Header and divider rows return a new placeholder object and id 0, since they map to no
        // car.
        if (getItemViewType(section, position) != ITEM_TYPE_CAR) {
            result = new Object();
        } else {
            // Car positions are mapped to car indices; header and divider rows have no car.
            result = adapter.getItem(getRealCarPosition(position));
        }
        return result;
    }

    public long getItemId(int section, int position) {
        long result;
        if (getItemViewType(section, position) != ITEM_TYPE_CAR) {
            result = 0;
        } else {
            result = adapter.getItemId(getRealCarPosition(position));
        }
        return result;
    }
}
