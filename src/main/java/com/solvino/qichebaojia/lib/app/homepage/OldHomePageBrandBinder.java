/*
 * Binds a home-page row that shows recommended brands in a HorizontalElementView and forwards taps
 * to the listener given to the constructor. When the row sits in a staggered grid, it is made to
 * span all columns each time it attaches. Each bind installs a click listener, an adapter that
 * fills each brand cell, and then the item's brand list.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class OldHomePageBrandBinder extends ItemViewBinder<HomePageBrandItem, OldHomePageBrandBinder.Holder> {

    private final OnBrandClickListener brandClickListener;

    OldHomePageBrandBinder(OnBrandClickListener brandClickListener) {
        this.brandClickListener = brandClickListener;
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull Holder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The instanceof check lets the row work under other layout managers too; only
        // staggered-grid params carry a full-span flag, and setting it makes the row take the full
        // width instead of one column.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    @NonNull
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__old_home_page_brand_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageBrandItem item) {
        holder.hevRecommendBrand.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<BrandEntity>() {
            @Override
            public void onItemClick(View view, List<BrandEntity> data, BrandEntity element, int position) {
                // The listener may be null, in which case taps are ignored.
                if (brandClickListener != null) {
                    brandClickListener.onBrandClick(element, position);
                }
            }
        });
        holder.hevRecommendBrand.setAdapter(new HorizontalElementView.HEMAdapter<BrandEntity>() {
            @Override
            public void getView(View view, BrandEntity element, int position) {
                ImageView ivBrand = view.findViewById(R.id.iv_hot_brand_hev_item_image);
                TextView tvBrand = view.findViewById(R.id.tv_hot_brand_hev_item_title);
                if (element != null) {
                    tvBrand.setText(element.getName());
                    // An entry with id 0 or more loads its logo URL as a square image; an id below
                    // zero, for example -1, gets the bundled drawable instead, and no URL is read.
                    if (element.getId() > -1) {
                        ImageUtils.displayImageWithSquare(ivBrand, element.getLogoUrl());
                    } else {
                        ivBrand.setImageResource(R.drawable.mcbd__homepage_brands_more);
                    }
                }
            }
        });
        // Set after the adapter, which fills each cell from these brands.
        holder.hevRecommendBrand.setData(item.getBrandList());
    }


    public interface OnBrandClickListener {
        /**
         * Receives the tapped brand together with its position in the brand list.
         */
        void onBrandClick(BrandEntity brandEntity, int pos);
    }

    static class Holder extends RecyclerView.ViewHolder {

        private HorizontalElementView<BrandEntity> hevRecommendBrand;

        Holder(@NonNull View itemView) {
            super(itemView);
            hevRecommendBrand = itemView.findViewById(R.id.hev_recommend_brand);
        }
    }

}
