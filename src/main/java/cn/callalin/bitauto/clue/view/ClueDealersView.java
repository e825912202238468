/*
 * Builds the dealer section: the load view base handles the loading and no-data states, while the
 * inflated layout holds a reference-price row plus local and nearby dealer lists. Construction
 * inflates the layout and caches each child by id, and callers then fill and show them through the
 * getters. Because the view returns itself as its LoadView, code that takes a LoadViewSource can
 * drive this view's load states directly.
 */
package cn.callalin.bitauto.clue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;

public class ClueDealersView extends ClueDealersLoadView implements LoadViewDataServiceContextCallback.LoadViewSource {

    private View referFinalPriceLayout;
    private TextView referFinalPriceTextView;
    private LinearLayout localDealersView;
    private LinearLayoutListView localDealerListView;
    private TextView localNoDealersMessageView;
    private LinearLayout nearDealersView;
    private LinearLayoutListView nearDealerListView;

    public ClueDealersView(Context context) {
        this(context, null);
    }

    public ClueDealersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClueDealersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    /**
     * The lint check on view casts is silenced here, so each cast below relies on the layout
     * declaring that id with that type; a mismatch throws ClassCastException at construction.
     */
    @SuppressLint("WrongViewCast")
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflation must come before the lookups, since findViewById returns null for ids not yet
        // in this view's tree.
        inflate(context, R.layout.bitauto__clue_dealers_view, this);
        referFinalPriceLayout = findViewById(R.id.refer_final_price_layout);
        referFinalPriceTextView = (TextView) findViewById(R.id.refer_final_price_text_view);
        localDealersView = (LinearLayout) findViewById(R.id.local_dealers_view);
        localDealerListView = (LinearLayoutListView) findViewById(R.id.local_dealer_list_view);
        // Message view for the case of no local dealers; showing or hiding it is left to callers.
        localNoDealersMessageView = (TextView) findViewById(R.id.local_no_dealers_message_view);
        nearDealersView = (LinearLayout) findViewById(R.id.near_dealers_view);
        nearDealerListView = (LinearLayoutListView) findViewById(R.id.near_dealer_list_view);
    }


    public View getReferFinalPriceLayout() {
        return referFinalPriceLayout;
    }

    public TextView getReferFinalPriceTextView() {
        return referFinalPriceTextView;
    }

    public LinearLayout getLocalDealersView() {
        return localDealersView;
    }

    public LinearLayoutListView getLocalDealerListView() {
        return localDealerListView;
    }

    public TextView getLocalNoDealersMessageView() {
        return localNoDealersMessageView;
    }

    public LinearLayout getNearDealersView() {
        return nearDealersView;
    }

    public LinearLayoutListView getNearDealerListView() {
        return nearDealerListView;
    }

    @Override
    public LoadView getLoadView() {
        return this;
    }
}
