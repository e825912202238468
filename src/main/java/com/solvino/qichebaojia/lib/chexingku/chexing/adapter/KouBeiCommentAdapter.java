/*
 * Binds each car reputation comment to a list row. The first bind inflates the layout and caches
 * its child views in a ViewHolder stored as the row's tag, and recycled rows reuse that holder.
 * Each bind fills in the user name, the formatted publish time, the score and the bare vehicle
 * price. It also picks an essence badge from the status text and builds coloured pros and cons
 * lines, which fall back to "无" when empty.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 车型库口碑列表
 */
public class KouBeiCommentAdapter extends BaseListAdapter<CarReputationCommentEntity> {

    /**
     * Reassigned on every getView call before it is read, so it carries nothing from one row to
     * the next.
     */
    private ViewHolder mHolder;

    public KouBeiCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse, so the views are looked up
        // only here; otherwise the holder saved with setTag is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_cxing_kou_bei_list_item, null);
            mHolder = new ViewHolder();

            mHolder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            mHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            mHolder.ivEssenceStatus = (ImageView) convertView.findViewById(R.id.ivEssenceStatus);
            mHolder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            //汽车指导价
            mHolder.tvGruidePrice = (TextView) convertView.findViewById(R.id.tvGruidePrice);
            //优点
            mHolder.tvAdvantage = (TextView) convertView.findViewById(R.id.tvAdvantage);
            //缺点
            mHolder.tvShortcomings = (TextView) convertView.findViewById(R.id.tvShortcomings);
            mHolder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CarReputationCommentEntity item = getItem(position);

        //点评人
        mHolder.tvUserName.setText(item.getUserName());

        //时间
        long publishTime = item.getPublishTime();
        mHolder.tvTime.setText(Utils.formatePublishTime(publishTime));

        //用户评分
        mHolder.tvScore.setText(Utils.formateScore(item.getCompositScore() + ""));

        //精华状态
        String essenceStatus = item.getEssenceStatus();
        // Every branch below sets the badge's visibility. Without that, a recycled row would keep
        // the previous comment's badge.
        if (!Utils.isNullOrEmpty(essenceStatus)) {
            //用户评论的评论是否精华（"满级精华"/"精华"/null）

            //满级精华
            if ("满级精华".equalsIgnoreCase(essenceStatus)) {
                mHolder.ivEssenceStatus.setVisibility(View.VISIBLE);
                mHolder.ivEssenceStatus.setImageResource(R.drawable.bj__tag_best);
            }
            //精华
            else if ("精华".equalsIgnoreCase(essenceStatus)) {
                mHolder.ivEssenceStatus.setVisibility(View.VISIBLE);
                mHolder.ivEssenceStatus.setImageResource(R.drawable.bj__tag_better);
            } else {
                mHolder.ivEssenceStatus.setVisibility(View.GONE);
            }

        } else {
            mHolder.ivEssenceStatus.setVisibility(View.GONE);
        }

        mHolder.tvGruidePrice.setText(item.getBareVehiclePrice() + "");

        //优点
        String advantage = item.getAdvantage();
        // The advantage line is made visible here and never hidden, so each row shows it, with "无"
        // as the value when the text is null or empty.
        if (!Utils.isNullOrEmpty(advantage)) {

            mHolder.tvAdvantage.setVisibility(View.VISIBLE);

            // The label is drawn in #252525 and the value in #797F83 by wrapping each in its own
            // font tag and parsing with Html.fromHtml.
            String htmlStrAdvantage = "<font color=\"#252525\">优点：</font><font color=\"#797F83\">" + advantage + "</font>";
            mHolder.tvAdvantage.setText(Html.fromHtml(htmlStrAdvantage));
        } else {
            String htmlStrNoneAdvantage = "<font color=\"#252525\">优点：</font><font color=\"#797F83\">无</font>";
            mHolder.tvAdvantage.setText(Html.fromHtml(htmlStrNoneAdvantage));
        }

        //缺点
        String shortcomings = item.getShortcomings();
        // The shortcomings line follows the same rule as the advantage line: a null or empty value
        // still shows the label, followed by "无".
        if (!Utils.isNullOrEmpty(shortcomings)) {
            mHolder.tvShortcomings.setVisibility(View.VISIBLE);

            String htmlStrCom = "<font color=\"#252525\">缺点：</font><font color=\"#797F83\">" + shortcomings + "</font>";

            mHolder.tvShortcomings.setText(Html.fromHtml(htmlStrCom));
        } else {
            String htmlStrNoneCom = "<font color=\"#252525\">缺点：</font><font color=\"#797F83\">无</font>";
            mHolder.tvShortcomings.setText(Html.fromHtml(htmlStrNoneCom));
        }

        return convertView;
    }


    /**
     * 缓存
     */
    final static class ViewHolder {

        TextView tvUserName;
        TextView tvTime;
        ImageView ivEssenceStatus;
        TextView tvScore;
        TextView tvGruidePrice;
        TextView tvAdvantage;
        TextView tvShortcomings;
        ImageView ivArrow;
    }
}
