/*
 * Binds a driving-license score card: the score colored by its value, the name, the masked id code
 * and file number, an edit button and a highlight background. bind runs for each item. With a null
 * license it shows placeholders. Otherwise it fills the fields and highlights the card whose id
 * code and number match the given score query.
 */
package sr;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.weizhang.activity.DriverLicenseActivity;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import cn.callalin.sdk.weizhang.data.QueryScoreInfo;

/**
 * 驾照积分信息卡片
 */
public class DrivingLicenseViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "DrivingLicenseViewHolder";
    private View itemLayout;
    private View editButton;
    private TextView scoreView;
    private TextView nameView;
    private TextView idCodeView;
    private TextView numberView;

    /**
     * Child views are found once at construction and reused every time the holder is rebound.
     */
    public DrivingLicenseViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        itemLayout = itemView.findViewById(R.id.query_score_item_layout);
        editButton = itemView.findViewById(R.id.query_score_item_edit);
        scoreView = ((TextView) itemView.findViewById(R.id.query_score_item_score_value));
        nameView = ((TextView) itemView.findViewById(R.id.query_score_item_score_name));
        idCodeView = ((TextView) itemView.findViewById(R.id.query_score_item_id_code));
        numberView = ((TextView) itemView.findViewById(R.id.query_score_item_number));
    }

    public void bind(final DrivingLicenseEntity license, QueryScoreInfo scoreInfo) {
        // A null license shows a dash for the score, an empty name and id, and 0 as the number.
        // The error background goes on itemView itself, and the edit listener from an earlier bind
        // is cleared.
        if (license == null) {
            scoreView.setTextColor(ContextUtils.getColor(R.color.calmetec__text_hint_color));
            scoreView.setText("-");
            nameView.setText("");
            idCodeView.setText("");
            numberView.setText(String.valueOf(0));
            editButton.setOnClickListener(null);
            itemView.setBackgroundResource(R.drawable.calmetec__bg_error);
        } else {
            // The color is chosen from the same string that is then shown, so a non-numeric score
            // is displayed as text in the hint color.
            setScoreColor(license.getScore());
            scoreView.setText(license.getScore());
            nameView.setText(license.getName());
            // maskIdCode and maskNumber call length() directly, so the license must carry a
            // non-null id code and number.
            idCodeView.setText(maskIdCode(license.getIdCode()));
            numberView.setText(maskNumber(license.getNumber()));
            bindEditClick(license);
            updateItemBackground(license, scoreInfo);
        }
    }

    private void updateItemBackground(DrivingLicenseEntity license, QueryScoreInfo scoreInfo) {
        // The card is highlighted only when a score query exists and both the id code and the file
        // number match it. TextUtils.equals counts two nulls as equal.
        boolean itemChecked = scoreInfo != null
                && TextUtils.equals(license.getIdCode(), scoreInfo.getIdCode())
                && TextUtils.equals(license.getNumber(), scoreInfo.getNumber());
        itemLayout.setBackgroundResource(itemChecked ? R.drawable.calmetec__bg_error : R.drawable.calmetec__bg_dialog);
    }

    /**
     * 绑定修改按钮单击事件
     *
     * @param license 驾照信息
     */
    private void bindEditClick(final DrivingLicenseEntity license) {
        // The listener holds the license passed to this bind, so rebinding replaces it with the
        // new one.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverLicenseActivity.launch(itemView.getContext(), license);

                EventTracker.LicenseListPage.clickEdit();
            }
        });
    }

    /**
     * 根据分数设置颜色
     *
     * @param scoreString 分数
     */
    private void setScoreColor(String scoreString) {
        // Scores up to 3 (for example 2, 0 or -1) get the fixed orange, and 4 and above get the
        // main blue. A null, empty or non-numeric string throws NumberFormatException and falls
        // back to the hint color.
        try {
            int score = Integer.parseInt(scoreString);
            if (score <= 3) {
                scoreView.setTextColor(Color.parseColor("#FF801A"));
            } else {
                scoreView.setTextColor(ContextUtils.getColor(R.color.calmetec__main_blue));
            }
        } catch (NumberFormatException e) {
            Logger.d(TAG, "setScoreColor failed: " + e);
            scoreView.setTextColor(ContextUtils.getColor(R.color.calmetec__text_hint_color));
        }
    }

    /**
     * 中间文字脱敏
     *
     * @param idCode 原身份证号码
     * @return "2301**********1732"
     */
    private String maskIdCode(@NonNull String idCode) {
        // Strings shorter than 6 are returned unmasked. An 18-character id becomes 4 + 10 stars +
        // 4 = 18 characters. Any other length keeps the first and last 4 around 7 stars, so 15
        // characters give 4 + 7 + 4 = 15. For lengths 6 or 7, the kept head and tail overlap.
        if (idCode.length() >= 6) {
            StringBuilder sb = new StringBuilder();
            if (idCode.length() == 18) {
                sb.append(idCode.substring(0, 4)).append("**********").append(idCode.substring(idCode.length() - 4));
            } else {
                sb.append(idCode.substring(0, 4)).append("*******").append(idCode.substring(idCode.length() - 4));
            }
            return sb.toString();
        }
        return idCode;
    }

    /**
     * 中间文字脱敏
     *
     * @param number 原档案编号
     * @return "2301****1732"
     */
    private String maskNumber(@NonNull String number) {
        // Values of 6 or more characters keep the first and last 4 around four stars, so a
        // 12-character number stays 12 long. Shorter values are returned unchanged.
        if (number.length() >= 6) {
            StringBuilder sb = new StringBuilder();
            sb.append(number.substring(0, 4)).append("****").append(number.substring(number.length() - 4));
            return sb.toString();
        }
        return number;
    }
}
