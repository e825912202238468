package cn.callalin.android.parallelvehicle.base.parallelimport;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类：item布局由getItemLayoutId给出，子类通过ViewHolder.findView取得并填充子View
 */
public abstract class ParallelImportBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public ParallelImportBaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract int getItemLayoutId();

    public abstract View getView(int position, View convertView, ViewHolder viewHolder);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, viewHolder);
    }

    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
