/*
 * Shows car series grouped by personality. A side indicator lists one entry per group and a list
 * shows the chosen group's labeled series under a header with its icon and description.
 * onStartLoading asks PersonalityDataService for the data, and LoadDataCallback passes a non-empty
 * result to bindData. bindData stores it, builds per-group indicator colors, picks the starting
 * group from initId and calls bindCarData. Later indicator taps call bindCarData with the item at
 * the tapped index. initViews must run before initListeners and initData, which use the views it
 * assigns.
 */
package cn.callalin.bitauto.personality;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.StaticData;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.SearchByPersonalityItem;
import cn.callalin.bitauto.data.SearchByPersonalityResult;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.personality.adapter.PersonalityListAdapter;
import cn.callalin.bitauto.personality.dataservice.PersonalityDataService;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.view.SideIndicator;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性选车Fragment
 */
public class PersonalityFragment extends BitautoBaseFragment {

    /**
     * Must equal the "init_id" key that PersonalityActivity puts in its intents.
     */
    public static final String EXTRA_INIT_ID = "init_id";

    private View headerView;
    private TextView personalityDesTextView;
    private ImageView personalityIconView;
    private SideIndicator indicator;
    private PinnedHeaderListView listView;
    /**
     * 0 means no preselection, and bindData only searches for a matching group when this is above
     * 0.
     */
    private int initId = 0;

    PersonalityListAdapter adapter;
    /**
     * Set in bindData and read by the indicator listener, which indexes its item list by the
     * tapped position.
     */
    SearchByPersonalityResult searchByPersonalityResult;

    public static PersonalityFragment newInstance(int initId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INIT_ID, initId);
        return newInstance(bundle);
    }

    public static PersonalityFragment newInstance(Bundle bundle) {
        PersonalityFragment personalityFragment = new PersonalityFragment();
        personalityFragment.setArguments(bundle);
        return personalityFragment;
    }

    @Override
    protected void onStartLoading() {
        // The fragment is passed both as the callback's owner and as its LoadViewSource.
        new PersonalityDataService().loadPersonalityData(new LoadDataCallback(this, this));
    }

    @Override
    public void initViews() {
        indicator = findCastedViewById(R.id.indicator);
        listView = findCastedViewById(R.id.list_view);
        listView.setPinHeaders(false);

        // Inflated with no parent, then added as the list's first row in initData, which is why
        // item clicks are offset by 1.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__personality_list_header, null);
        personalityIconView = (ImageView) headerView.findViewById(R.id.personality_icon_view);
        personalityDesTextView = (TextView) headerView.findViewById(R.id.personality_des_text_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        indicator.setOnItemSelectedListener(new SideIndicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                StatisticsUserBehaviorUtils.onEvent(PersonalityFragment.this, "点击族群");
                // Indicator entries were added in item-list order in bindData, so the tapped index
                // addresses the same group.
                bindCarData(searchByPersonalityResult.getItemList().get(index));
            }
        });

        // Pauses image loading while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));
        // 列表带一个header，点击位置需偏移1
        onItemClickListener.setPositionOffset(1);
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void initData() {
        Constant.getInstance().setFirstEntrance(FirstEntrance.PERSONALITY);
        adapter = new PersonalityListAdapter(getActivity());
        // The header is added before the adapter is set, so it sits above all adapter rows.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__personality_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        // Keeps the current value (0) when the bundle lacks the key.
        initId = bundle.getInt(EXTRA_INIT_ID, initId);
    }

    /**
     * Static nested class, so it holds no implicit reference to the fragment, and it reaches the
     * fragment through get().
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<PersonalityFragment, SearchByPersonalityResult> {

        public LoadDataCallback(PersonalityFragment fragment, LoadViewSource loadViewSource) {
            super(fragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(SearchByPersonalityResult searchByPersonalityResult) {
            get().bindData(searchByPersonalityResult);
        }

        @Override
        protected boolean isDataEmpty(SearchByPersonalityResult searchByPersonalityResult) {
            // A null result or an empty item list counts as empty; bindData relies on at least one
            // item because it reads get(0).
            return searchByPersonalityResult == null || CollectionUtils.isEmpty(searchByPersonalityResult.getItemList());
        }

    }


    private void bindData(SearchByPersonalityResult searchByPersonalityResult) {
        this.searchByPersonalityResult = searchByPersonalityResult;

        List<SelectItem> selectItems = new ArrayList<SelectItem>();
        List<StateListDrawable> indicatorBackgrounds = new ArrayList<StateListDrawable>();
        List<ColorStateList> indicatorForegrounds = new ArrayList<ColorStateList>();

        for (SearchByPersonalityItem item : searchByPersonalityResult.getItemList()) {
            // Each group becomes an indicator entry with its name and its id as a string.
            selectItems.add(new SelectItem(item.getName(), item.getId() + ""));

            // Color resources are looked up by name, e.g. id 3 resolves to
            // "bitauto__personality_main_color_3". An item id with no matching color resource
            // falls back to black60.
            int bgId = getResources().getIdentifier("bitauto__personality_main_color_" + item.getId(),
                    "color", getActivity().getPackageName());
            // getIdentifier returns 0 when no resource has that name.
            if (bgId <= 0) {
                bgId = R.color.bitauto__black60;
            }
            StateListDrawable stateListDrawable = new StateListDrawable();


            ColorDrawable colorDrawable1 = new ColorDrawable(getResources().getColor(bgId));
            ColorDrawable colorDrawable2 = new ColorDrawable(getResources().getColor(android.R.color.transparent));
            // StateListDrawable uses the first matching entry. An unselected, unfocused, unpressed
            // entry gets transparent, and a selected one fails this entry and gets the group color
            // from the next entry. A focused but unselected entry matches neither.
            stateListDrawable.addState(new int[]{-android.R.attr.state_selected, -android.R.attr.state_focused, -android.R.attr.state_pressed}, colorDrawable2);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, colorDrawable1);
            indicatorBackgrounds.add(stateListDrawable);


            // The selected state maps to the group color, and the empty state set matches
            // everything else, giving black60. The empty set must come last or it would win for
            // every state.
            int[] colors = new int[]{getResources().getColor(bgId), getResources().getColor(R.color.bitauto__black60)};
            int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
            indicatorForegrounds.add(new ColorStateList(states, colors));
        }

        // All three lists were filled in the same loop, so index i refers to the same group in
        // each.
        indicator.setItemIndicatorBackgrounds(indicatorBackgrounds);
        indicator.setItemTextColors(indicatorForegrounds);
        indicator.setSelectItems(selectItems);


        // Defaults to the first group at index 0.
        SearchByPersonalityItem searchByPersonalityItem = searchByPersonalityResult.getItemList().get(0);
        int index = 0;
        // For example, an initId of 3 held by the item at position 2 selects index 2. When no item
        // matches, the first group stays selected.
        if (initId > 0) {
            for (int i = 0, size = searchByPersonalityResult.getItemList().size(); i < size; i++) {
                SearchByPersonalityItem item = searchByPersonalityResult.getItemList().get(i);
                if (item.getId() == initId) {
                    searchByPersonalityItem = item;
                    index = i;
                    break;
                }
            }
        }

        // Index 0 skips the call and leaves the indicator's selection untouched.
        if (index > 0) {
            indicator.setCurrentSelectedIndex(index);
        }

        bindCarData(searchByPersonalityItem);
    }

    final void bindCarData(SearchByPersonalityItem searchByPersonalityItem) {

        // Only groups with an entry in StaticData.personalityIcon update the header and list. For
        // any other id the previous group's content stays shown.
        if (StaticData.personalityIcon.containsKey(searchByPersonalityItem.getId())) {
            personalityIconView.setImageResource(StaticData.personalityIcon.get(searchByPersonalityItem.getId()));

            // Uses the same name pattern as the indicator colors in bindData, so the description
            // text matches the group's indicator color.
            int mainColorId = getResources().getIdentifier("bitauto__personality_main_color_" + searchByPersonalityItem.getId(),
                    "color", getActivity().getPackageName());
            personalityDesTextView.setTextColor(getResources().getColor(mainColorId));

            personalityDesTextView.setText(searchByPersonalityItem.getDescription());

            int bgId = getResources().getIdentifier("bitauto__personality_header_bg_" + searchByPersonalityItem.getId(),
                    "drawable", getActivity().getPackageName());
            // Groups without their own header drawable use the header background of group 1.
            if (bgId <= 0) {
                bgId = R.drawable.bitauto__personality_header_bg_1;
            }
            headerView.findViewById(R.id.header_content_view).setBackgroundResource(bgId);

            // Replaces the list rows with this group's labels, then refreshes and scrolls back to
            // the first row, the header.
            adapter.setData(searchByPersonalityItem.getLabels());

            adapter.notifyDataSetChanged();
            listView.setSelection(0);
        }

    }


    PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long l) {

            // Clicks are ignored before the adapter exists or when section or position is
            // negative.
            if (adapter != null && section > -1 && position > -1) {
                SerialEntity serial = adapter.getItem(section, position);

                // Logs the series click before opening the series page for the same csID, passing
                // false as the third argument.
                StatisticsUserBehaviorUtils.onEventClickSeries(PersonalityFragment.this, serial.getCsID());

                getActivity().startActivity(SerialActivity.newIntent(getActivity(), serial.getCsID(), false));
            }
        }
    };

    @Override
    public String getStatName() {
        return "标签选车页";
    }
}
