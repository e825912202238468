/*
 * Shows a timeline of newly launched cars: a pinned-header list on one side groups launch months
 * under year headers, and a vertical pager shows one page per time entry. onCreate binds the
 * views, then loadTimeLineData fetches the entries asynchronously. On success, loadDataUi groups
 * them into yearMonthList and initDataRequest attaches the pager adapter. The two views stay in
 * step both ways: tapping a month row moves the pager, and a page change highlights and scrolls to
 * its month. timeList (flat, page order) and yearMonthList (grouped) are the shared state, and
 * both are built from the same year and month strings.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetRecentlyDateNewCarSerialsApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.FindNewCarTimeEntity;
import com.solvino.qichebaojia.lib.chexingku.adapter.CxFindNewCarStatePagerAdapter;
import com.solvino.qichebaojia.lib.chexingku.data.FindYearEntity;
import com.solvino.qichebaojia.lib.chexingku.label.FindYearMonthAdapter;
import com.solvino.qichebaojia.lib.serials.view.VerticalViewPager;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CxFindNewCarActivity extends CallalinActivity {

    private ImageView iBtnBack;
    private TextView tvTitle;

    /**
     * The three message layouts are always passed together to the Utils state helpers for loading,
     * no data, net error and cleared states.
     */
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    VerticalViewPager verticalViewPager;

    PinnedHeaderListView timeLineListView;

    //上市年份和月份
    List<FindYearEntity> yearMonthList;
    /**
     * Wraps the same list instance that loadDataUi fills, so adding groups and calling
     * notifyDataSetChanged is enough to refresh the list.
     */
    FindYearMonthAdapter findYearMonthAdapter;

    //时间廊
    List<FindNewCarTimeEntity> timeList;

    private CxFindNewCarStatePagerAdapter viewPagerAdapter;

    @Override
    public String getStatName() {
        return "上市新车";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. initViews must run before
        // loading, because the load uses the message layouts, yearMonthList and the adapter that
        // it creates.
        setContentView(R.layout.bj__cxk_find_new);

        //初始化UI
        initViews();

        //加载左侧table的数据
        loadTimeLineData();

    }

    /**
     * Groups consecutive entries by year, so order matters. For example,
     * (2016,11),(2016,12),(2017,1) gives 2016[11,12] and 2017[1]. A year that recurs after another
     * year starts a second group with the same name.
     */
    final void loadDataUi(final List<FindNewCarTimeEntity> data) {
        // On null or empty input, timeList keeps its old value and no pager adapter is created.
        if (data == null || data.size() == 0) {
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            return;
        }
        timeList = data;
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        FindYearEntity tmpFindYearEntity = null;
        for (int i = 0, size = data.size(); i < size; i++) {
            FindNewCarTimeEntity tmpFindNewCarTimeEntity = data.get(i);
            // The first entry always opens a group, even if its year is empty, so
            // tmpFindYearEntity is non-null on every later pass.
            if (i == 0) {
                tmpFindYearEntity = new FindYearEntity(tmpFindNewCarTimeEntity.getYear());
                yearMonthList.add(tmpFindYearEntity);
            } else {
                // An entry with an empty year does not open a group; its month is appended to the
                // current year's group.
                if (!TextUtils.isEmpty(tmpFindNewCarTimeEntity.getYear())
                        && !tmpFindNewCarTimeEntity.getYear().equals(tmpFindYearEntity.getYear())) {
                    tmpFindYearEntity = new FindYearEntity(tmpFindNewCarTimeEntity.getYear());
                    yearMonthList.add(tmpFindYearEntity);
                }
            }
            tmpFindYearEntity.getMonths().add(new FindYearEntity.Month(tmpFindNewCarTimeEntity.getMonth()));
        }
        findYearMonthAdapter.notifyDataSetChanged();

        //加载右侧的数据
        initDataRequest();
    }

    /**
     * 加载时间轴数据
     */
    final void loadTimeLineData() {
        // Every attempt, including a retry from the error view, shows the loading state first.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        // request() performs the API call, and its result goes to onApiSuccess, onNetError or
        // onFailLoaded.
        ApiExecutor.execute(new McbdBaseApiContext<CxFindNewCarActivity, PageModel<FindNewCarTimeEntity>>(this){

            @Override
            public PageModel<FindNewCarTimeEntity> request() throws Exception {
                return new CarBasicGetRecentlyDateNewCarSerialsApi().request();
            }

            @Override
            public void onApiSuccess(PageModel<FindNewCarTimeEntity> data) {
                // If getData() returns null, loadDataUi shows the no-data state.
                CxFindNewCarActivity.this.loadDataUi(data.getData());
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // The retry listener reruns the whole load, including the loading state.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CxFindNewCarActivity.this.loadTimeLineData();
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                super.onFailLoaded(errorCode, message);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CxFindNewCarActivity.this.loadTimeLineData();
                    }
                });
            }
        });

    }

    private void initDataRequest() {
        // Highlights the first month before the pager exists, matching pager page 0.
        findYearMonthAdapter.setSelection(0, 0);
        if (timeList != null) {
            // Pages map one-to-one to timeList indexes, which getViewPagerIndex and onPageSelected
            // both rely on.
            viewPagerAdapter = new CxFindNewCarStatePagerAdapter(getSupportFragmentManager(), timeList);
            verticalViewPager.setAdapter(viewPagerAdapter);
        }
    }


    /**
     * 根据左侧栏的时间(年、月)，找到相应的索引
     */
    final int getViewPagerIndex(String year, String month) {
        // Linear scan that returns the first matching entry. With [(2016,11),(2016,12),(2017,1)],
        // ("2016","12") gives 1, and an unmatched pair falls back to page 0.
        int size = timeList.size();
        for (int i = 0; i < size; i++) {
            FindNewCarTimeEntity tmp = timeList.get(i);
            if (year.equals(tmp.getYear())
                    && month.equals(tmp.getMonth())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns {group index, month index within the group} for the left list. It uses the same year
     * and month strings that built yearMonthList.
     */
    // Row of the timeline list for a month: each year before it has its header row and its months.
    private int listPosition(int section, int position) {
        // For sections 2016 with 2 months and 2017 with 1: rows are 0 header, 1 Nov, 2 Dec, 3
        // header, 4 Jan. So (1,0) gives 0+1+(2+1)=4.
        int row = position + 1;
        for (int i = 0; i < section; i++) {
            row += findYearMonthAdapter.getCountForSection(i) + 1;
        }
        return row;
    }

    /**
     * Returns {0,0} when nothing matches. The break leaves only the inner loop, so later years are
     * still scanned and a later identical year/month overwrites the result.
     */
    final int[] getPinnedHeaderIndex(String year, String month) {
        int size = yearMonthList.size();
        int[] dim = new int[2];
        for (int i = 0; i < size; i++) {
            FindYearEntity tmpFindYearEntity = yearMonthList.get(i);
            int tmpSize = tmpFindYearEntity.getMonths().size();
            for (int j = 0; j < tmpSize; j++) {
                FindYearEntity.Month tmpMonth = tmpFindYearEntity.getMonths().get(j);
                if (year.equals(tmpFindYearEntity.getYear())
                        && month.equals(tmpMonth.getMonth())) {
                    dim[0] = i;
                    dim[1] = j;
                    break;
                }
            }
        }
        return dim;
    }

    private void initViews() {
        iBtnBack = (ImageView) findViewById(R.id.ibtnBack);
        iBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvActionBarTitle);
        tvTitle.setText("上市新车");

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);

        verticalViewPager = (VerticalViewPager) findViewById(R.id.content);

        // Created empty here and handed to the adapter; loadDataUi only appends to it.
        yearMonthList = new ArrayList<>();
        timeLineListView = (PinnedHeaderListView) findViewById(R.id.timeLineList);
        findYearMonthAdapter = new FindYearMonthAdapter(yearMonthList, this);
        timeLineListView.setAdapter(findYearMonthAdapter);
        timeLineListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                if (yearMonthList != null) {
                    // section and position index yearMonthList directly, so they must come from
                    // the same grouping the adapter displays.
                    String year = yearMonthList.get(section).year;
                    String month = yearMonthList.get(section).getMonths().get(position).month;
                    // This handler moves the pager but does not update the adapter's highlight
                    // itself.
                    int index = getViewPagerIndex(year, month);
                    verticalViewPager.setCurrentItem(index);
                    // setSelection needs a flat row index, so header rows are counted in through
                    // listPosition.
                    timeLineListView.setSelection(listPosition(section, position));
                }
            }
        });

        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //同步时间轴listView的选中项
                int index = position % timeList.size();
                FindNewCarTimeEntity timeEntity = timeList.get(index);
                // Reverse of the click path: a page's year and month are mapped back to the group
                // and month index in the list.
                int[] secIndexs = getPinnedHeaderIndex(timeEntity.getYear(), timeEntity.getMonth());
                findYearMonthAdapter.setSelection(secIndexs[0], secIndexs[1]);
                timeLineListView.setSelection(listPosition(secIndexs[0], secIndexs[1]));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
