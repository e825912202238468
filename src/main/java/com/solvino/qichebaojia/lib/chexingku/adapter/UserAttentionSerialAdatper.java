/*
 * Shows a list of car series as rows, each with a series logo, name, price range, follower count
 * and three user avatars. The list is held as given and read at each getView call. getView reuses
 * a row's ViewHolder when the list view passes a recycled row. It then blanks every field through
 * clearRow before binding the current item, so a recycled row never shows data left over from
 * another item.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.UserAttentionSerialEntity;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserAttentionSerialAdatper extends BaseAdapter {

    /**
     * Held by reference and also handed out by getUserAttentionSerialEntities, so changes made
     * through either reference appear only after the adapter is notified of a data change.
     */
    private List<UserAttentionSerialEntity> userAttentionSerialEntities;
    private LayoutInflater inflater;

    public UserAttentionSerialAdatper(List<UserAttentionSerialEntity> userAttentionSerialEntities, Context context) {
        this.userAttentionSerialEntities = userAttentionSerialEntities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not called for it.
        return userAttentionSerialEntities == null ? 0 : userAttentionSerialEntities.size();
    }

    @Override
    public UserAttentionSerialEntity getItem(int position) {
        return userAttentionSerialEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any failure while binding is caught and logged, and the row is still returned. Fields
        // set before the failure keep their new values; the rest are left blank.
        try {
            UserAttentionSerialEntity m = getItem(position);
            ViewHolder holder;
            // A null convertView means the list has no row to recycle. The row is inflated with
            // the parent for its layout params but not attached, and the found views are cached in
            // the tag.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.bj__user_attention_serial_layout, parent, false);
                holder = new ViewHolder();
                holder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
                holder.ivUser1 = (ImageView) convertView.findViewById(R.id.ivUser1);
                holder.ivUser2 = (ImageView) convertView.findViewById(R.id.ivUser2);
                holder.ivUser3 = (ImageView) convertView.findViewById(R.id.ivUser3);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvUserCount = (TextView) convertView.findViewById(R.id.tvUserCount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Blanking must come before binding: if a step below throws, the recycled row shows
            // empty fields instead of the previous item's values.
            clearRow(holder);

            ImageLoader.getInstance().displayImage(m.getSerialLogo(), holder.ivCar, PublicConstant.displayImageOptions);
            holder.tvTitle.setText(m.getSerialName());
            // Float.valueOf on a value that does not parse throws NumberFormatException, which the
            // catch below logs. The price then stays blank from clearRow.
            holder.tvPrice.setText(Utils.formatPrice(Float.valueOf(m.getMinPrice()), Float.valueOf(m.getMaxPrice())));
            holder.tvUserCount.setText(String.valueOf(m.getAttentionUserCount()));

            // At least three avatar URLs are required. With two, get(2) throws
            // IndexOutOfBoundsException before ivUser3 is touched: ivUser1 and ivUser2 show images
            // and ivUser3 stays cleared.
            ImageLoader.getInstance().displayImage(m.getUserImgs().get(0), holder.ivUser1, PublicConstant.displayImageOptionsRound);
            ImageLoader.getInstance().displayImage(m.getUserImgs().get(1), holder.ivUser2, PublicConstant.displayImageOptionsRound);
            ImageLoader.getInstance().displayImage(m.getUserImgs().get(2), holder.ivUser3, PublicConstant.displayImageOptionsRound);
        } catch (NullPointerException e) {
            Logger.e("UserAttentionSerialAdapter", e.getMessage());
        } catch (NumberFormatException e) {
            Logger.e("UserAttentionSerialAdapter", e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            Logger.e("UserAttentionSerialAdapter", e.getMessage());
        } catch (Throwable throwable) {
            // other errors are logged too
            Logger.e("UserAttentionSerialAdapter", String.valueOf(throwable));
        }

        return convertView;
    }

    /**
     * A null URI makes ImageLoader cancel any load still pending for that view and show the
     * options' empty-URI image, if one is set. This prevents a slow earlier load from landing on a
     * reused row.
     */
    private static void clearRow(ViewHolder holder) {
        ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(null, holder.ivCar, PublicConstant.displayImageOptions);
        loader.displayImage(null, holder.ivUser1, PublicConstant.displayImageOptionsRound);
        loader.displayImage(null, holder.ivUser2, PublicConstant.displayImageOptionsRound);
        loader.displayImage(null, holder.ivUser3, PublicConstant.displayImageOptionsRound);
        holder.tvTitle.setText("");
        holder.tvPrice.setText("");
        holder.tvUserCount.setText("");
    }



    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    static class ViewHolder{
        ImageView ivCar;
        ImageView ivUser1;
        ImageView ivUser2;
        ImageView ivUser3;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvUserCount;
    }

    public List<UserAttentionSerialEntity> getUserAttentionSerialEntities() {
        return userAttentionSerialEntities;
    }

}
