package commentlist;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.comment.RemarkActivity;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.view.CommentItemView;
import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * Comment rows of a comment place; with openRemarks a click on a row opens its replies.
 */
public class CommentListAdapter extends BaseRecyclerAdapter<CommentBaseModel> {
    private final boolean openRemarks;

    public CommentListAdapter(CommentConfig config, boolean openRemarks) {
        this.openRemarks = openRemarks;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int type) {
        final CommentItemView itemView = new CommentItemView(parent.getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseView() {
            @Override
            public View getView() {
                return itemView;
            }
        };
    }

    @Override
    protected BasePresenter newPresenter(BaseView view, int type) {
        return new BasePresenter<BaseView, CommentBaseModel>(view) {
            @Override
            public void bind(final CommentBaseModel model) {
                CommentItemView itemView = (CommentItemView) this.view.getView();
                itemView.reset();
                itemView.bind(model.getComment());
                itemView.setOnClickListener(!openRemarks ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), RemarkActivity.class);
                        intent.putExtra("comment_entity", model.getComment());
                        v.getContext().startActivity(intent);
                    }
                });
            }
        };
    }
}
