/*
 * Shows the blocked-user list. Each row holds one MuBlackListEntity built from an id string, with
 * its name and portrait taken from the entity's cached UserInfo or fetched through MuImClient when
 * that is absent. createView inflates a row and stores a ViewHolder in its tag, and fillView reads
 * that tag back, so a row must pass through createView before fillView binds it. The row's button
 * only reports the id to the registered OnRemoveClickListener, and the list itself changes only
 * when removeItemById is called; setData replaces the whole list from an array of ids.
 */
package cn.callalin.android.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.adapter.BaseListAdapter;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.ResultCallback;
import cn.callalin.android.im.model.MuBlackListEntity;
import cn.callalin.android.im.model.UserInfo;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collection;

public class MCBlackListAdapter extends BaseListAdapter<MuBlackListEntity> {

    /**
     * Kept so createView can inflate row layouts.
     */
    private Context context;
    /**
     * Optional; while it is null, taps on a row's remove button do nothing.
     */
    private OnRemoveClickListener clickListener;

    public MCBlackListAdapter(Context context, ListView listView) {
        super(context, listView);
        this.context = context;
    }

    public interface OnRemoveClickListener {
        void onRemove(String callalinId);
    }

    /**
     * Cached per row view through setTag. boundData records which entity the row shows now, so a
     * late async callback can tell whether the row has been reused.
     */
    public static class ViewHolder {
        private TextView nameView;
        private RoundedImageView iconView;
        private TextView blackView;
        private MuBlackListEntity boundData;
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.mcim__item_black_list, null);
        ViewHolder holder = new ViewHolder();
        holder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        holder.iconView = (RoundedImageView) itemView.findViewById(R.id.iv_icon);
        holder.blackView = (TextView) itemView.findViewById(R.id.tv_black);
        // fillView casts this tag back to a ViewHolder, so every row must be created here first.
        itemView.setTag(holder);
        return itemView;
    }

    public void setOnRemoveClickListener(OnRemoveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void fillView(int position, final MuBlackListEntity data, View itemView) {
        final ViewHolder holder = (ViewHolder) itemView.getTag();
        // Set before any callback is created, so a callback from an earlier binding of this same
        // holder sees a different entity and skips its update.
        holder.boundData = data;

        if (data.getInfo() != null) {
            holder.nameView.setText(data.getInfo().getName());

            if (data.getInfo().getPortraitUri() != null) {
                ImageUtils.getImageLoader().displayImage(data.getInfo().getPortraitUri().toString(), holder.iconView);
            }
        } else {
            // Rows without cached user info fetch it asynchronously; the callback may arrive after
            // this row view was recycled for another entity, so it writes to the captured
            // holder only while that holder still shows this entity.
            MuImClient.getInstance().getUserInfo(data.getCallalinId(), new ResultCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // The null-info check keeps the first result when several fetches for the same
                    // entity finish in turn; a null userInfo leaves the row as it is.
                    if (userInfo != null && data.getInfo() == null) {
                        data.setInfo(userInfo);
                        // Identity comparison: true only if the holder has not been rebound to
                        // another entity since the request was made.
                        if (holder.boundData == data) {
                            updateByUserInfo(holder, userInfo, data);
                        }
                    }
                }
                @Override
                public void onError(int error) {
                    // On failure the row falls back to the raw id and the default portrait, again
                    // only if the holder still shows this entity.
                    if (holder.boundData == data) {
                        updateByUserInfo(holder, null, data);
                    }
                }
            });
        }

        // A fresh listener is set on every bind, so the reported id always matches the entity now
        // in the row.
        holder.blackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRemove(data.getCallalinId());
                }
            }
        });
    }

    /**
     * With a null userInfo, shows the id as the name and the default icon. Otherwise it shows the
     * fetched name and loads the portrait only when a URI is present.
     */
    private void updateByUserInfo(final ViewHolder holder, final UserInfo userInfo, MuBlackListEntity data) {
        if (userInfo == null) {
            holder.nameView.setText(data.getCallalinId());
            holder.iconView.setImageResource(R.drawable.mcim__user_default);
        } else {
            holder.nameView.setText(userInfo.getName());

            if (userInfo.getPortraitUri() != null) {
                ImageUtils.getImageLoader().displayImage(userInfo.getPortraitUri().toString(), holder.iconView);
            }
        }
    }

    /**
     * Removes at most the first entity whose id equals the argument, then refreshes; an unknown id
     * changes nothing. equals is called on each entity's id, so stored ids must be non-null.
     */
    public void removeItemById(String callalinId) {
        for (MuBlackListEntity entity : dataList) {
            if (entity.getCallalinId().equals(callalinId)) {
                dataList.remove(entity);
                this.notifyDataSetChanged();
                // Leaving the loop right after the removal ends the iteration before the loop
                // reads the modified list again.
                break;
            }
        }
    }

    /**
     * Replaces the current contents. A null or empty array leaves the list empty and still
     * refreshes. Example: {"a","b"} yields two entities in that order, each made by
     * MuBlackListEntity.create.
     */
    public void setData(String[] result) {
        dataList.clear();
        if (result == null || result.length == 0) {
            this.notifyDataSetChanged();
            return;
        }

        Collection<MuBlackListEntity> entityList = new ArrayList<MuBlackListEntity>();
        for (String item : result) {
            MuBlackListEntity entity = MuBlackListEntity.create(item);
            entityList.add(entity);
        }

        dataList.addAll(entityList);
        this.notifyDataSetChanged();
    }
}
