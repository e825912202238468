/*
 * Binds a home-page row of entrance shortcuts split across swipeable pages: a ViewPager shows one
 * page per entry of the item's list, each page a HorizontalElementView of EntranceInfo cells, with
 * a circle indicator below. onBindViewHolder builds a new EntrancePagerAdapter only when the
 * holder's current adapter was made for a different item, so binding equal data again keeps the
 * pager's state. Pages are inflated on demand in instantiateItem and removed in destroyItem. Taps
 * on any cell go to the listener given to the constructor.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.utils.AssetsUtil;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class OldHomePageEntranceBinder extends ItemViewBinder<OldHomePageEntranceItem, OldHomePageEntranceBinder.Holder> {

    private final OnEntranceClickListener entranceClickListener;

    OldHomePageEntranceBinder(OnEntranceClickListener entranceClickListener) {
        this.entranceClickListener = entranceClickListener;
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull Holder holder) {
        super.onViewAttachedToWindow(holder);
        // The row always spans the full width; this cast requires the list to use
        // StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setFullSpan(true);
    }

    @Override
    @NonNull
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__old_home_page_entrance_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull OldHomePageEntranceItem item) {
        PagerAdapter adapter = holder.pagerEntrance.getAdapter();
        // A new adapter is built when none is set, when it is another type, or when its item
        // differs by equals, which compares the page lists; equal data leaves the current pages
        // and page position in place.
        if (!(adapter instanceof EntrancePagerAdapter) || !item.equals(((EntrancePagerAdapter) adapter).item)) {
            holder.pagerEntrance.setAdapter(new EntrancePagerAdapter(item));
            // Re-attached after each adapter swap so the indicator follows the new adapter.
            holder.indicatorEntrance.setViewPager(holder.pagerEntrance);
            // One page or none needs no indicator: a size of 1 hides it, a size of 2 shows it, and
            // a null list counts as zero.
            if (CollectionUtils.size(item.getEntranceInfoList()) <= 1) {
                holder.indicatorEntrance.setVisibility(View.GONE);
            } else {
                holder.indicatorEntrance.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Non-static so its cells can reach the binder's entranceClickListener; it keeps the item it
     * was built from, which onBindViewHolder compares against.
     */
    class EntrancePagerAdapter extends PagerAdapter {

        private OldHomePageEntranceItem item;

        EntrancePagerAdapter(OldHomePageEntranceItem item) {
            this.item = item;
        }

        @Override
        public int getCount() {
            return CollectionUtils.size(item.getEntranceInfoList());
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mcbd__home_page_entrance_pager_item, container, false);
            HorizontalElementView<EntranceInfo> hevHomepageEntrance = view.findViewById(R.id.hev_homepage_entrance);
            hevHomepageEntrance.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<EntranceInfo>() {
                @Override
                public void onItemClick(View view, List<EntranceInfo> data, EntranceInfo element, int position) {
                    if (entranceClickListener != null) {
                        entranceClickListener.onEntranceClick(view, element, position);
                    }
                }
            });
            hevHomepageEntrance.setAdapter(new HorizontalElementView.HEMAdapter<EntranceInfo>() {
                @Override
                public void getView(View view, EntranceInfo element, int position) {
                    ImageView ivIcon = view.findViewById(R.id.iv_hev_item_image);
                    TextView tvTitle = view.findViewById(R.id.tv_hev_item_title);
                    View redPoint = view.findViewById(R.id.v_hev_item_red_point);
                    if (element != null) {
                        // A red dot needs both the entry's flag and RedPointManager's check on a
                        // key built from the entry id, for example id 5 gives home_entrance_red_5.
                        // Otherwise INVISIBLE hides the dot but keeps its space.
                        if (element.isShowRed() && RedPointManager.getInstance().needShowRedPoint("home_entrance_red_" + element.getId())) {
                            redPoint.setVisibility(View.VISIBLE);
                        } else {
                            redPoint.setVisibility(View.INVISIBLE);
                        }

                        tvTitle.setText(element.getTitle());
                        // With no remote icon URL, the icon loads from the assets folder under
                        // image/ plus the local icon name; if that bitmap is null, the ImageView
                        // keeps whatever image it already had.
                        if (TextUtils.isEmpty(element.getIconUrl())) {
                            Bitmap iconBitmap = AssetsUtil.getBitmapFromAssets(hevHomepageEntrance.getContext(), "image/" + element.getLocalIconUrl());
                            if (iconBitmap != null) {
                                ivIcon.setImageBitmap(iconBitmap);
                            }
                        } else {
                            ImageUtils.displayImageWithSquare(ivIcon, element.getIconUrl());
                        }
                    }
                }
            });
            // The page position selects the pager entry whose own entrance list fills this page.
            hevHomepageEntrance.setData(item.getEntranceInfoList().get(position).getEntranceInfoList());
            // The adapter adds the page to the container here and removes it in destroyItem, since
            // PagerAdapter leaves view management to the adapter.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }


    public interface OnEntranceClickListener {
        void onEntranceClick(View view, EntranceInfo entranceInfo, int pos);
    }

    static class Holder extends RecyclerView.ViewHolder {

        private ViewPager pagerEntrance;
        private CirclePageIndicator indicatorEntrance;

        Holder(@NonNull View itemView) {
            super(itemView);
            pagerEntrance = itemView.findViewById(R.id.pager_entrance);
            indicatorEntrance = itemView.findViewById(R.id.indicator_entrance);
        }
    }
}
