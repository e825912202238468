/*
 * Shows one picture group as a three-column grid and pages through it with a cursor.
 * onStartLoading fetches the first page as an ImageListModel. bindData stores the cursor, moon
 * flag, car entity and moon page size, picks the footer type and fills the adapter. Later pages
 * are requested from loadImageList with the stored cursor, either by the RecyclerView's automatic
 * load-more or by the adapter's footer listener, and bindMoreData appends them. In moon mode only
 * the first page is shown, and the footer opens the bundled-app prompt instead of loading more.
 */
package cn.callalin.bitauto.carserial.carimage;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.carimage.adapter.ImageItemDecoration;
import cn.callalin.bitauto.carserial.carimage.adapter.ImageListAdapter;
import cn.callalin.bitauto.carserial.carimage.dataservice.ImageDataService;
import cn.callalin.bitauto.carserial.carimage.model.ImageListModel;
import cn.callalin.bitauto.carserial.carimage.view.ImageListRecyclerView;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.ImageEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

public class ImageListFragment extends BitautoBaseFragment {

    /**
     * Gap between cells in dp, converted to pixels for ImageItemDecoration in initViews.
     */
    public static final float IMAGE_GRID_LIST_SPACE = 4.5f;
    public static final int IMAGE_GRID_LIST_COLUMN = 3;
    public static final String EXTRA_GROUP_ID = "group_id";

    private ImageListRecyclerView imageListRecyclerView;
    GridLayoutManager gridLayoutManager;

    ImageListAdapter adapter;
    McbdCarEntity mcbdCarEntity;

    int serialId;
    int modelId;
    int groupId;
    /**
     * Given to the detail screen only when isMoon is true; otherwise 0 is passed.
     */
    int moonPageSize;
    /**
     * Cursor for the next page. It starts at 0 and is replaced by each response's cursor. A failed
     * load-more leaves it unchanged, so a retry requests the same page.
     */
    int cursor = 0;
    /**
     * Set from the first page. It chooses the footer type, whether automatic load-more stays on,
     * and the page size given to the detail screen.
     */
    boolean isMoon = false;

    public static ImageListFragment newInstance(int serialId, int modelId, int groupId) {
        ImageListFragment fragment = new ImageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serial_id", serialId);
        bundle.putInt("model_id", modelId);
        bundle.putInt(EXTRA_GROUP_ID, groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Click events below are reported against the parent fragment, cast to
     * UserBehaviorStatProvider. The cast throws ClassCastException if the parent does not
     * implement that interface.
     */
    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    protected void onStartLoading() {
        // The fourth argument is the starting cursor, 0 for the first page.
        new ImageDataService().loadImageListModel(serialId, modelId, groupId, 0, new LoadImageListCallback(this, this));
    }

    @Override
    public void initViews() {
        imageListRecyclerView = findCastedViewById(R.id.image_list_recycler_view);

        gridLayoutManager = new GridLayoutManager(getActivity(), IMAGE_GRID_LIST_COLUMN);
        // footer spans the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The null check covers layout passes before initData creates the adapter, when
                // every position takes one span.
                return adapter != null && adapter.isFooter(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        imageListRecyclerView.setLayoutManager(gridLayoutManager);
        imageListRecyclerView.addItemDecoration(new ImageItemDecoration(DisplayUtils.dpToPx(IMAGE_GRID_LIST_SPACE), IMAGE_GRID_LIST_COLUMN));
        // Automatic load-more, which bindData switches off in moon mode. This path and the
        // adapter's footer listener both send the current cursor.
        imageListRecyclerView.setOnLoadMoreListener(new ImageListRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new ImageDataService().loadImageList(serialId,
                        modelId,
                        groupId,
                        cursor,
                        0,
                        new LoadImageListMoreCallback(ImageListFragment.this));
            }
        });
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        adapter = new ImageListAdapter();
        adapter.setOnItemClickListener(new ImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                StatisticsUtil.onEvent(getActivity(), "图片列表-查看大图");
                StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider)getParentFragment(), "点击查看图片大图");
                // position is the adapter index. The last argument is moonPageSize only in moon
                // mode: for example, isMoon with moonPageSize 20 passes 20, and any other case
                // passes 0.
                startActivity(ImageDetailActivity.newIntent(getActivity(),
                        serialId,
                        modelId,
                        groupId,
                        position,
                        isMoon ? moonPageSize : 0));
            }

            @Override
            public void onItemClickTestDrive() {
                StatisticsUtil.onEvent(getActivity(), "图片列表-点击免费试驾");
                StatisticsUserBehaviorUtils.onEventClickInquiry((UserBehaviorStatProvider)getParentFragment(), "点击免费试驾", OrderType.TEST_DRIVE, serialId, modelId);
                startActivity(InquiryActivity.newIntent(getActivity(),
                        OrderType.TEST_DRIVE,
                        serialId,
                        modelId,
                        false,
                        OrderEntrance.CarImageList));
            }

            @Override
            public void onItemClickMoonFooter() {
                StatisticsUtil.onEvent(getActivity(), "图片列表-点击查看更多图片");
                StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击查看更多图片");
                // mcbdCarEntity is set in bindData at the same time the MOON footer is chosen, and
                // this click comes from that footer. The serial-level link is the default, and a
                // null name is encoded as an empty string.
                String linkUrl = "http://car.nav.example/car-serial/list-images?serialId=" + mcbdCarEntity.getCallalinSerialId() + "&serialName=" + Uri.encode(mcbdCarEntity.getCallalinSerialName() == null ? "" : mcbdCarEntity.getCallalinSerialName());
                // A model id above 0 switches to the car-level link and adds the entity's car id.
                if (modelId > 0) {
                    linkUrl = "http://car.nav.example/car/list-images?serialId=" + mcbdCarEntity.getCallalinSerialId() + "&serialName=" + Uri.encode(mcbdCarEntity.getCallalinSerialName() == null ? "" : mcbdCarEntity.getCallalinSerialName()) + "&cartypeId=" + mcbdCarEntity.getCallalinCarId();
                }
                Utils.clickToBundled(getActivity(), (UserBehaviorStatProvider) getParentFragment(), "moon401", "查看更多高清大图，\n需安装买车宝典，是否安装？", R.drawable.bitauto__moon_config_pic, linkUrl, mcbdCarEntity.getCallalinSerialName() + "图片");
            }
        });

        imageListRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__car_image_list_fragment;
    }

    @Override
    public void initExtras(Bundle intentExtras) {
        serialId = intentExtras.getInt("serial_id");
        modelId = intentExtras.getInt("model_id");
        groupId = intentExtras.getInt(EXTRA_GROUP_ID);
    }

    private void bindData(ImageListModel imageListModel) {
        // Stored before any listener is attached, so the first load-more continues after the first
        // page.
        cursor = imageListModel.getImageEntityCursorModel().getCursor();
        isMoon = imageListModel.isMoon();
        mcbdCarEntity = imageListModel.getMcbdCarEntity();
        moonPageSize = imageListModel.getMoonPageSize();

        // In moon mode the footer becomes the promotion entry and automatic load-more is turned
        // off, so no further pages are requested.
        if (imageListModel.isMoon()) {
            adapter.setFooterType(ImageListAdapter.FooterType.MOON);
            imageListRecyclerView.setAutoLoadMore(false);
        } else {
            adapter.setFooterType(ImageListAdapter.FooterType.LOAD_MORE);
            // A footer-triggered load sends the same request as the RecyclerView listener. It is
            // only attached outside moon mode.
            adapter.setOnLoadMoreListener(new ImageListAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    new ImageDataService().loadImageList(serialId,
                            modelId,
                            groupId,
                            cursor,
                            0,
                            new LoadImageListMoreCallback(ImageListFragment.this));
                }
            });
        }
        // NORMAL requires both non-moon mode and hasMore. For example, isMoon false with hasMore
        // true gives NORMAL, while isMoon true with hasMore true gives NO_MORE.
        ImageListAdapter.LoadMoreStatus status = !imageListModel.isMoon() && imageListModel.getImageEntityCursorModel().isHasMore() ?
                ImageListAdapter.LoadMoreStatus.NORMAL :
                ImageListAdapter.LoadMoreStatus.NO_MORE;
        adapter.setLoadMoreStatus(status);
        // Replaces whatever the adapter held before, unlike bindMoreData, which appends.
        adapter.setData(imageListModel.getImageEntityCursorModel().getItemList());
        adapter.notifyDataSetChanged();
    }

    private void bindMoreData(CursorModel<ImageEntity> imageEntityCursorModel) {
        // The cursor advances first, so the next load-more continues after this page.
        cursor = imageEntityCursorModel.getCursor();
        // Ends the RecyclerView's loading state. NO_MORE stops further requests once the response
        // reports nothing left.
        imageListRecyclerView.loadMoreCompete(imageEntityCursorModel.isHasMore() ?
                ImageListAdapter.LoadMoreStatus.NORMAL :
                ImageListAdapter.LoadMoreStatus.NO_MORE);
        adapter.appendData(imageEntityCursorModel.getItemList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Drives the load view for the first page only; a non-empty result goes to bindData.
     */
    private static class LoadImageListCallback extends LoadViewDataServiceContextCallback<ImageListFragment, ImageListModel> {

        public LoadImageListCallback(ImageListFragment context, LoadViewSource loadViewSource) {
            super(context, loadViewSource);
        }

        @Override
        public void onSuccessHasData(ImageListModel imageListModel) {
            get().bindData(imageListModel);
        }

        @Override
        protected boolean isDataEmpty(ImageListModel imageListModel) {
            // A null model, a null cursor model, or a null or empty first page counts as empty,
            // because bindData reads all three without checks.
            return imageListModel == null || imageListModel.getImageEntityCursorModel() == null || CollectionUtils.isEmpty(imageListModel.getImageEntityCursorModel().getItemList());
        }
    }

    /**
     * Callback for later pages. It has no load view, its start and finish hooks do nothing, and a
     * failure only changes the footer status.
     */
    static class LoadImageListMoreCallback extends DataServiceContextCallback<ImageListFragment, CursorModel<ImageEntity>> {

        public LoadImageListMoreCallback(ImageListFragment imageListFragment) {
            super(imageListFragment);
        }

        @Override
        public void onStarted() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(CursorModel<ImageEntity> imageEntityCursorModel) throws WeakRefLostException {
            get().bindMoreData(imageEntityCursorModel);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().imageListRecyclerView.loadMoreCompete(ImageListAdapter.LoadMoreStatus.LOAD_FAIL);
        }

        @Override
        public void onFinished() throws WeakRefLostException {

        }
    }
}
