/*
 * Shows a topic's full comment list in a ListView, with a recommended-comments header and a
 * load-more footer, inside a ViewSwitcher. The switcher's children are the list (0), no network
 * (1), no data (2) and error (3). loadTopic asks for the first page and installs a
 * CommentViewCallback, and results come back through onDataLoaded. onDataLoaded updates
 * totalCount, hands recommendations to the header and appends the page to the inherited comments
 * and remarkMap. It then either shows the footer or an empty state. lastCommentId and hasMore hold
 * the paging state, and most view switches are posted to the UI thread through setDisplayedView.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.R;
import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.callback.CommentCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;

import java.util.List;
import java.util.Map;

/**
 * 完整的评论视图(带推荐评论).
 */
public class CommentView extends BaseCommentView implements
		AdapterView.OnItemClickListener {

	/**
	 * When false, onDataLoaded skips applyRecommend, so noRecommend keeps whatever value it last
	 * had.
	 */
	private boolean showRecommend = true;

	/**
	 * 无推荐评论标志
	 */
	private boolean noRecommend;

	ViewSwitcher switcher;
	MyListView list;
	private LinearLayout footerView;
	private TextView footerText;
	private CommentHeaderView headerView;
	private TextView titleText;
	private ImageView loadingImage;

	/**
	 * Measured once in initFooter; hideFooter uses it as a negative top padding.
	 */
	private int footerHeight;
	/**
	 * Set by onDataLoaded: true while totalCount is larger than the number of loaded comments.
	 */
	boolean hasMore;
	/**
	 * Id of the last comment appended, used as the paging cursor that loadTopic passes to
	 * loadComments; 0 until a page arrives.
	 */
	int lastCommentId;

	private CommentAdapter adapter;

	/**
	 * One callback per view; loadTopic installs it through setCallback.
	 */
	private CommentCallback callback = new CommentViewCallback(this);

	public CommentView(Context context) {
		super(context);
		init(context);
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 将评论排在开头
	 */
	private void prependComment(CommentEntity commentEntity) {
		// For the first comment in an empty list, it also becomes the paging cursor, and the
		// switcher moves from an empty state back to the list.
		if (CheckUtils.isCollectionEmpty(comments)) {
			lastCommentId = commentEntity.getCommentId();

			// 切换显示
			setDisplayedView(0);
		}
		comments.add(0, commentEntity);
		notifyDataSetChanged();
	}

	/**
	 * 将评论排在后面
	 */
	private void appendComments(RemarkListData commentList) {
		List<CommentEntity> commentEntityList = commentList.getCommentList();
		// An empty page returns before the title or the displayed view change; onDataLoaded deals
		// with the empty case afterwards.
		if (CheckUtils.isCollectionEmpty(commentEntityList))
			return;
		// 追加
		Map<Integer, List<RemarkEntity>> argRemarkMap = commentList.getRemarkMap();
		if (!CheckUtils.isMapEmpty(argRemarkMap)) {
			remarkMap.putAll(argRemarkMap);
		}
		// The cursor becomes the id of the page's last entry, e.g. a page with ids 30, 29, 28 sets
		// lastCommentId to 28.
		lastCommentId = commentEntityList.get(commentEntityList.size() - 1)
				.getCommentId();

		comments.addAll(commentEntityList);
		// init always creates the adapter, so normally only the notify branch runs.
		if (adapter == null) {
			adapter = new CommentAdapter(this);
			list.setAdapter(adapter);
		} else {
			notifyDataSetChanged();
		}

		// 刷新界面
		updateTitle();
		setDisplayedView(0);

	}

	/**
	 * 应用推荐评论
	 */
	private void applyRecommend(RemarkListData commentList) {
		List<CommentEntity> recommendList = commentList.getRecommendList();
		// Only a non-empty list clears noRecommend; an empty one marks it so showEmptyState can
		// choose the no-data view.
		if (CheckUtils.isCollectionNotEmpty(recommendList)) {
			noRecommend = false;

			headerView.setRecommendList(recommendList);

			setDisplayedView(0);
		} else {
			noRecommend = true;
		}
	}

	/**
	 * 更新评论标题
	 */
	private void updateTitle() {
		if (titleText != null) {
			// The count is wrapped in a red font tag, e.g. title "评论" with totalCount 12 renders
			// as 评论（12） with 12 in red.
			titleText.setText(Html.fromHtml(commentTitle + "（"
					+ "<font color=#ff0000>" + totalCount + "</font>" + "）"));
		}
	}

	/**
	 * 显示加载中状态
	 */
	final void showLoadingAnimation() {
		if (loadingImage != null) {
			loadingImage.setVisibility(View.VISIBLE);
			// The cast throws ClassCastException if the background is some other Drawable type.
			AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
			if (animationDrawable != null)
				animationDrawable.start();
		}
	}

	private void measureView(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so the width is not constrained by a
		// parent.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int heightSpec = lp.height;
		int childHeightSpec;

		// WRAP_CONTENT and MATCH_PARENT are negative, so they fall to UNSPECIFIED and the view
		// reports its natural height; only a fixed positive height is measured exactly.
		if (heightSpec > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(heightSpec,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		v.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 初始化页脚
	 */
	private void initFooter() {
		footerView = (LinearLayout)inflate(getContext(), R.layout.cmt__view_comment_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.comment_footer_loadmore_text);

		loadingImage = (ImageView) footerView.findViewById(R.id.view_comment_loading);
		showLoadingAnimation();

		// The footer is measured before it is attached, so its height is known before any layout
		// pass.
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();

		// Passing false for isSelectable keeps the footer from acting as a clickable list item.
		list.addFooterView(footerView, null, false);

		// The footer starts collapsed until onDataLoaded finds more comments to fetch.
		hideFooter();
	}

	/**
	 * 显示页脚
	 */
	final void showFooter() {
		// When offline the footer stays collapsed, so no loading row appears without a network.
		if (CheckUtils.isNetworkConnected()) {
			footerView.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * 隐藏页脚
	 */
	private void hideFooter() {
		// A negative top padding equal to the measured height pulls the content up out of sight,
		// e.g. footerHeight 120 gives padding-top -120.
		footerView.setPadding(0, -footerHeight, 0, 0);
	}

	/**
	 * 展示空视图
	 */
	private void showEmptyState() {
		// 隐藏下方
		hideFooter();

		// Offline, the no-network view appears only when nothing is loaded. Online, the no-data
		// view appears only when there are neither comments nor recommendations; otherwise the
		// current view stays.
		if (!CheckUtils.isNetworkConnected()) {
			if (CheckUtils.isCollectionEmpty(comments))
				// 显示无网络
				showNoNetState();
		} else if (CheckUtils.isCollectionEmpty(comments) && (noRecommend || !showRecommend)) {
			// 显示无数据
			setDisplayedView(2);
		}
		updateTitle();
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		// Header and footer are added before setAdapter, the order older ListView versions
		// require.
		View view = inflate(context, R.layout.cmt__view_comment, null);
		switcher = (ViewSwitcher)view.findViewById(R.id.switcher);
		titleText = (TextView)view.findViewById(R.id.comment_title_text);
		list = (MyListView)view.findViewById(R.id.list);
		list.setOnItemClickListener(this);
		list.setFooterDividersEnabled(false);
		list.setOnScrollListener(new CommentScrollListener(this));

		// 添加Header
		initHeaderView();
		// 添加Footer
		initFooter();
		// 添加适配器
		adapter = new CommentAdapter(this);
		list.setAdapter(adapter);

		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * 初始化推荐评论视图
	 */
	private void initHeaderView() {
		// A class from CommentManager is made with its (Context) constructor, as views are; when
		// that fails the exception is printed and the default header is used.
		Class<?> clazz = CommentManager.getInstance().getHeaderViewClass();
		if (clazz != null) {
			try {
				headerView = (CommentHeaderView) clazz.getConstructor(Context.class).newInstance(getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (headerView == null) {
			// 默认的
			headerView = new RecommendView(getContext());
		}
		// AbsListView.LayoutParams is used because the header is a ListView child.
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		list.addHeaderView(headerView, null, false);
	}

	private void notifyDataSetChanged() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private void setDisplayedView(int index) {
		// Posting to the UI thread lets data callbacks call this from any thread.
		CallalinConfig.postOnUiThread(new DisplayRunnable(this, index));
	}

	/**
	 * 加载给定主题的评论.
	 */
	public void loadTopic(String topic) {
		this.topic = topic;
		this.currentTopic = topic;

		// A fresh view sends cursor 0; the page size comes from the CommentManager config.
		loadComments(true, lastCommentId, CommentManager.getInstance().getConfig().getPageSize());

		// 设置回调
		setCallback(callback);
	}

	@Override
	public void onDataLoaded(boolean isRefresh, RemarkListData commentList) {
		// A null result is handled like an empty one: offline or no-data state plus a title
		// refresh.
		if (commentList == null) {
			showEmptyState();
			return;
		}
		// A total of 0 or less keeps the previous totalCount.
		if (commentList.getTotal() > 0)
			totalCount = commentList.getTotal();

		// 应用推荐评论
		if (showRecommend)
			applyRecommend(commentList);

		// 应用评论列表
		appendComments(commentList);

		int commentSize = comments.size();
		// Example: totalCount 50 with 20 loaded shows the footer and sets hasMore; 20 of 20 hides
		// it.
		if (commentSize <= 0) {
			showEmptyState();
		} else if (totalCount > commentSize) {
			showFooter();
			hasMore = true;
		} else {
			hideFooter();
			hasMore = false;
		}
	}

	@Override
	public void setTheme(boolean nightMode, int parentBg) {
		this.nightMode = nightMode;
		this.backgroundColor = parentBg;

		applyTheme();
	}

	/**
	 * Does nothing here; updateTitle renders the title instead.
	 */
	@Override
	public void refreshTitle() {
	}

	@Override
	public void showNoNetState() {
		setDisplayedView(1);
	}

	@Override
	public void showErrorState() {
		// Switches directly instead of through setDisplayedView, so it must be called on the UI
		// thread.
		switcher.setDisplayedChild(3);
	}

	@Override
	public void applyTheme() {
		if (headerView != null)
			headerView.setTheme(nightMode, backgroundColor);
		if (nightMode)
			footerText.setTextColor(getResources().getColor(R.color.common_text_color_night));
		else
			footerText.setTextColor(getResources().getColor(R.color.common_text_color_day));
		// Notifying the adapter makes the list rebind its rows so they pick up the new mode.
		notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void refresh() {
		resetData();
		notifyDataSetChanged();
	}

	public View getFooterView() {
		return footerView;
	}

	@Override
	public void setCommentTitle(String title) {
		// An empty title is ignored and the previous one stays.
		if (!CheckUtils.isEmpty(title))
			this.commentTitle = title;
	}

	public void setShowRecommend(boolean showRecommend) {
		this.showRecommend = showRecommend;
	}
}
