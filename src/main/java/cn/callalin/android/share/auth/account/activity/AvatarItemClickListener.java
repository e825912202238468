package cn.callalin.android.share.auth.account.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Takes the tapped avatar and closes the grid.
 */
class AvatarItemClickListener implements AdapterView.OnItemClickListener {
    private final ActivityAccount activity;

    AvatarItemClickListener(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.avatarUrl = activity.avatarList.get(position);
        ImageLoader.getInstance().displayImage(activity.avatarUrl, activity.ivHead);
        parent.setVisibility(View.GONE);
    }
}
