/*
 * Shows the images picked for a post as a RecyclerView grid, plus an optional add tile that is not
 * a real image. imagePaths holds the real file paths and, after addImgs or delete, one trailing
 * ADD_IMAGE_HOLDER marker while there are fewer than nine entries. Taps on an image or its delete
 * button go to the registered listeners, which get the position, the live list and this adapter.
 * addImgs, delete and clearImgs change only the list, so the caller must notify the adapter before
 * the grid shows the change.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.callalin.android.image.view.CallalinImageView;

import com.solvino.qichebaojia.lib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PublishPraiseSelectImgAdapter extends RecyclerView.Adapter<PublishPraiseSelectImgAdapter.Holder>{

    /**
     * Sentinel entry in imagePaths for the add tile; it is bound with the publish_image_add
     * drawable and a hidden delete button, and getImagesFiles and getDatas filter it out.
     */
    public  static final String ADD_IMAGE_HOLDER ="add_image_place_hold";

    List<String> imagePaths = new ArrayList<>();
    /**
     * Stays 0 until a Holder's view has been drawn once; after that it holds the measured height
     * of the most recently drawn new holder.
     */
    int itemHeight;
    OnDeleteListener onDelete=null;
    OnImageClickListener onImageClick=null;
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder =new Holder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.bj__publish_praise_select_img_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // A real path loads the file, falling back to the broken-image drawable; the marker gets
        // the add icon.
        if (!ADD_IMAGE_HOLDER.equals(imagePaths.get(position))) {
            holder.deleteImg.setVisibility(View.VISIBLE);
            holder.shownImg.loadLocalImage(new File(imagePaths.get(position)), R.drawable.account__broken);
        } else {
            holder.deleteImg.setVisibility(View.GONE);
            holder.shownImg.loadResourceImage(R.drawable.publish_image_add,
                    R.drawable.publish_image_add);
        }
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDelete) {
                    // The listener gets the live list and the adapter, so it can call delete and
                    // then notify the adapter itself.
                    onDelete.onDelete(position, imagePaths, PublishPraiseSelectImgAdapter.this);
                }
            }
        });
        holder.shownImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onImageClick) {
                    onImageClick.onImageClick(position, imagePaths, PublishPraiseSelectImgAdapter.this);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * Example: with [a, b, marker], addImgs([b, c]) drops the marker, skips the duplicate b,
     * appends c, then adds the marker back, giving [a, b, c, marker].
     */
    public void addImgs(List<String> imgs){
        // 去掉占位符
        if(!imagePaths.isEmpty()){
            Iterator<String> it = imagePaths.iterator();
            while (it.hasNext()) {
                String imgDir = it.next();
                if(ADD_IMAGE_HOLDER.equals(imgDir)){
                    it.remove();
                }
            }
        }
        if (null != imgs) {
            for (String img : imgs) {
                // Paths are compared with contains, so a path already in the grid is never added
                // twice.
                if (!imagePaths.contains(img)) {
                    imagePaths.add(img);
                }
            }
        }
        // add place holder
        if(!imagePaths.isEmpty() && imagePaths.size()<9){
            imagePaths.add(ADD_IMAGE_HOLDER);
        }
    }

    public void delete(int position){
        // 去掉占位符
        if(!imagePaths.isEmpty()){
            Iterator<String> it = imagePaths.iterator();
            while (it.hasNext()) {
                String imgDir = it.next();
                if(ADD_IMAGE_HOLDER.equals(imgDir)){
                    it.remove();
                }
            }
        }
        // An out-of-range position is ignored, but the marker is still put back below.
        if(position<imagePaths.size()){
            imagePaths.remove(position);
        }
        // Unlike addImgs, this adds the marker even when the list is now empty. Example: with nine
        // real paths, delete(0) leaves eight paths plus the marker.
        if(imagePaths.size()<9){
            imagePaths.add(ADD_IMAGE_HOLDER);
        }
    }

    /**
     * Removes the marker too, so getItemCount returns 0 until addImgs or delete runs again.
     */
    public void clearImgs(){
        imagePaths.clear();
    }

    public int getItemHeight(){
        return itemHeight;
    }

    /**
     * Builds a new list on each call, in display order, with the marker left out.
     */
    public List<File> getImagesFiles(){
        List<File> files = new ArrayList<>();
        for(String imgPath:imagePaths){
            if (!ADD_IMAGE_HOLDER.equals(imgPath)) {
                files.add(new File(imgPath));
            }
        }
        return files;
    }

    /**
     * The real image paths, without the add marker.
     */
    public ArrayList<String> getDatas() {
        ArrayList<String> datas = new ArrayList<>();
        for (String imgPath : imagePaths) {
            if (!ADD_IMAGE_HOLDER.equals(imgPath)) {
                datas.add(imgPath);
            }
        }
        return datas;
    }

    public void setOnDeleteListener(OnDeleteListener onDelete){
        this.onDelete=onDelete;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener){
        this.onImageClick=onImageClickListener;
    }

    public interface OnDeleteListener {
        void onDelete(int position, List<String> imgs, RecyclerView.Adapter adpater);
    }

    public interface OnImageClickListener{
        void onImageClick(int position, List<String> imgs, RecyclerView.Adapter adpater);
    }

    public class Holder extends RecyclerView.ViewHolder{

        public CallalinImageView shownImg;// 图片
        public ImageView deleteImg;// 删除图片按钮

        public Holder(final View itemView) {
            super(itemView);
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on its first call, so it records the height once
                    // per holder; returning true lets the draw go ahead.
                    itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    itemHeight=itemView.getMeasuredHeight();
                    return true;
                }
            });
            shownImg = (CallalinImageView) itemView.findViewById(R.id.shown_img);
            deleteImg = (ImageView) itemView.findViewById(R.id.delete_btn);
        }

    }
}
