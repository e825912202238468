/*
 * Shows the models of one selected category in a sectioned list, with one section per subcategory
 * and one extra section at the end. setSerialCategories must run before setCurrentTab, because
 * setCurrentTab reads both serialCategories and the per-tab hide flags to build
 * currentSerialSubCategories, which every count, type and view method then reads. When a tab's
 * flag is set, only on-sale subcategories are listed, and the last section shows a button that
 * clears the flag and rebuilds the list. Within a subcategory, even positions are models and odd
 * positions are dividers. Each model is flagged through setInPk from pkCarIds every time it is
 * fetched.
 */
package com.solvino.qichebaojia.lib.serials.overview.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialCategory;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialModel;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialSubCategory;
import com.solvino.qichebaojia.lib.serials.overview.presenter.SerialModelPresenter;
import com.solvino.qichebaojia.lib.serials.overview.presenter.SerialNonSaleModelPresenter;
import com.solvino.qichebaojia.lib.serials.overview.view.DividerLine;
import com.solvino.qichebaojia.lib.serials.overview.view.SectionHeaderView;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialModelView;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialNonSaleModelView;
import com.solvino.qichebaojia.lib.serials.overview.view.ThickDividerLine;
import com.solvino.qichebaojia.lib.serials.overview.view.ViewMoreView;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SerialModelsAdapter extends SectionedBaseAdapter {
    /**
     * Header types: the extra trailing section gets an empty header, and each subcategory section
     * gets a header showing its name.
     */
    private static final int HEADER_TYPE_EMPTY = 0;
    private static final int HEADER_TYPE_CATEGORY_NAME = 1;

    /**
     * Item view types; there are five of them, which must match getItemViewTypeCount.
     */
    private static final int VIEW_TYPE_ONSALE_MODEL = 0;
    private static final int VIEW_TYPE_NONSALE_MODEL = 1;
    private static final int VIEW_TYPE_DIVIDER = 2;
    private static final int VIEW_TYPE_THICK_DIVIDER = 3;
    private static final int VIEW_TYPE_MORE_MODELS = 4;

    /**
     * Index into both serialCategories and hideNonSaleModels.
     */
    int currentTab;
    /**
     * One flag per tab; true means non-sale subcategories are filtered out of that tab.
     */
    boolean[] hideNonSaleModels;
    private List<SerialCategory> serialCategories;
    private List<SerialSubCategory> currentSerialSubCategories;
    private Set<Integer> pkCarIds = new HashSet<Integer>();

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;

        // Precondition: serialCategories is set and currentTab is within its bounds.
        List<SerialSubCategory> serialSubCategoryList = serialCategories.get(currentTab).getSerialSubCategories();
        if (hideNonSaleModels[currentTab]) {
            List<SerialSubCategory> onSaleSerialCategoryList = new ArrayList<SerialSubCategory>();
            if (serialSubCategoryList != null) {
                for (SerialSubCategory serialSubCategory : serialSubCategoryList) {
                    if (serialSubCategory.isOnSale()) {
                        onSaleSerialCategoryList.add(serialSubCategory);
                    }
                }

                // If every subcategory is on sale, nothing is actually hidden, so the flag is
                // cleared and the trailing section shows a thick divider instead of the "more"
                // button.
                if (onSaleSerialCategoryList.size() == serialSubCategoryList.size()) {
                    hideNonSaleModels[currentTab] = false;
                }
            }

            // With no on-sale subcategories, or a null list, the flag is cleared and the
            // unfiltered list is kept, so the tab never shows only a "more" button; a null list
            // leaves zero sections.
            if (onSaleSerialCategoryList.size() == 0) {
                hideNonSaleModels[currentTab] = false;
            } else {
                serialSubCategoryList = onSaleSerialCategoryList;
            }
        }

        currentSerialSubCategories = serialSubCategoryList;
    }

    public void setSerialCategories(List<SerialCategory> serialCategories) {
        this.serialCategories = serialCategories;
        // Allocating a new array resets all flags, so only tab 0 starts with non-sale models
        // hidden.
        this.hideNonSaleModels = new boolean[serialCategories.size()];
        if (this.hideNonSaleModels.length > 0) {
            this.hideNonSaleModels[0] = true;
        }
    }

    public Set<Integer> getPkCarIds() {
        return pkCarIds;
    }

    /**
     * Copies into the adapter's own set rather than keeping the caller's; null just empties it.
     */
    public void setPkCarIds(Set<Integer> pkCarIds) {
        this.pkCarIds.clear();
        if (pkCarIds != null) {
            this.pkCarIds.addAll(pkCarIds);
        }
    }

    @Override
    public int getSectionCount() {
        // The +1 adds the trailing more/divider section; with no data there are no sections at
        // all.
        return currentSerialSubCategories != null ? currentSerialSubCategories.size() + 1 : 0;
    }

    @Override
    public int getCountForSection(int section) {
        // Models are interleaved with dividers: 3 models give 5 rows (model, divider, model,
        // divider, model), while the trailing section always has 1 row.
        return section == currentSerialSubCategories.size() ? 1 : currentSerialSubCategories.get(section).getModelCount() * 2 - 1;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 2;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return section == currentSerialSubCategories.size() ? HEADER_TYPE_EMPTY : HEADER_TYPE_CATEGORY_NAME;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, final ViewGroup parent) {
        // A recycled view is reused as is; a new one is built only when there is nothing to
        // recycle.
        int viewType = getSectionHeaderViewType(section);
        View view = convertView;
        if (view == null) {
            if (viewType == HEADER_TYPE_EMPTY) {
                view = new View(parent.getContext());
            } else {
                view = new SectionHeaderView(parent.getContext());
            }
        }

        if (viewType == HEADER_TYPE_CATEGORY_NAME) {
            final SerialSubCategory category = currentSerialSubCategories.get(section);
            ((SectionHeaderView) view).getSectionTitle().setText(category.getSubCategoryName());
            // The listener is set on every bind because a recycled header may now belong to
            // another subcategory; only on-sale subcategories log the statistics event.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (category.isOnSale()) {
                        StatisticsUtil.onEvent(parent.getContext(), "车系页点击马力区域");
                    }
                }
            });
        }

        return view;
    }

    @Override
    public int getItemViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int section, int position) {
        // The trailing row shows the "more" button only while this tab's non-sale models are still
        // hidden.
        if (section == currentSerialSubCategories.size()) {
            return hideNonSaleModels[currentTab] ? VIEW_TYPE_MORE_MODELS : VIEW_TYPE_THICK_DIVIDER;
        }

        // Even positions hold models, typed by sale state so on-sale and non-sale views are never
        // recycled into each other.
        if (position % 2 == 0) {
            return getSerialModel(section, position).isOnSale() ? VIEW_TYPE_ONSALE_MODEL : VIEW_TYPE_NONSALE_MODEL;
        }

        return VIEW_TYPE_DIVIDER;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(section, position);
        View view = convertView;
        if (view == null) {
            if (viewType == VIEW_TYPE_ONSALE_MODEL) {
                view = new SerialModelView(parent.getContext());
            } else if (viewType == VIEW_TYPE_NONSALE_MODEL) {
                view = new SerialNonSaleModelView(parent.getContext());
            } else if (viewType == VIEW_TYPE_MORE_MODELS) {
                view = new ViewMoreView(parent.getContext());
                ((ViewMoreView)view).getTitle().setText("查看停售车型");
            } else if (viewType == VIEW_TYPE_THICK_DIVIDER) {
                view = new ThickDividerLine(parent.getContext());
            } else {
                view = new DividerLine(parent.getContext());
                view.setBackgroundResource(R.color.white);
                ((DividerLine) view).setPaddingInDip(15, 0, 15, 0);
            }
        }

        // Binding runs for recycled views too, so the reused view shows the model at this
        // position.
        if (viewType == VIEW_TYPE_ONSALE_MODEL) {
            new SerialModelPresenter((SerialModelView) view).bind(getSerialModel(section, position));
        } else if (viewType == VIEW_TYPE_NONSALE_MODEL) {
            new SerialNonSaleModelPresenter((SerialNonSaleModelView) view).bind(getSerialModel(section, position));
        } else if (viewType == VIEW_TYPE_MORE_MODELS) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag before setCurrentTab makes it keep the full list;
                    // notifyDataSetChanged then redraws with the non-sale subcategories included.
                    hideNonSaleModels[currentTab] = false;
                    setCurrentTab(currentTab);
                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }

    @Override
    public Object getItem(int section, int position) {

        // Trailing and divider rows have no model and return the boxed Integer 0.
        if (section == currentSerialSubCategories.size()) {
            return 0;
        }

        if (position % 2 == 0) {
            return getSerialModel(section, position);
        }

        return 0;
    }

    @Override
    public long getItemId(int section, int position) {
        // Non-model rows all share the hash code of Integer 0, which is 0.
        return getItem(section, position).hashCode();
    }

    private int getRealModelPosition(int position) {
        // Maps a list row to a model index by skipping dividers, e.g. row 4 → model 2.
        return position / 2;
    }

    private SerialModel getSerialModel(int section, int position) {
        SerialModel serialModel = currentSerialSubCategories.get(section)
                .getSerialModel(getRealModelPosition(position));

        // The flag is recomputed on every fetch, so a change to pkCarIds shows up on the next
        // bind.
        serialModel.setInPk(pkCarIds != null && pkCarIds.contains(serialModel.getModelId()));

        return serialModel;
    }

}
