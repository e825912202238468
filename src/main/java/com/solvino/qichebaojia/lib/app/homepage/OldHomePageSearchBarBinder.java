/*
 * Binds the home-page search bar row: it shows or hides a camera button, forwards search-bar and
 * camera taps to a listener, and cycles the hint text through the item's search phrases every
 * three seconds through ThreadUtils. The rotating task and the hint index live on the binder, so
 * each bind cancels the previous task before starting a new one, and detaching the view cancels it
 * too.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.search.SearchBar;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索框
 */
public class OldHomePageSearchBarBinder extends ItemViewBinder<HomePageSearchBarItem, OldHomePageSearchBarBinder.Holder> {

    private final OnSearchBarClickListener barClickListener;
    private Runnable runnable;
    /**
     * Index of the next hint to show; it is kept across binds, so a rebind continues from where
     * the rotation stopped.
     */
    private int hintStringPosition = 0;

    OldHomePageSearchBarBinder(OnSearchBarClickListener barClickListener) {
        this.barClickListener = barClickListener;
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull Holder holder) {
        super.onViewAttachedToWindow(holder);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setFullSpan(true);
        // Resumes the hint rotation that was stopped when the row left the screen.
        if (runnable != null) {
            ThreadUtils.removeCallbacks(runnable);
            ThreadUtils.post(runnable);
        }
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__old_home_page_search_bar_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageSearchBarItem item) {
        List<String> searchDescList = item.getSearchDescList();

        if (item.isCameraShow()) {
            holder.searchBar.getIvCamera().setVisibility(View.VISIBLE);
            holder.searchBar.getIvCamera().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (barClickListener != null) {
                        barClickListener.onCameraClick();
                    }
                }
            });
        } else {
            holder.searchBar.getIvCamera().setVisibility(View.GONE);
            // Clearing the listener on a recycled holder keeps a hidden camera button from still
            // firing.
            holder.searchBar.getIvCamera().setOnClickListener(null);
        }

        holder.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped before they reach the listener.
                if (OnClickUtils.isOnClickTooFast()) {
                    return;
                }
                if (barClickListener != null) {
                    barClickListener.onSearchBarClick();
                }
            }
        });

        // Cancels the earlier rotation first so two tasks never update the hint together.
        ThreadUtils.removeCallbacks(runnable);
        if (CollectionUtils.isNotEmpty(searchDescList)) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (!CollectionUtils.isEmpty(searchDescList)) {
                        //超出范围轮回遍历
                        if (hintStringPosition >= CollectionUtils.size(searchDescList)) {
                            hintStringPosition = 0;
                        }
                        holder.searchBar.getTvHint().setText(searchDescList.get(hintStringPosition));
                        hintStringPosition++;
                        // Reschedules itself, so the rotation keeps going until the task is
                        // removed.
                        ThreadUtils.postDelayed(this, 3000L);
                    }
                }
            };
            // Posted without delay so the first hint shows at once, not after three seconds.
            ThreadUtils.post(runnable);
        }
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull Holder holder) {
        // Stops the rotation while the row is off screen so the task stops rescheduling itself.
        if (runnable != null) {
            ThreadUtils.removeCallbacks(runnable);
        }
        super.onViewDetachedFromWindow(holder);
    }

    public interface OnSearchBarClickListener {
        void onSearchBarClick();

        void onCameraClick();
    }

    static class Holder extends RecyclerView.ViewHolder {

        private SearchBar searchBar;

        Holder(@NonNull View itemView) {
            super(itemView);
            searchBar = itemView.findViewById(R.id.sb_homepage_search_bar);
        }
    }


}
