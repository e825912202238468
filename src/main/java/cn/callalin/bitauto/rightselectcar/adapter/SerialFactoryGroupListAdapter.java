/*
 * Binds manufacturer groups to a sectioned list. Each FactoryEntity becomes a section headed by
 * its getCbName text, and each SerialEntity in its list becomes a row showing getCsShowName. The
 * base adapter sizes the list from getSectionCount and getCountForSection and then requests header
 * and row views. Those views are recycled through a ViewHolder stored in each view's tag.
 */
package cn.callalin.bitauto.rightselectcar.adapter;

import cn.callalin.bitauto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class SerialFactoryGroupListAdapter extends SectionedBaseAdapter {
	private Context mContext;
	private List<FactoryEntity> data;
	/**
	 * Reassigned by every bind before it is read, so it only ever refers to the last bound view's
	 * holder.
	 */
	private ViewHolder mHolder;

	public SerialFactoryGroupListAdapter(Context mContext,
			List<FactoryEntity> data) {
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public int getCountForSection(int section) {
		return data.get(section).getList().size();
	}

	@Override
	public SerialEntity getItem(int section, int position) {
		return data.get(section).getList().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getItemView(int section, int position, View contentView,
			ViewGroup parent) {

		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.bitauto_right_select_group_list_item, null);
			mHolder = new ViewHolder(this);
			mHolder.tvLeftText = (TextView) contentView
					.findViewById(R.id.tvLeftText);
			mHolder.tvRightText = (TextView) contentView
					.findViewById(R.id.tvRightText);
			contentView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) contentView
					.getTag();
		}

		SerialEntity entity = getItem(section, position);

		mHolder.tvLeftText.setText(entity.getCsShowName());
		// The right-hand text of the shared row layout is hidden on each bind, including on
		// recycled rows.
		mHolder.tvRightText.setVisibility(View.GONE);

		return contentView;
	}

	@Override
	public int getSectionCount() {
		return data.size();
	}

	@Override
	public View getSectionHeaderView(int section, View contentView,
			ViewGroup parent) {

		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.bitauto_right_select_group_list_item_pinned, null);

			mHolder = new ViewHolder(this);
			mHolder.tvLeftText = (TextView) contentView
					.findViewById(R.id.tvLeftText);
			mHolder.tvRightText = (TextView) contentView
					.findViewById(R.id.tvRightText);

			contentView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) contentView.getTag();
		}

		FactoryEntity entity = data.get(section);

		// The header title is found by id each time because the holder does not cache it.
		TextView tvGroupName = (TextView) contentView
				.findViewById(R.id.tvGroupName);
		tvGroupName.setText(entity.getCbName());

		return contentView;
	}

	static class ViewHolder {
		TextView tvLeftText;
		TextView tvRightText;
		/**
		 * Back-reference to the adapter that created this holder, set once in the constructor.
		 */
		final SerialFactoryGroupListAdapter adapter;

		ViewHolder(SerialFactoryGroupListAdapter adapter) {
			this.adapter = adapter;
		}
	}

}
