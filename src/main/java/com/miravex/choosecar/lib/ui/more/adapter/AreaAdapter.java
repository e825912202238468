/*
 * Draws each AreaEntity as its letter and name, with a check mark on the row whose id equals
 * selectId. Views are reused through a ViewHolder stored as the view's tag. Ids of 0 or less never
 * get the check, so the default -1 and the whole-province row stay unmarked.
 */
package com.miravex.choosecar.lib.ui.more.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.ArrayListAdapter;
import com.miravex.choosecar.lib.ui.more.entity.AreaEntity;

public class AreaAdapter extends ArrayListAdapter {
	private int selectId = -1;

	public AreaAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		final AreaEntity entity = (AreaEntity) mList.get(i);
		ViewHolder holder;
		if (view == null) {
			view = mActivity.getLayoutInflater().inflate(
					R.layout.more_area_item, null);
			holder = new ViewHolder();
			holder.tvname = (TextView) view.findViewById(R.id.tvname);
			holder.ivduihao = (ImageView) view.findViewById(R.id.ivduihao);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();
		// A null letter becomes empty, so the row reads two spaces then the name; the
		// whole-province row's three-space letter only indents it further.
		String letter = entity.getLetter() == null ? "" : entity.getLetter();
		holder.tvname.setText(letter + "  " + entity.getName());
		if (entity.getAreaId() == selectId && selectId > 0)
			holder.ivduihao.setVisibility(View.VISIBLE);
		else
			holder.ivduihao.setVisibility(View.GONE);
		return view;
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
	}

	static class ViewHolder {
		TextView tvname;
		ImageView ivduihao;
	}

}
