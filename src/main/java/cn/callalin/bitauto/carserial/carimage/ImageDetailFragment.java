/*
 * Shows a full-screen pager of car images for a serial, model and group, starting at an absolute
 * image index, and loads pages from ImageDataService on demand. onStartLoading asks
 * getFirstLoadCursor for an offset, and the first response goes through LoadImageListCallback to
 * bindData. bindData builds the adapter and maps currentIndex to a pager position. Each page
 * change updates currentIndex and the counter, then calls loadNextBatchDataIfNeed. Near a page
 * edge that method fetches the neighbouring page, and bindNextData appends or prepends it. When
 * limit is positive, one batch of limit images is loaded and nothing more is fetched.
 */
package cn.callalin.bitauto.carserial.carimage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.widget.PhotoViewPager;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.carimage.adapter.ImageDetailPagerAdapter;
import cn.callalin.bitauto.carserial.carimage.dataservice.ImageDataService;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.ImageEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailFragment extends BitautoBaseFragment {
    public static final String EXTRA_CURRENT_INDEX = "current_index";
    public static final String EXTRA_LIMIT = "limit";
    public static final String EXTRA_GROUP_ID = "group_id";
    /**
     * Server page size when there is no limit; follow-up cursors are always computed as multiples
     * of this value.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Distance from a page edge that triggers a fetch: with 50 per page, page 2 (indices 50..99)
     * fetches backward at index 55 or below and forward at index 95 or above.
     */
    private static final int LOAD_NEXT_OFFSET = 5;
    int limit = 0; // 为0时，表示没有限制。
    int serialId;
    int modelId;
    private int groupId;
    int currentIndex;// 从0开始，与Position一致，下同
    /**
     * Pager positions inside the adapter's list, as opposed to currentIndex, which is the absolute
     * image index; the difference between the two is applied to currentIndex on each selection.
     */
    int currentPosition;
    int oldPosition;
    ImageDetailPagerAdapter adapter;
    TextView consTextView;
    /**
     * Taken from the first response only; it caps forward fetching in loadNextBatchDataIfNeed.
     */
    private int pageCount;
    private int pageSize = PAGE_SIZE;
    private int currentPage = 1;
    /**
     * 1-based page numbers already covering the adapter's data, so the same page is never
     * requested twice after it binds.
     */
    private List<Integer> loadedPages = new ArrayList<>();
    /**
     * True between a follow-up request's onStarted and onFinished, which keeps overlapping fetches
     * from starting.
     */
    private boolean loadingNextBatchData = false;
    /**
     * Set only by getFirstLoadCursor: the starting image sits on the first or last slot of its
     * page, so the first request also covers the page before or after it.
     */
    private boolean isInPageStart = false;
    private boolean isInPageEnd = false;
    private TextView getPriceView;
    private PhotoViewPager viewPager;
    private TextView linkView;
    /**
     * Total image count reported by the first response, shown in the counter when limit is 0.
     */
    int total;


    /**
     * Stores the arguments under the same keys that initExtras reads back.
     */
    public static ImageDetailFragment newInstance(int serialId, int modelId, int groupId, int currentIndex, int limit) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serial_id", serialId);
        bundle.putInt("model_id", modelId);
        bundle.putInt("group_id", groupId);
        bundle.putInt(EXTRA_CURRENT_INDEX, currentIndex);
        bundle.putInt(EXTRA_LIMIT, limit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onStartLoading() {
        int offset = getFirstLoadCursor();
        // When the start sits on a page edge, two pages are requested in one call: for example,
        // index 50 gives offset 0 and 100 items.
        new ImageDataService().loadImageList(serialId, modelId, groupId, offset, isInPageStart || isInPageEnd ? pageSize * 2 : pageSize, new LoadImageListCallback(this, this));
    }

    @Override
    public void initViews() {
        viewPager = findCastedViewById(R.id.view_pager);
        linkView = findCastedViewById(R.id.link_view);
        consTextView = findCastedViewById(R.id.cons_text_view);
        getPriceView = findCastedViewById(R.id.get_price_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        linkView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Does nothing if the adapter has no entry for the current pager item.
                ImageEntity imageEntity = adapter.getItemData(viewPager.getCurrentItem());
                if (null != imageEntity) {
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("图片大图-点击查看原图"));
                    StatisticsUserBehaviorUtils.onEvent(ImageDetailFragment.this, "点击查看原图");

                    Intent intent = new Intent(getActivity(), HTML5WebView2.class);
                    intent.putExtra("baseURL", imageEntity.getLink());
                    intent.putExtra("defaultTitle", "原图");
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", true);
                    startActivity(intent);
                }
            }
        });

        getPriceView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("图片大图-点击询最低价"));
                // A positive modelId opens a model-level GET_PRICE inquiry; otherwise a
                // serial-level GET_PRICE_SERIAL inquiry is opened with model 0, although the
                // statistics event still reports GET_PRICE.
                if (modelId > 0 ) {
                    StatisticsUserBehaviorUtils.onEventClickInquiry(ImageDetailFragment.this, "点击免费询价", OrderType.GET_PRICE, serialId, modelId);
                    Intent intent = InquiryActivity.newIntent(getActivity(), OrderType.GET_PRICE, serialId, modelId, false, OrderEntrance.CarImageDetail, false);
                    getActivity().startActivity(intent);
                } else {
                    StatisticsUserBehaviorUtils.onEventClickInquiry(ImageDetailFragment.this, "点击免费询价", OrderType.GET_PRICE, serialId, 0);
                    Intent intent = InquiryActivity.newIntent(getActivity(), OrderType.GET_PRICE_SERIAL, serialId, 0, false, OrderEntrance.CarImageDetail, false);
                    getActivity().startActivity(intent);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                oldPosition = currentPosition;
                currentPosition = position;
                // Adding the position delta keeps currentIndex absolute; moving from position 50
                // to 51 advances index 50 to 51 whatever offset the adapter started at.
                currentIndex += currentPosition - oldPosition;
                consTextView.setText((currentIndex + 1) + " / " + (limit > 0 ? limit : total));

                loadNextBatchDataIfNeed();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() {
        // With a limit, the one request fetches exactly limit items; otherwise a normal page of
        // PAGE_SIZE items is used.
        if (limit <= 0) {
            this.pageSize = PAGE_SIZE;
        } else {
            this.pageSize = limit;
        }
    }

    /**
     * Finds the 1-based page holding currentIndex, records it (and any edge neighbour) in
     * loadedPages, and returns the starting cursor. Index 99 on 50-item pages lands on page 2's
     * last slot, so pages 2 and 3 are recorded and the offset is 50. When limit is positive,
     * nothing is recorded and 0 is returned.
     */
    private int getFirstLoadCursor() {
        int offset = 0;
        if (limit <= 0) {
            boolean found = false;
            int page = 0;
            while (offset == 0 || !found) {
                page ++;
                int pageStartIndex = (page - 1) * pageSize;
                int pageEndIndex = page * pageSize;
                if (currentIndex >= pageStartIndex && currentIndex < pageEndIndex) {
                    // Index 0 is excluded from both edge cases, so the very first image never
                    // triggers an extra page.
                    if (currentIndex > 0 && currentIndex == pageStartIndex) {
                        isInPageStart = true;
                    }
                    if (currentIndex > 0 && currentIndex == pageEndIndex - 1) {
                        isInPageEnd = true;
                    }
                    found = true;
                    currentPage = page;
                    loadedPages.add(currentPage);
                    if (isInPageStart) {
                        loadedPages.add(currentPage - 1);
                    }
                    if (isInPageEnd) {
                        loadedPages.add(currentPage + 1);
                    }
                    // Stepping back one extra page when isInPageStart includes the previous page:
                    // index 50 is on page 2, so the offset is (2-2)*50 = 0.
                    offset = (page - (isInPageStart ? 2 : 1)) * PAGE_SIZE;
                    break;
                }
            }
        }
        return offset;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__car_image_detail_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        serialId = bundle.getInt("serial_id");
        modelId = bundle.getInt("model_id");
        groupId = bundle.getInt("group_id");
        currentIndex = bundle.getInt(EXTRA_CURRENT_INDEX);
        // Falls back to 0 (no limit) when the argument is absent.
        limit = bundle.getInt(EXTRA_LIMIT, limit);
    }

    /**
     * Forwards only a successful, non-empty first batch to bindData; the fragment also serves as
     * the load-view source.
     */
    private static class LoadImageListCallback extends LoadViewDataServiceContextCallback<ImageDetailFragment, CursorModel<ImageEntity>> {
        public LoadImageListCallback(ImageDetailFragment fragment, LoadViewSource source) {
            super(fragment, source);
        }

        @Override
        public void onSuccessHasData(CursorModel<ImageEntity> data) {
            get().bindData(data);
        }
    }

    /**
     * Returns the 1-based page containing currentIndex, for example 3 for index 120 with pageSize
     * 50. The loop ends only if currentIndex is non-negative and pageSize is positive.
     */
    private int getCurrentPageByCurrentIndex() {
        boolean found = false;
        int page = 0;
        while (!found) {
            page ++;
            int pageStartIndex = (page - 1) * pageSize;
            int pageEndIndex = page * pageSize;
            if (currentIndex >= pageStartIndex && currentIndex < pageEndIndex) {
                found = true;
                break;
            }
        }
        return page;
    }

    /**
     * Converts currentIndex into a position in the first batch: index 120 with pageSize 50 gives
     * 20, and index 50 with isInPageStart gives 0 + 50 = 50, because the previous page's items
     * come first.
     */
    private int findCurrentPositionByCurrentIndex() {
        int currentPosition = 0;
        boolean found = false;
        int page = 0;
        while (!found) {
            page ++;
            int pageStartIndex = (page - 1) * pageSize;
            int pageEndIndex = page * pageSize;
            if (currentIndex >= pageStartIndex && currentIndex < pageEndIndex) {
                found = true;
                currentPosition = currentIndex - pageStartIndex;
                if (isInPageStart) {
                    currentPosition += pageSize;
                }
                break;
            }
        }
        return currentPosition;
    }

    /**
     * 每次滑动到另外一页的时候，如果还未加载另一页，加载
     */
    final void loadNextBatchDataIfNeed() {
        // A positive limit means the whole set arrived in the first batch.
        if (limit > 0 || loadingNextBatchData) {
            return;
        }
        boolean needLoad = false;
        boolean isNext = false;
        int loadPage = 0;
        // Recomputed from currentIndex on every call, so it follows swipes across page boundaries.
        currentPage = getCurrentPageByCurrentIndex();
        int pageStartIndex = (currentPage - 1) * pageSize;
        int pageEndIndex = currentPage * pageSize;
        if (currentIndex <= pageStartIndex + LOAD_NEXT_OFFSET) { //加载上一页数据
            loadPage = currentPage - 1;
            // A backward fetch also requires the last swipe to have moved to a lower position.
            if (currentPage > 1 && oldPosition > currentPosition && !loadedPages.contains(loadPage)) { //右往做
                needLoad = true;
            }
        } else if (currentIndex < pageEndIndex - LOAD_NEXT_OFFSET) { //不加载数据
            needLoad = false;
        } else {
            loadPage = currentPage + 1;
            // Pages before pageCount qualify here. This check depends on pageCount as reported
            // by the first response.
            if (currentPage < pageCount && oldPosition < currentPosition && !loadedPages.contains(loadPage)) {
                needLoad = true;
                isNext = true;
            }
        }
        if (needLoad) {
            // The cursor is built from PAGE_SIZE, not pageSize: loading page 3 requests from index
            // 100.
            int cursor = (loadPage - 1) * PAGE_SIZE;
            new ImageDataService().loadImageList(serialId, modelId, groupId, cursor, pageSize, new LoadNextImageListCallback(this, loadPage, isNext));
        }
    }

    /**
     * Drives the loading flag around one follow-up request and passes the result to bindNextData
     * with its page number and direction.
     */
    private static class LoadNextImageListCallback extends DataServiceContextCallback<ImageDetailFragment, CursorModel<ImageEntity>> {
        private int page;
        private boolean next;

        public LoadNextImageListCallback(ImageDetailFragment fragment, int page, boolean next) {
            super(fragment);
            this.page = page;
            this.next = next;
        }

        @Override
        public void onStarted() throws WeakRefLostException {
            get().setLoadingNextBatchData(true);
        }

        @Override
        public void onSuccess(CursorModel<ImageEntity> data) throws WeakRefLostException {
            get().bindNextData(data, page, next);
        }

        /**
         * The page is not added to loadedPages on failure, so a later page change can request it
         * again.
         */
        @Override
        public void onFailure(Exception e) throws WeakRefLostException {

        }

        @Override
        public void onFinished() throws WeakRefLostException {
            get().setLoadingNextBatchData(false);
        }
    }

    private void bindData(CursorModel<ImageEntity> data) {
        // These values come only from this first response; later responses do not update them.
        pageCount = data.getPageCount();
        total = data.getTotal();
        adapter = new ImageDetailPagerAdapter(getChildFragmentManager(), data.getItemList());
        viewPager.setAdapter(adapter);
        consTextView.setText((currentIndex + 1) + "/" + (limit > 0 ? limit : total));
        currentPosition = findCurrentPositionByCurrentIndex();
        // With oldPosition equal to currentPosition, a selection event for this same position adds
        // zero to currentIndex.
        oldPosition = currentPosition;
        viewPager.setCurrentItem(currentPosition);
    }

    private void bindNextData(CursorModel<ImageEntity> data, int page, boolean isNext) {
        // The page is recorded even if no adapter exists yet.
        loadedPages.add(page);
        if(null != adapter) {
            if (isNext) {
                // Forward pages go at the end of the adapter and backward pages at the front.
                adapter.appendNextData(data.getItemList());
            } else {
                adapter.insertPreData(data.getItemList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes the resume time to the shared Constant singleton and the elapsed time since its
        // recorded before-click time.
        Constant.getInstance().setAfterClickTime(System.currentTimeMillis());
        Constant.getInstance().setElapseTime(Constant.getInstance().getAfterClickTime() - Constant.getInstance().getBeforeClickTime());
    }

    /**
     * Called only from LoadNextImageListCallback's onStarted and onFinished.
     */
    private void setLoadingNextBatchData(boolean loadingNextBatchData) {
        this.loadingNextBatchData = loadingNextBatchData;
    }

    @Override
    public String getStatName() {
        return "图片详情页";
    }
}
