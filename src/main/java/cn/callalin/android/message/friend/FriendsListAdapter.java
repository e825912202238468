package cn.callalin.android.message.friend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.friend.model.FollowUserJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the friends list: avatar and nickname.
 */
class FriendsListAdapter extends BaseAdapter {

    private List<FollowUserJsonData> data = new ArrayList<>();

    void setData(List<FollowUserJsonData> data) {
        this.data = data == null ? new ArrayList<FollowUserJsonData>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FollowUserJsonData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message__friend_item, parent, false);
        }
        FollowUserJsonData friend = getItem(position);
        ((TextView) convertView.findViewById(R.id.message__friend_name)).setText(friend.getNickname());
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.message__friend_avatar);
        if (StringUtils.isNotEmpty(friend.getAvatar())) {
            ImageUtils.getImageLoader().displayImage(friend.getAvatar(), avatarView, ImageUtils.getDefaultDisplayOptions());
        } else {
            ImageUtils.getImageLoader().displayImage(null, avatarView, ImageUtils.getDefaultDisplayOptions());
        }
        return convertView;
    }
}
