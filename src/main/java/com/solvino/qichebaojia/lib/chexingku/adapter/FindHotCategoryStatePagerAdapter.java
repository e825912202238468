/*
 * Splits a list of labels into pages of four, and HotCategoryPageFragment shows each page as a
 * four-column grid through CategoryGridAdapter. The full label list sits in a static field that is
 * shared by the pager, setHotLabels and every page's click handler. Each page gets its own slice
 * copied into its argument Bundle, so a page can be rebuilt from its arguments. A click sends the
 * whole static list and the clicked label's index to FindLabelResultActivity.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.chexingku.label.FindLabelResultActivity;

import java.util.ArrayList;
import java.util.List;

public class FindHotCategoryStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Static, so the constructor and setHotLabels overwrite it for every adapter instance and
     * every page's click handler.
     */
    static List<LabelEntity> hotLabels;

    public static final int COUNT_PER_PAGE = 4;

    public FindHotCategoryStatePagerAdapter(FragmentManager fm, List<LabelEntity> hotLabels) {
        super(fm);
        FindHotCategoryStatePagerAdapter.hotLabels = hotLabels;
    }

    @Override
    public Fragment getItem(int position) {
        // A page covers indexes from position*4 up to min((position+1)*4, size); with 10 labels,
        // page 2 gets indexes 8 and 9.
        int currTo = (position + 1) * COUNT_PER_PAGE;
        currTo = Math.min(currTo, hotLabels.size());
        List<LabelEntity> labelEntities = hotLabels.subList(position * COUNT_PER_PAGE, currTo);
        // subList is only a view over hotLabels; copying it gives newInstance a real ArrayList
        // that it can cast and put into the Bundle.
        ArrayList<LabelEntity> data = new ArrayList<>();
        data.addAll(labelEntities);
        return HotCategoryPageFragment.newInstance(data, position);
    }

    @Override
    public int getCount() {
        // Rounds up: 10 labels give (10+3)/4 = 3 pages, and 0 labels give 0.
        return (hotLabels.size() + COUNT_PER_PAGE - 1) / COUNT_PER_PAGE;
    }

    public static void setHotLabels(List<LabelEntity> hotLabels) {
        FindHotCategoryStatePagerAdapter.hotLabels = hotLabels;
    }


    public static class HotCategoryPageFragment extends cn.callalin.android.core.config.CallalinFragment {
        List<LabelEntity> labelEntities;

        private GridView gridView;
        private int position;

        public static HotCategoryPageFragment newInstance(List<LabelEntity> data, int position) {
            HotCategoryPageFragment fragment = new HotCategoryPageFragment();
            Bundle args = new Bundle();
            // The cast needs data to be an ArrayList, and LabelEntity must be Parcelable for
            // putParcelableArrayList.
            args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) data);
            args.putInt("position", position);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // Read in onCreate, which runs before onCreateView, where initUi uses these values.
            labelEntities = args.getParcelableArrayList("list");
            position = args.getInt("position");
        }

        private void initUi() {
            // With no labels in the arguments, the grid is left without an adapter.
            if (labelEntities != null) {
                CategoryGridAdapter adapter = new CategoryGridAdapter(getActivity(), labelEntities);

                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is counted within this page's slice, so the lookup uses
                        // labelEntities; the intent sends the label's own getIndex value together
                        // with the full static list.
                        int realPos = position;
                        Intent intent = new Intent(getActivity(), FindLabelResultActivity.class);
                        intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) hotLabels);
                        intent.putExtra("index", labelEntities.get(realPos).getIndex());
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The grid is built in code: 4 columns to match COUNT_PER_PAGE, 8 dp side padding and
            // 4 dp horizontal spacing.
            gridView = new GridView(getActivity());
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(layoutParams);
            gridView.setNumColumns(4);
            gridView.setPadding(DisplayUtils.dip2px(8), 0, DisplayUtils.dip2px(8), 0);
            gridView.setHorizontalSpacing(DisplayUtils.dip2px(4));

            initUi();
            return gridView;
        }

        @Override
        public String getStatName() {
            return "发现-热门类别-page";
        }
    }

    public static class CategoryGridAdapter extends BaseAdapter {

        private List<LabelEntity> list;
        private LayoutInflater inflater;

        public CategoryGridAdapter(Context context, List<LabelEntity> list) {
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public LabelEntity getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No holder is used, so the three child views are looked up again on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bj__find_hotcategory_griditem, null);
            }
            ImageView ivCategory = (ImageView) convertView.findViewById(R.id.ivCategory);
            TextView tvCategoryName = (TextView) convertView.findViewById(R.id.tvCategoryName);
            TextView tvCategoryDes = (TextView) convertView.findViewById(R.id.tvCategoryDes);

            LabelEntity labelEntity = getItem(position);
            if (labelEntity.getImageUrlId() != 0) {
                ImageUtils.getImageLoader().displayImage("drawable://" + labelEntity.getImageUrlId(), ivCategory);
            }
            tvCategoryName.setText(labelEntity.getName());
            tvCategoryDes.setText(labelEntity.getDescription());
            return convertView;
        }
    }


}
