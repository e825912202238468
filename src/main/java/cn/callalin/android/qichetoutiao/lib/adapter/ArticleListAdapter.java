package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.mvp.ListConfigHolder;

/**
 * Rows of an article list: the title, then the source and the comment count. The adapter works
 * on the list it is given, so changes to that list show after notifyDataSetChanged.
 */
public class ArticleListAdapter extends BaseAdapter {

    private List<ArticleListEntity> data;

    public ArticleListAdapter(List<ArticleListEntity> data, long categoryId) {
        this.data = data;
    }

    public ArticleListAdapter(List<ArticleListEntity> data, boolean showCategory, String statName) {
        this.data = data;
    }

    public ArticleListAdapter(List<ArticleListEntity> data, ListConfigHolder config) {
        this.data = data;
    }

    public List<ArticleListEntity> getData() {
        return data;
    }

    public void setData(List<ArticleListEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void appendData(List<ArticleListEntity> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ArticleListEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getArticleId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        ArticleListEntity article = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(article.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                (article.getSource() == null ? "" : article.getSource() + "  ") + article.getCommentCount() + "评");
        return view;
    }
}
