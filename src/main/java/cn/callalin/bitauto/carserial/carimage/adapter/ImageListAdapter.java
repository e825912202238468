/*
 * Backs a paged image grid in which data items become image cells, followed by a test-drive cell
 * when loadMoreStatus is NO_MORE and then one footer in every state. footerType picks whether that
 * footer is the load-more row or the moon view, and loadMoreStatus both shifts the count and
 * drives the load-more row's text and tap action. Image cells report the position stored as their
 * view tag at bind time to OnItemClickListener, and load-more taps go to OnLoadMoreListener. The
 * setters only store values; nothing here refreshes the list after they change.
 */
package cn.callalin.bitauto.carserial.carimage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.adapter.MvpBaseRecyclerAdapter;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;
import cn.callalin.bitauto.data.ImageEntity;
import cn.callalin.bitauto.utils.PictureUtil;

/**
 * 图片网格列表，末尾可带试驾项和底部footer
 */
public class ImageListAdapter extends MvpBaseRecyclerAdapter<ImageEntity> {
    /**
     * View type codes returned by getItemViewType and switched on in doCreateViewHolder.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_TEST_DRIVE = 1;
    private static final int VIEW_TYPE_FOOTER_LOAD_MORE = 2;
    private static final int VIEW_TYPE_FOOTER_MOON = 3;

    public enum FooterType{
        LOAD_MORE,MOON
    }
    private FooterType footerType = FooterType.LOAD_MORE;

    public enum LoadMoreStatus{
        NORMAL,LOADING,LOAD_FAIL,NO_MORE
    }

    /**
     * Starts at NORMAL, so a new adapter shows the tap-to-load footer and no test-drive cell.
     */
    private LoadMoreStatus loadMoreStatus = LoadMoreStatus.NORMAL;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemClickTestDrive();
        void onItemClickMoonFooter();
    }

    /**
     * Both listeners may stay null; each click handler checks for null before calling.
     */
    OnLoadMoreListener onLoadMoreListener;
    OnItemClickListener onItemClickListener;

    /**
     * Every position reports BindType.VIEW_HOLDER, and the presenter hooks below return null and
     * bind nothing; cells are built in doCreateViewHolder and filled in doBindViewHolder.
     */
    @Override
    public BindType getBindType(int position) {
        return BindType.VIEW_HOLDER;
    }

    @Override
    protected View newItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected BitautoBaseAdapterPresenter newItemPresenter(View view, int viewType) {
        return null;
    }

    @Override
    protected void doBindItem(BitautoBaseAdapterPresenter presenter, int dataIndex, int viewType) {

    }

    @Override
    protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type without a case falls to default and becomes an image cell, so
        // VIEW_TYPE_ITEM has no case of its own.
        switch (viewType) {
            case VIEW_TYPE_TEST_DRIVE:
                View testDriveItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__car_image_list_grid_item_test_drive, parent, false);
                testDriveItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClickTestDrive();
                        }
                    }
                });
                return new ViewHolderTestDrive(testDriveItem, null);
            case VIEW_TYPE_FOOTER_LOAD_MORE:
                // Inflated against the parent, so layout params from the footer's root are
                // applied.
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__recycler_view_load_more_footer, parent, false);
                return new ViewHolderLoadMore(footer, null);
            case VIEW_TYPE_FOOTER_MOON:
                View moon = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__car_image_list_moon_footer, parent, false);
                moon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClickMoonFooter();
                        }
                    }
                });
                // The moon footer uses a plain BaseViewHolder, so doBindViewHolder matches none of
                // its branches and the view stays as inflated, with only the click listener set
                // here.
                return new BaseViewHolder(moon, null);
            default:
                View imageItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__car_image_list_grid_item, parent, false);
                imageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            // The position comes from the tag written in doBindViewHolder, so it
                            // is the position from this cell's latest bind.
                            onItemClickListener.onItemClick((Integer) v.getTag());
                        }
                    }
                });
                return new ViewHolderImage(imageItem,null);
        }
    }

    @Override
    protected void doBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolderImage) {
            ViewHolderImage viewHolder = (ViewHolderImage) holder;
            // Image cells rewrite the URL with size code 4, where the detail pager uses 14;
            // because image cells come first, the adapter position is also the data index.
            String imgUrl = PictureUtil.replaceImageUrlSize(getItem(position).getUrl(), 4);
            viewHolder.imageView.loadNetWorkImage(imgUrl, R.drawable.bitauto__img_02);
            viewHolder.itemView.setTag(position);
        } else if (holder instanceof ViewHolderTestDrive) {
            ViewHolderTestDrive viewHolder = (ViewHolderTestDrive) holder;
            // Clearing first drops any animation left on a recycled holder, so the wheel restarts
            // from the freshly loaded animation on every bind.
            viewHolder.wheelView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(viewHolder.itemView.getContext(), R.anim.bitauto__wheel);
            viewHolder.wheelView.startAnimation(animation);
        } else if(holder instanceof ViewHolderLoadMore){
            ViewHolderLoadMore viewHolder = (ViewHolderLoadMore)holder;
            // Each state sets the click listener, null included, because holders are recycled;
            // without that reset, a retry listener from LOAD_FAIL would stay on a footer showing
            // loading or no-more. NORMAL and LOAD_FAIL both call onLoadMore on tap.
            switch (loadMoreStatus){
                case LOADING:
                    viewHolder.loadMoreProgress.setVisibility(View.VISIBLE);
                    viewHolder.loadMoreText.setText("加载中...");
                    viewHolder.itemView.setOnClickListener(null);
                    break;
                case LOAD_FAIL:
                    viewHolder.loadMoreProgress.setVisibility(View.INVISIBLE);
                    viewHolder.loadMoreText.setText("加载失败，重试");
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                        }
                    });
                    break;
                case NO_MORE:
                    viewHolder.loadMoreProgress.setVisibility(View.INVISIBLE);
                    viewHolder.loadMoreText.setText("没有更多了");
                    viewHolder.itemView.setOnClickListener(null);
                    break;
                default:
                    viewHolder.loadMoreProgress.setVisibility(View.INVISIBLE);
                    viewHolder.loadMoreText.setText("查看更多");
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The test-drive check runs first, and it never overlaps the footer check because the two
        // test the second-to-last and last positions. With 10 data items and NO_MORE, count is 12:
        // images at 0 to 9, test drive at 10, footer at 11.
        if(isTestDrive(position)){
            return VIEW_TYPE_TEST_DRIVE;
        } else if(isFooter(position)){
            return footerType.equals(FooterType.MOON) ? VIEW_TYPE_FOOTER_MOON : VIEW_TYPE_FOOTER_LOAD_MORE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // super.getItemCount(), plus one slot for the test-drive cell when status is NO_MORE, plus
        // the footer that is always present; an empty list thus still yields 1, or 2 with NO_MORE.
        return super.getItemCount()
                + (loadMoreStatus.equals(LoadMoreStatus.NO_MORE) ? 1 : 0) //增加试驾
                + 1; // 可能是loadMore也可能是moon footer
    }

    public boolean isFooter(int position) {
        // Because getItemCount always adds the footer, the last position is always the footer,
        // whatever footerType is.
        return position == getItemCount() - 1;
    }

    /**
     * The test-drive cell is second to last, and only when loading reports NO_MORE, matching
     * getItemCount.
     */
    public boolean isTestDrive(int position) {
        // footerType changes nothing here: both branches require NO_MORE and compare against
        // getItemCount() - 2.
        if(footerType.equals(FooterType.MOON) && loadMoreStatus.equals(LoadMoreStatus.NO_MORE)){
            return position == getItemCount()-2;
        } else {
            if(loadMoreStatus.equals(LoadMoreStatus.NO_MORE)){
                return position == getItemCount()-2;
            }
        }
        return false;
    }

    /**
     * Switching type changes the footer's view type, not the item count.
     */
    public void setFooterType(FooterType footerType) {
        this.footerType = footerType;
    }

    /**
     * A new status changes getItemCount as well as the footer text, so the test-drive cell and
     * footer only follow once the list is refreshed.
     */
    public void setLoadMoreStatus(LoadMoreStatus status) {
        this.loadMoreStatus = status;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * Holds the grid cell's image view; doCreateViewHolder passes the presenter as null.
     */
    public static class ViewHolderImage extends BaseViewHolder {
        CallalinImageView imageView;

        public ViewHolderImage(View itemView, BitautoBaseAdapterPresenter presenter) {
            super(itemView, presenter);
            imageView = (CallalinImageView) itemView.findViewById(R.id.image_view);
        }
    }

    /**
     * Keeps the wheel view so doBindViewHolder can restart its animation.
     */
    public static class ViewHolderTestDrive extends BaseViewHolder {
        View wheelView;

        public ViewHolderTestDrive(View itemView, BitautoBaseAdapterPresenter presenter) {
            super(itemView, presenter);
            wheelView = itemView.findViewById(R.id.wheel_view);
        }
    }

    /**
     * Keeps the progress bar and label that doBindViewHolder sets from loadMoreStatus.
     */
    public static class ViewHolderLoadMore extends BaseViewHolder {
        ProgressBar loadMoreProgress;
        TextView loadMoreText;

        public ViewHolderLoadMore(View itemView, BitautoBaseAdapterPresenter presenter) {
            super(itemView, presenter);
            loadMoreProgress = (ProgressBar) itemView.findViewById(R.id.load_more_progress);
            loadMoreText = (TextView) itemView.findViewById(R.id.load_more_text);
        }
    }
}
