/*
 * Binds brand groups to a sectioned list. Each BrandLetterGroupEntity is a section whose header
 * shows its first letter, and each BrandEntity in it is a row showing its name. Header and row
 * views are recycled through a ViewHolder kept in each view's tag. getSectionIdx and
 * getPositionForSection turn a section or a letter into offsets for jumping to a group.
 */
package cn.callalin.bitauto.rightselectcar.adapter;

import cn.callalin.bitauto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;

import java.util.List;

public class BrandGroupListAdapter extends SectionedBaseAdapter {

	private Context mContext;
	private List<BrandLetterGroupEntity> data;
	/**
	 * Holds the holder of whichever view was bound last. Each bind call reassigns it before use,
	 * so it carries nothing from one call to the next.
	 */
	private ViewHolder mHolder;

	public BrandGroupListAdapter(Context mContext,
			List<BrandLetterGroupEntity> data) {
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public int getCountForSection(int section) {
		return data.get(section).getLists().size();
	}

	@Override
	public BrandEntity getItem(int section, int position) {
		return data.get(section).getLists().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public View getItemView(int section, int position, View contentView,
			ViewGroup parent) {

		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.bitauto_right_select_group_list_item, null);
			mHolder = new ViewHolder();
			mHolder.tvLeftText = (TextView) contentView
					.findViewById(R.id.tvLeftText);
			mHolder.tvRightText = (TextView) contentView
					.findViewById(R.id.tvRightText);
			contentView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) contentView
					.getTag();
		}

		final BrandEntity entity = getItem(section, position);

		mHolder.tvLeftText.setText(entity.getBsName());
		// The shared row layout's right-hand text is hidden on every bind, so recycled rows never
		// show it.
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

			mHolder = new ViewHolder();
			mHolder.tvLeftText = (TextView) contentView
					.findViewById(R.id.tvLeftText);
			mHolder.tvRightText = (TextView) contentView
					.findViewById(R.id.tvRightText);

			contentView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) contentView.getTag();
		}

		final BrandLetterGroupEntity entity = data.get(section);

		// The group title is looked up by id because the holder caches only the left and right
		// texts.
		TextView tvGroupName = (TextView) contentView
				.findViewById(R.id.tvGroupName);
		tvGroupName.setText(entity.getFirstLetter());

		return contentView;
	}

	/**
	 * Gives the flat offset of a section's header by counting each earlier section's rows plus one
	 * header row. With sections of 3 and 2 brands, getSectionIdx(2) is (3+1)+(2+1)=7.
	 */
	public int getSectionIdx(int parent) {
		int section = 0;
		for (int i = 0; i < parent; i++) {
			section = section + getCountForSection(i) + 1;
		}
		return section;
	}

	/**
	 * Returns the first section whose letter, upper-cased, has the given character code, so 'B'
	 * matches a group lettered "b". Returns -1 when no group matches.
	 */
	public int getPositionForSection(int parent) {
		int section = 0;
		for (section = 0; section < getSectionCount(); section++) {
			BrandLetterGroupEntity entity = data.get(section);
			char firstChar = entity.getFirstLetter().toUpperCase().charAt(0);
			if (firstChar == parent) {
				return section;
			}
		}
		return -1;
	}

	static class ViewHolder {
		TextView tvLeftText;
		TextView tvRightText;

		ViewHolder() {
		}
	}

}
