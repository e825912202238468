/*
 * Shows a two-sided list of the user's feedback messages and the server's replies, stored in
 * FeedbackDB as Feedback rows. On create it lists what is already stored and then fetches the
 * feedback list from the server. New entries are stored, each entry starts its own reply request,
 * and every finished request re-reads FeedbackDB and rebinds the adapter on the UI thread.
 * Returning from FeedbackWriteActivity with RESULT_OK repeats the same fetch.
 */
package com.solvino.qichebaojia.lib.other.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.android.image.view.CallalinCircleImageView;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.FeedbackListApi;
import com.solvino.qichebaojia.lib.api.FeedbackReplyListApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.FeedbackEntity;
import com.solvino.qichebaojia.lib.api.data.FeedbackReplyEntity;
import com.solvino.qichebaojia.lib.api.data.FeedbackReplyResultEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.other.feedback.entity.Feedback;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.CustomProgressDialog;

import java.util.Date;
import java.util.List;

/**
 * 问题反馈页面
 */
public class FeedbackActivity extends BaseCustomActionBarFragmentActivity {

	/**
	 * Request code for FeedbackWriteActivity; onActivityResult reloads only when this code comes
	 * back together with RESULT_OK.
	 */
	public static final int REQUEST_CODE_WIRTE_FEEDBACK = 0;

	ListView lvFeedback;
	LinearLayout llWriteFeedback;

	/**
	 * Holds the views of both row layouts of one list item: rlLtr and its views for type 0
	 * messages, and rlRtl with the views suffixed 1 for every other type. getView shows one group
	 * and hides the other.
	 */
	private static class ViewHolder {
		RelativeLayout rlLtr;
		CallalinCircleImageView ivGravatar;
		TextView tvMessage;
		TextView tvTime;

		RelativeLayout rlRtl;
		CallalinCircleImageView ivGravatar1;
		TextView tvMessage1;
		TextView tvTime1;
	}

	static class FeedbackAdatper extends BaseListAdapter<Feedback> {
		/**
		 * Reassigned on every getView call to the holder of the row being bound, so it carries no
		 * state from one call to the next.
		 */
		private ViewHolder mViewHolder;

		public FeedbackAdatper(Context _context) {
			super(_context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already has its holder as its tag, so the findViewById lookups run
			// only when a new row is inflated.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.bj__feedback_list_item, null);
				mViewHolder.rlLtr = (RelativeLayout) convertView
						.findViewById(R.id.rlLtr);
				mViewHolder.ivGravatar = (CallalinCircleImageView) convertView
						.findViewById(R.id.ivGravatar);
				mViewHolder.tvMessage = (TextView) convertView
						.findViewById(R.id.tvMessage);
				mViewHolder.tvTime = (TextView) convertView
						.findViewById(R.id.tvTime);

				mViewHolder.rlRtl = (RelativeLayout) convertView
						.findViewById(R.id.rlRtl);
				mViewHolder.ivGravatar1 = (CallalinCircleImageView) convertView
						.findViewById(R.id.ivGravatar1);
				mViewHolder.tvMessage1 = (TextView) convertView
						.findViewById(R.id.tvMessage1);
				mViewHolder.tvTime1 = (TextView) convertView
						.findViewById(R.id.tvTime1);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			Feedback feedback = getItem(position);

			// Example: a stored server reply has type 0 and subType 2, so it takes this branch and
			// shows the app icon and a time. A feedback from the list API has type 1, so it takes
			// the else branch and shows the user's gravatar.
			if (feedback.getType() == 0) {
				mViewHolder.rlLtr.setVisibility(View.VISIBLE);
				mViewHolder.rlRtl.setVisibility(View.GONE);

				if (PublicConstant.isPackageZhangben()) {
					mViewHolder.ivGravatar.setImageDrawable(getContext()
							.getResources().getDrawable(R.drawable.mcbd__qcbj_ic_launcher));
				} else {
					mViewHolder.ivGravatar.setImageDrawable(getContext()
							.getResources().getDrawable(
									R.drawable.mcbd__default_ic_launcher));
				}

				mViewHolder.tvMessage.setText(feedback.getContent());

				// 回复信息的子类型=2，为服务器的回复
				if (feedback.getSubType() == 2) {
					mViewHolder.tvTime.setVisibility(View.VISIBLE);
					mViewHolder.tvTime.setText(Utils
							.formatePublishTime(feedback.getCreateTime()
									.getTime()));
				} else {
					mViewHolder.tvTime.setVisibility(View.GONE);
				}

			} else {
				mViewHolder.rlLtr.setVisibility(View.GONE);
				mViewHolder.rlRtl.setVisibility(View.VISIBLE);

				ImageUtils.getImageLoader().displayImage(feedback.getGravatar(),
						mViewHolder.ivGravatar1,
						PublicConstant.displayImageOptionsGravatar);
				mViewHolder.tvMessage1.setText(feedback.getContent());
				mViewHolder.tvTime1.setText(Utils.formatePublishTime(feedback
						.getCreateTime().getTime()));
			}
			return convertView;
		}

	}

	private FeedbackAdatper adatper;

	private CustomProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bj__feedback_activity);
		lvFeedback = (ListView) findViewById(R.id.lv_feedback);
		llWriteFeedback = (LinearLayout) findViewById(R.id.ll_write_feedback);
		llWriteFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 写意见
				Intent intent = new Intent(FeedbackActivity.this,
						FeedbackWriteActivity.class);
				startActivityForResult(intent, REQUEST_CODE_WIRTE_FEEDBACK);
			}
		});
		afterViews();
	}

	/**
	 * Called once from onCreate after the views are found. It first shows what FeedbackDB already
	 * holds, scrolled to the last row, and then shows the progress dialog while refreshing from
	 * the server.
	 */
	void afterViews() {
		progressDialog = new CustomProgressDialog(FeedbackActivity.this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("请稍候...");

		// Runs before listFeedback, so the first listing already includes whatever
		// addFirstFeedback stores.
		FeedbackDB.getInstance().addFirstFeedback();
		List<Feedback> list = FeedbackDB.getInstance().listFeedback();
		adatper = new FeedbackAdatper(this);
		adatper.setData(list);
		lvFeedback.setAdapter(adatper);
		lvFeedback.setSelection(lvFeedback.getCount() - 1);

		progressDialog.show();
		CallalinConfig.execute(new Runnable() {

			@Override
			public void run() {
				// If loading fails, the failure callbacks dismiss the progress dialog.
				loadData();
			}
		});
	}

	/**
	 * Fetches the feedback list for this app's product category and stores any entry not yet in
	 * FeedbackDB. It starts one reply request per entry and then posts loadDataUi through
	 * CallalinConfig.postOnUiThread.
	 */
	void loadData() {
		ApiExecutor.execute(new McbdBaseApiContext<FeedbackActivity, List<FeedbackEntity>>(FeedbackActivity.this) {

			@Override
			public void onApiSuccess(List<FeedbackEntity> data) {
				for (FeedbackEntity feedbackEntity : data) {
					// 问题反馈消息入库
					Feedback feedback = FeedbackDB.getInstance()
							.getFeedback(feedbackEntity.getId());
					// Entries are matched by server id, so a reload never stores the same one
					// twice, and rows that already exist are left unchanged.
					if (feedback == null) {
						feedback = new Feedback();
						feedback.setType(1);
						feedback.setApplication(getString(R.string.product));
						feedback.setCategory(getString(R.string.product));
						feedback.setUserId(feedbackEntity.getUserId());
						feedback.setContent(feedbackEntity.getContent());
						feedback.setSended(1);
						feedback.setFeedbackId(feedbackEntity.getId());
						// Both the create time and the update time come from the server's create
						// time, passed to Date as milliseconds.
						feedback.setCreateTime(new Date(feedbackEntity
								.getCreateTime()));
						feedback.setUpdateTime(new Date(feedbackEntity
								.getCreateTime()));

						FeedbackDB.getInstance().addFeedback(feedback);
					}

					// Each feedback starts its own reply request. These requests finish
					// asynchronously, so loadDataUi may run before replies are stored, and each
					// reply request refreshes the list again once its replies are stored.
					loadReplyData(feedbackEntity.getId());
				}

				CallalinConfig.postOnUiThread(new Runnable() {

					@Override
					public void run() {
						loadDataUi();
					}
				});
			}

			@Override
			public List request() throws Exception {
				FeedbackListApi feedbackListApi = new FeedbackListApi();
				// The request filters by R.string.product_category, while the stored rows record
				// R.string.product as both application and category.
				feedbackListApi.setApplication(getString(R.string.product_category));
				return feedbackListApi.request();
			}
			
			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				dismissProgressDialog();
			}

			@Override
			public void onNetError(String message) {
				super.onNetError(message);
				dismissProgressDialog();
			}

			@Override
			public void onFailLoaded(int errorCode, String message) {
				super.onFailLoaded(errorCode, message);
				dismissProgressDialog();
			}

		});
	}

	/**
	 * Reads the whole list back from FeedbackDB, so stored rows and new rows show alike. It can
	 * run several times per load: once after the list request and once per reply request. Each run
	 * rebinds the data, scrolls to the last row and dismisses the dialog. A dismiss after the
	 * dialog is already closed does nothing, because isShowing is checked first.
	 */
	void loadDataUi() {
		List<Feedback> list = FeedbackDB.getInstance().listFeedback();
		if (adatper == null) {
			adatper = new FeedbackAdatper(FeedbackActivity.this);
			adatper.setData(list);
			lvFeedback.setAdapter(adatper);
		} else {
			adatper.setData(list);
			adatper.notifyDataSetChanged();
		}
		lvFeedback.setSelection(lvFeedback.getCount() - 1);

		dismissProgressDialog();
	}

	/**
	 * Any exception from isShowing or dismiss is swallowed, so the callbacks that call this method
	 * never fail on it.
	 */
	private void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the replies for one feedback id and stores each new reply as a left-side message. Its
	 * failure callbacks only pass to the base class and leave the progress dialog alone.
	 */
	void loadReplyData(final int feedbackId) {
		ApiExecutor.execute(new McbdBaseApiContext<FeedbackActivity, FeedbackReplyResultEntity>(FeedbackActivity.this) {

			@Override
			public FeedbackReplyResultEntity request() throws Exception {
				FeedbackReplyListApi feedbackReplyListApi = new FeedbackReplyListApi();
				feedbackReplyListApi.setFeedbackId(feedbackId);
				return feedbackReplyListApi.request();
			}
			
			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
			}

			@Override
			public void onNetError(String message) {
				super.onNetError(message);
			}

			@Override
			public void onFailLoaded(int errorCode, String message) {
				super.onFailLoaded(errorCode, message);
			}

			@Override
			public void onApiSuccess(FeedbackReplyResultEntity data) {
				FeedbackEntity feedbackEntity = data.getFeedback();

				List<FeedbackReplyEntity> list = data.getReplys().getData();
				for (FeedbackReplyEntity replyEntity : list) {
					// Replies are matched by feedback id and reply id together, so a reply that is
					// fetched again is skipped.
					Feedback reply = FeedbackDB.getInstance().getFeedbackReply(
							feedbackEntity.getId(), replyEntity.getId());
					if (reply == null) {
						reply = new Feedback();
						// With type 0 and subType 2 the adapter shows the reply on the left with
						// the app icon and a time. User name and nick name are both set to the app
						// name.
						reply.setType(0);
						reply.setSubType(2);
						reply.setApplication(getString(R.string.product));
						reply.setCategory(getString(R.string.product));
						reply.setUserId(feedbackEntity.getUserId());
						reply.setUserName(getString(R.string.app_name));
						reply.setNickName(getString(R.string.app_name));
						reply.setContent(replyEntity.getContent());
						reply.setSended(1);
						reply.setFeedbackId(feedbackEntity.getId());
						reply.setFeedbackReplyId(replyEntity.getId());
						reply.setCreateTime(new Date(replyEntity
								.getCreateTime()));
						reply.setUpdateTime(new Date(replyEntity
								.getCreateTime()));
						FeedbackDB.getInstance().addFeedback(reply);
					}
				}

				CallalinConfig.postOnUiThread(new Runnable() {

					@Override
					public void run() {
						loadDataUi();
					}
				});

			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The dialog is shown again only if it is not already visible, and the reload then runs
		// through loadData just as the first load does in afterViews.
		if (requestCode == REQUEST_CODE_WIRTE_FEEDBACK
				&& resultCode == Activity.RESULT_OK) {
			try {
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.show();
				}
			} catch (IllegalArgumentException e) {
			} catch (Exception e) {
			}

			CallalinConfig.execute(new Runnable() {
				
				@Override
				public void run() {
					loadData();
				}
			});
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getStatName() {
		return "意见反馈列表";
	}

}
