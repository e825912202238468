/*
 * Backs the dealer-price part of a model overview list as a fixed four-section adapter: section 0
 * holds local dealers or a "no local dealer" hint, section 1 nearby dealers under a titled header,
 * section 2 a "view more" row or a thick divider, and section 3 a load view plus thick divider
 * shown only while there is no dealer data and the status is not HAS_DATA. Callers feed it through
 * addDealerList and the status setters, and its LoadListener is how it reports the user's refresh
 * and load-more requests. Row counts and row types are both computed from the same DealerList and
 * flags, so the two must stay in step.
 */
package com.solvino.qichebaojia.lib.models.overview.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataServiceUtils;
import com.solvino.qichebaojia.lib.base.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.models.overview.model.DealerList;
import com.solvino.qichebaojia.lib.models.overview.model.DealerPrice;
import com.solvino.qichebaojia.lib.models.overview.presenter.ModelDealerPresenter;
import com.solvino.qichebaojia.lib.models.overview.view.ModelDealerView;
import com.solvino.qichebaojia.lib.models.overview.view.NoDataHintView;
import com.solvino.qichebaojia.lib.serials.overview.view.DividerLine;
import com.solvino.qichebaojia.lib.serials.overview.view.SectionHeaderView;
import com.solvino.qichebaojia.lib.serials.overview.view.ThickDividerLine;
import com.solvino.qichebaojia.lib.serials.overview.view.ViewMoreView;

import java.util.List;

public class DealerPriceAdapter extends SectionedBaseAdapter {
    private static final int VIEW_TYPE_NO_LOCAL_DEALER = 0;
    private static final int VIEW_TYPE_DEALER = 1;
    private static final int VIEW_TYPE_DIVIDER = 2;
    private static final int VIEW_TYPE_THICK_DIVIDER = 3;
    private static final int VIEW_TYPE_MORE_DEALER = 4;
    private static final int VIEW_TYPE_LOAD_VIEW = 5;
    private static final int HEADER_TYPE_NEAR_DEALER = 0;
    private static final int HEADER_TYPE_EMPTY = 1;
    /**
     * Never null: starts as an empty list and is only appended to or emptied in place.
     */
    private DealerList dealerList = new DealerList();
    /**
     * Optional; each click and refresh path checks it for null before calling it.
     */
    LoadListener loadListener;
    /**
     * Starts as HAS_DATA, so the load-view section stays hidden until a caller sets another
     * status.
     */
    private LoadView.Status loadStatus = LoadView.Status.HAS_DATA;
    /**
     * Only read when the status is ERROR, to replace the load view's error text.
     */
    private Exception failureException;
    /**
     * Chooses what section 2 shows: true gives the clickable "view more" row, false a thick
     * divider.
     */
    private boolean hasMore;
    private String modelName;
    private String serialName;
    /**
     * Read each time a dealer row is bound, so a change only shows once rows are rebound.
     */
    private int serialId;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public DealerPriceAdapter() {
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setLoadStatus(LoadView.Status loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setFailureException(Exception failureException) {
        this.failureException = failureException;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void addDealerList(List<DealerPrice> dealerList) {
        this.dealerList.add(dealerList);
    }

    /**
     * Always four sections; an empty section simply reports zero rows instead of disappearing.
     */
    public int getSectionCount() {
        return 4;
    }

    /**
     * Dealer sections interleave dealers with dividers, so n dealers take 2n - 1 rows; three local
     * dealers give dealer, divider, dealer, divider, dealer. Section 0 shows a single hint row
     * when the list has data but no local dealers, and nothing when the whole list is empty.
     */
    public int getCountForSection(int section) {
        switch (section) {
            case 0:
                if (this.dealerList.isEmpty()) {
                    return 0;
                } else {
                    return this.dealerList.isLocalDealersEmpty() ? 1 : this.dealerList.getLocalDealerCount() * 2 - 1;
                }
            case 1:
                return this.dealerList.isNearbyDealersEmpty() ? 0 : this.dealerList.getNearbyDealerCount() * 2 - 1;
            case 2:
                return this.dealerList.isEmpty() ? 0 : 1;
            default:
                // Section 3 is the empty-state area: two rows (load view, then thick divider) only
                // when there are no dealers and the status is not HAS_DATA.
                return this.dealerList.isEmpty() && this.loadStatus != LoadView.Status.HAS_DATA ? 2 : 0;
        }
    }

    public int getSectionHeaderViewTypeCount() {
        return 2;
    }

    /**
     * Returns the raw values of HEADER_TYPE_NEAR_DEALER (0) and HEADER_TYPE_EMPTY (1): only
     * section 1 with nearby dealers gets the titled header, every other section an empty view.
     */
    public int getSectionHeaderViewType(int section) {
        switch (section) {
            case 1:
                if (this.dealerList.isNearbyDealersEmpty()) {
                    return 1;
                }
                return 0;
            default:
                return 1;
        }
    }

    public int getItemViewTypeCount() {
        return 6;
    }

    /**
     * Must agree with getCountForSection: even positions in a dealer section are dealers and odd
     * ones dividers, and in section 3 position 0 is the load view and position 1 the thick
     * divider. The returned literals are the VIEW_TYPE_ constants.
     */
    public int getItemViewType(int section, int position) {
        switch (section) {
            case 0:
                if (this.dealerList.isLocalDealersEmpty()) {
                    return 0;
                } else {
                    return position % 2 == 0 ? 1 : 2;
                }
            case 1:
                return position % 2 == 0 ? 1 : 2;
            case 2:
                return this.hasMore ? 4 : 3;
            default:
                return position == 0 ? 5 : 3;
        }
    }

    /**
     * Rows expose no item object or id; the views bind straight from the adapter's own fields.
     */
    public Object getItem(int section, int position) {
        return 0;
    }

    public long getItemId(int section, int position) {
        return 0L;
    }

    /**
     * A recycled header view is returned untouched, which relies on the list recycling only views
     * of the same header type.
     */
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (null == convertView) {
            switch (this.getSectionHeaderViewType(section)) {
                case 0:{
                    SectionHeaderView headerView = new SectionHeaderView(parent.getContext());
                    headerView.getSectionTitle().setText("周边经销商");
                    convertView = headerView;
                    break;
                }
                default:
                    convertView = new View(parent.getContext());
                    break;
            }
        }
        return convertView;
    }

    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        int itemType = this.getItemViewType(section, position);
        // New views are built only when nothing is recycled; the binding steps below run on every
        // call.
        if (null == convertView) {
            if (itemType == VIEW_TYPE_DEALER) {
                convertView = new ModelDealerView(parent.getContext());
            } else if (itemType == VIEW_TYPE_DIVIDER) {
                DividerLine dividerLine = new DividerLine(parent.getContext());
                dividerLine.setBackgroundResource(R.color.white);
                dividerLine.setPaddingInDip(15, 0, 15, 0);
                convertView = dividerLine;
            } else if (itemType == VIEW_TYPE_MORE_DEALER) {
                ViewMoreView moreView = new ViewMoreView(parent.getContext());
                moreView.getTitle().setText("查看更多");
                convertView = moreView;
            } else if (itemType == VIEW_TYPE_NO_LOCAL_DEALER) {
                NoDataHintView hintView = new NoDataHintView(parent.getContext());
                hintView.getHint().setText("该地没有经销商报价，看看周边经销商吧！");

                convertView = hintView;
            } else if (itemType == VIEW_TYPE_THICK_DIVIDER) {
                convertView = new ThickDividerLine(parent.getContext());
            } else if (itemType == VIEW_TYPE_LOAD_VIEW) {
                convertView = new LoadView(parent.getContext());
            }
        }

        if (itemType == VIEW_TYPE_DEALER) {
            ModelDealerView dealerView = (ModelDealerView) convertView;
            // A fresh presenter is made for each bind, handing it the serial and model values
            // current at that moment.
            ModelDealerPresenter presenter = new ModelDealerPresenter(dealerView, serialId, serialName, modelName);
            DealerPrice dealerPrice = getDealer(section, position);
            presenter.bind(dealerPrice);
        } else if (itemType == VIEW_TYPE_MORE_DEALER) {
            // The listener is replaced on every bind, so a recycled "view more" row never keeps an
            // older listener.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DealerPriceAdapter.this.loadListener != null) {
                        DealerPriceAdapter.this.loadListener.onLoadMore();
                    }
                }
            });
        } else if (itemType == VIEW_TYPE_LOAD_VIEW) {
            LoadView loadView = (LoadView) convertView;
            loadView.setStatus(this.loadStatus);
            loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
                public void onRefresh() {
                    if (loadListener != null) {
                        loadListener.onRefresh();
                    }
                }
            });
            // The error text is replaced only when the status is ERROR, an exception was set and
            // its friendly message is not empty; otherwise this method leaves the view's message
            // as it is.
            if ((loadStatus == LoadView.Status.ERROR) && (failureException != null)) {
                String msg = DataServiceUtils.getFriendlyExceptionMessage(failureException);
                if (StringUtils.isNotEmpty(msg)) {
                    loadView.getLoadErrorView().setMessage(msg);
                }
            }
        }
        return convertView;
    }

    // Dealer rows alternate with divider rows, so the list index is half the position.
    private DealerPrice getDealer(int section, int position) {
        // Returns null for any section other than 0 or 1; getItemView only asks for rows typed as
        // dealers, which occur only in those two sections. In section 1, position 4 maps to nearby
        // dealer 2.
        DealerPrice dealer = null;
        switch (section) {
            case 0:
                dealer = dealerList.getLocalDealer(position / 2);
                break;
            case 1:
                dealer = dealerList.getNearbyDealer(position / 2);
                break;
        }
        return dealer;
    }

    /**
     * Empties both dealer lists in place; hasMore, loadStatus and the failure exception keep their
     * values.
     */
    public void clear() {
        this.dealerList.getLocalDealers().clear();
        this.dealerList.getNearbyDealers().clear();
    }

    /**
     * Implemented by the screen that owns the adapter: onRefresh comes from the load view,
     * onLoadMore from the "view more" row.
     */
    public static interface LoadListener {
        void onRefresh();

        void onLoadMore();
    }
}
