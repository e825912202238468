package itemfactory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;
import itemview.ItemView;

/**
 * Article rows of a news feed: title, then source and comment count; with handleClick the row
 * opens its article.
 */
public class ArticleItemFactory {

    private ArticleItemFactory() {
    }

    public static ItemView<ArticleListEntity> create(ViewGroup parent, int viewType, final ArticleItemConfig config) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ItemView<ArticleListEntity>() {
            @Override
            public View getView() {
                return view;
            }

            @Override
            public void bind(final ArticleListEntity article) {
                ((TextView) view.findViewById(android.R.id.text1)).setText(article.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(
                        (article.getSource() == null ? "" : article.getSource() + "  ") + article.getCommentCount() + "评");
                if (config.isHandleClick()) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticleOpener.open(v.getContext(), article);
                        }
                    });
                }
            }
        };
    }
}
