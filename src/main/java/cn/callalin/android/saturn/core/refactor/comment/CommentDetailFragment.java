package cn.callalin.android.saturn.core.refactor.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.ReplyApi;
import cn.callalin.android.saturn.api.data.detail.CommentDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情：一条评论与它的回复，取自社区服务器
 */
public class CommentDetailFragment extends CallalinFragment {
    private static final String KEY_PARAMS = "__params__";

    private TextView commentView;
    private ArrayAdapter<String> replyAdapter;
    private LoadingDataTipsView tipsView;

    public static Bundle buildArguments(CommentDetailParams params) {
        Bundle args = new Bundle();
        if (params != null) {
            args.putSerializable(KEY_PARAMS, params);
        }
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saturn__fragment_comment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavigationBarLayout nav = (NavigationBarLayout) view.findViewById(R.id.nav);
        nav.setTitle("评论详情");
        nav.setImage(nav.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        commentView = (TextView) view.findViewById(R.id.comment_content);
        tipsView = (LoadingDataTipsView) view.findViewById(R.id.loading_tips_view);
        replyAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) view.findViewById(R.id.reply_list)).setAdapter(replyAdapter);

        final CommentDetailParams params = getArguments() == null ? null
                : (CommentDetailParams) getArguments().getSerializable(KEY_PARAMS);
        if (params == null) {
            tipsView.showTips("找不到这条评论");
            return;
        }
        tipsView.showTips("正在加载...");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                CommentDetailJsonData data = null;
                try {
                    data = new ReplyApi().getCommentDetail(params.getTopicId(), params.getCommentId());
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                final CommentDetailJsonData result = data;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            show(result);
                        }
                    }
                });
            }
        });
    }

    private void show(CommentDetailJsonData data) {
        if (data == null || data.getComment() == null) {
            tipsView.showTips("加载失败");
            return;
        }
        tipsView.hide();
        commentView.setText(line(data.getComment()));
        List<String> replies = new ArrayList<String>();
        if (data.getReplyList() != null) {
            for (CommentListJsonData reply : data.getReplyList()) {
                replies.add(line(reply));
            }
        }
        if (replies.isEmpty()) {
            replies.add("暂无回复");
        }
        replyAdapter.clear();
        replyAdapter.addAll(replies);
    }

    private static String line(CommentListJsonData comment) {
        return comment.getNickname() + "：" + comment.getContent();
    }

    @Override
    public String getStatName() {
        return "评论详情";
    }
}
