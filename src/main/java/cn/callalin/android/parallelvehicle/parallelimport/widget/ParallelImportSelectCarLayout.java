/*
 * Shows car models grouped into pinned-header sections under an extra list header row meaning all
 * models, and reports taps to an OnCarSelectListener. setData rebuilds the header and a CarAdapter
 * on each call, sums every model's count into the header, and inserts a preselected model when no
 * group holds it. Selection is kept twice: selectedModelId sets the header's look and the
 * adapter's selectedId sets which row is highlighted. Each tap updates both, redraws the rows,
 * refreshes the header, then calls the listener.
 */
package cn.callalin.android.parallelvehicle.parallelimport.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportCarGroup;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParallelImportSelectCarLayout extends FrameLayout {

    private PinnedHeaderListView listView;

    private CarAdapter adapter;
    // a negative id means "all models" is selected
    private long selectedModelId = -100;
    private View headerView;
    private TextView headerNameView;
    private LinearLayout headerInfoLayout;
    private OnCarSelectListener listener;

    public ParallelImportSelectCarLayout(Context context) {
        this(context, null, 0);
    }

    public ParallelImportSelectCarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallelImportSelectCarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnSelectListener(OnCarSelectListener listener) {
        this.listener = listener;
    }

    private void init() {
        listView = (PinnedHeaderListView) LayoutInflater
                .from(getContext())
                .inflate(R.layout.piv__parallel_import_select_car_layout, this)
                .findViewById(R.id.phlv_view);
    }

    public void setData(ModelEntity tempModel, List<ParallelImportCarGroup> newGroups) {
        if (listView != null) {
            // Removing the previous header first keeps a single header row across calls; the
            // header reuses the row layout with its info block and divider hidden.
            listView.removeHeaderView(headerView);
            headerView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.piv__parallel_import_select_car_item, listView, false);
            headerNameView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_car_item_name);
            headerInfoLayout = (LinearLayout) headerView.findViewById(R.id.ll_parallel_import_select_car_item_info);
            TextView headerCountView = (TextView) headerView.findViewById(R.id.tv_parallel_import_select_car_item_count);
            View dividerView = headerView.findViewById(R.id.view_select_serial_car_divider);

            headerNameView.setText("全部车型");
            headerInfoLayout.setVisibility(View.GONE);

            int total = 0;
            boolean isTempSelected = false;
            ParallelImportCarGroup tempModelGroup = null;
            if (newGroups != null) {
                for (ParallelImportCarGroup carGroup : newGroups) {
                    // Null groups are skipped here, and the adapter shows them as empty sections.
                    if (carGroup == null) {
                        continue;
                    }
                    // The last group whose id matches tempModel's group id is kept, so a missing
                    // model can join that group instead of a new one.
                    if (tempModel != null && tempModel.groupId == carGroup.groupId) {
                        tempModelGroup = carGroup;
                    }
                    List<ModelEntity> modelEntityList = carGroup.modelList;
                    if (modelEntityList != null) {
                        for (ModelEntity modelEntity : modelEntityList) {
                            if (modelEntity != null) {
                                // Null models add nothing; e.g. counts 3, 0 and 8 across two
                                // groups show '11 条' in the header.
                                total += modelEntity.priceCount;
                            }
                            if (tempModel != null && modelEntity != null && modelEntity.id == tempModel.id) {
                                isTempSelected = true;
                            }
                        }
                    }
                }
            }

            // a model missing from the list is inserted at the top of its group with no entries
            if (tempModel != null && !isTempSelected) {
                tempModel.priceCount = 0;
                // With no matching group, a new group built from tempModel's group id and name,
                // holding only this model, goes in front of all others; this adds to the caller's
                // list, so newGroups must be non-null and accept add.
                if (tempModelGroup == null) {
                    tempModelGroup = new ParallelImportCarGroup();
                    tempModelGroup.groupId = tempModel.groupId;
                    tempModelGroup.groupName = tempModel.groupName;
                    tempModelGroup.modelList = new ArrayList<>();
                    tempModelGroup.modelList.add(tempModel);
                    newGroups.add(0, tempModelGroup);
                } else {
                    if (tempModelGroup.modelList == null) {
                        tempModelGroup.modelList = new ArrayList<>();
                    }
                    // A null model list is replaced by a new one first, so the insert at index 0
                    // can proceed.
                    tempModelGroup.modelList.add(0, tempModel);
                }
            }

            headerCountView.setText((total + " 条"));
            dividerView.setVisibility(View.GONE);
            // The header's look comes from selectedModelId, which only taps change, so it reflects
            // the last tap rather than tempModel.
            updateHeaderState();
            listView.addHeaderView(headerView);

            adapter = new CarAdapter(getContext(), newGroups);
            if (tempModel != null) {
                // Rows highlight tempModel's id even though selectedModelId is left as it was.
                adapter.setSelectedId(tempModel.id);
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new PinnedHeaderListView.SectionClickListener() {
                @Override
                public void onHeaderClick(AdapterView<?> parent, View view, int rawPosition, long id) {
                    // The list's header row (position 0) is the "all models" choice. It resets the
                    // id to the negative marker so both header and adapter show no model selected.
                    // Nothing happens without a listener.
                    if (rawPosition == 0) {
                        if (listener != null) {
                            selectedModelId = -100;
                            adapter.setSelectedId(selectedModelId);
                            adapter.notifyDataSetChanged();

                            updateHeaderState();
                            listener.onAllModelsSelected();
                        }
                    }
                }

                // Item taps arrive as section and position; the model is looked up through the
                // adapter, and a null model or missing listener means nothing happens.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int section, int position, int rawPosition, long id) {
                    ModelEntity model = adapter != null ? adapter.getModel(section, position) : null;
                    if (listener != null && model != null) {
                        selectedModelId = model.id;
                        adapter.setSelectedId(selectedModelId);
                        adapter.notifyDataSetChanged();

                        updateHeaderState();
                        listener.onModelSelected(model);
                    }
                }

                @Override
                public void onSectionItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                }
            });
        }
    }

    private void updateHeaderState() {
        // Any negative id, such as the initial -100, gives the header the red look with the check
        // icon; zero or positive ids show the normal color with no icon.
        if (selectedModelId < 0) {
            headerNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__red));
            headerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
        } else {
            headerNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.piv__main_text_icon_color));
            headerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Sectioned adapter where each group is a section titled by its name and each model is a row.
     * It keeps the caller's list by reference, so it sees the list as setData left it.
     */
    static class CarAdapter extends SectionedBaseAdapter {

        Context context;
        List<ParallelImportCarGroup> data;
        /**
         * Id of the highlighted row, compared with each model's id in getItemView and changed only
         * through setSelectedId.
         */
        long selectedId;

        public CarAdapter(Context context, List<ParallelImportCarGroup> data) {
            this.context = context;
            this.data = data;
        }

        public void setSelectedId(long selectedId) {
            this.selectedId = selectedId;
        }

        @Override
        public Object getItem(int sectionPosition, int itemPosition) {
            return getModel(sectionPosition, itemPosition);
        }

        /**
         * Indexes straight into the group list and then the group's model list; indices must lie
         * within getSectionCount and getCountForSection.
         */
        public ModelEntity getModel(int sectionPosition, int itemPosition) {
            return data.get(sectionPosition).modelList.get(itemPosition);
        }

        @Override
        public long getItemId(int sectionPosition, int itemPosition) {
            ModelEntity model = getModel(sectionPosition, itemPosition);
            // A null model yields id 0.
            return model != null ? model.id : 0;
        }

        @Override
        public int getSectionCount() {
            return ImageCountUtils.sizeOf(data);
        }

        @Override
        public int getCountForSection(int sectionPosition) {
            ParallelImportCarGroup carGroup = data.get(sectionPosition);
            // A null group is shown as an empty section.
            return carGroup != null ? ImageCountUtils.sizeOf(carGroup.modelList) : 0;
        }

        @Override
        public View getItemView(int sectionPosition, int itemPosition, View convertView, ViewGroup parent) {
            // Row views are reused through their tag: a view and its holder are inflated only when
            // convertView is null, otherwise the stored holder is read back.
            CarItemHolder holder = null;
            if (convertView == null) {
                holder = new CarItemHolder();
                convertView = LayoutInflater
                        .from(context)
                        .inflate(R.layout.piv__parallel_import_select_car_item, parent, false);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_parallel_import_select_car_item_name);
                holder.countView = (TextView) convertView.findViewById(R.id.tv_parallel_import_select_car_item_count);
                holder.specView = (TextView) convertView.findViewById(R.id.tv_parallel_import_select_car_item_type);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_parallel_import_select_car_item_price);
                holder.dividerView = convertView.findViewById(R.id.view_select_serial_car_divider);
                convertView.setTag(holder);
            } else {
                holder = (CarItemHolder) convertView.getTag();
            }

            ModelEntity model = getModel(sectionPosition, itemPosition);
            if (model != null) {
                // Name and year form the title, e.g. name 'X' with year 2018 shows 'X 2018款'; the
                // count shows as 'N 条' and the price as ImageCountUtils.formatPrice of the minimum
                // price followed by '起'.
                holder.tvName.setText(model.name + " " + model.year + "款");
                holder.countView.setText(model.priceCount + " 条");
                // The spec view is hidden when empty and made visible again when there is a spec,
                // since a reused row may carry either state.
                if (TextUtils.isEmpty(model.spec)) {
                    holder.specView.setVisibility(View.GONE);
                } else {
                    holder.specView.setVisibility(View.VISIBLE);
                    holder.specView.setText(model.spec);
                }
                holder.priceView.setText(ImageCountUtils.formatPrice(model.minPrice) + "起");

                if (selectedId == model.id) {
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.piv__red));
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.piv__xuanzhonggou, 0);
                } else {
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.piv__main_text_icon_color));
                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // A null model blanks every field and resets the highlight, so a reused row shows
                // nothing left over.
                holder.tvName.setText("");
                holder.countView.setText("");
                holder.specView.setVisibility(View.GONE);
                holder.priceView.setText("");
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.piv__main_text_icon_color));
                holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The divider is hidden only under a section's last row; e.g. with 3 models only
            // position 2 has none.
            holder.dividerView.setVisibility(itemPosition == getCountForSection(sectionPosition) - 1 ? View.GONE : View.VISIBLE);
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int sectionPosition, View convertView, ViewGroup parent) {
            SectionHeaderHolder holder = null;
            if (convertView == null) {
                holder = new SectionHeaderHolder();
                convertView = LayoutInflater
                        .from(context)
                        .inflate(R.layout.piv__parallel_import_select_car_section_header_item, parent, false);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_parallel_import_select_car_section_header_title);
                convertView.setTag(holder);
            } else {
                holder = (SectionHeaderHolder) convertView.getTag();
            }

            // A null group gets an empty title.
            ParallelImportCarGroup carGroup = data.get(sectionPosition);
            holder.tvTitle.setText(carGroup != null ? carGroup.groupName : "");
            return convertView;
        }

        private static class CarItemHolder {
            TextView tvName;
            TextView countView;
            TextView specView;
            TextView priceView;
            View dividerView;
        }

        private static class SectionHeaderHolder {
            TextView tvTitle;
        }
    }

    /**
     * Tap callbacks: onModelSelected receives the tapped model and onAllModelsSelected is called
     * for the header row.
     */
    public interface OnCarSelectListener {

        void onModelSelected(ModelEntity model);

        void onAllModelsSelected();
    }

}
