/*
 * A share panel with WeChat, Moments, QQ and Sina buttons that hands the share to ShareManager and
 * logs a statistics event per button. setShareKey, setParams and setShareEvent are simple setters
 * and have to be called before a tap, since onClick passes whatever is set at that moment, null
 * included. applyTheme only recolors the button text, the tip and the two divider lines.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.StatisticsUtil;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;

import java.util.Map;

public class CommonShareView extends LinearLayout implements View.OnClickListener {

    private View contentView;

    private Button sinaButton;
    private Button weixinButton;
    private Button friendsButton;
    private Button qqButton;
    private Button[] buttons;
    private TextView tipsView;

    private String[] shareEvents;
    private String shareKey;
    private Map<String, String> params;

    public CommonShareView(Context context) {
        super(context);
        initUI();
    }

    public CommonShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    private void initUI() {
        contentView = View.inflate(getContext(), R.layout.toutiao__common_share_layout, null);
        // The inflated layout fills this view in both directions.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tipsView = ((TextView) contentView.findViewById(R.id.share_tips));
        weixinButton = (Button) contentView.findViewById(R.id.share_weixin);
        friendsButton = (Button) contentView.findViewById(R.id.share_friends);
        qqButton = (Button) contentView.findViewById(R.id.share_qq);
        sinaButton = (Button) contentView.findViewById(R.id.share_sina);

        weixinButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);

        // The buttons are listed in the same order as the event indexes 0 to 3 used in onClick.
        buttons = new Button[]{weixinButton, friendsButton, qqButton, sinaButton};
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.share_weixin) {
            ShareManager.getInstance().share(shareKey, ShareType.WeiXin, params, null);
            triggerShareEvent(0);
        } else if (id == R.id.share_friends) {
            ShareManager.getInstance().share(shareKey, ShareType.WeiXinMoment, params, null);
            triggerShareEvent(1);
        } else if (id == R.id.share_qq) {
            ShareManager.getInstance().share(shareKey, ShareType.QQ, params, null);
            triggerShareEvent(2);
        } else if (id == R.id.share_sina) {
            ShareManager.getInstance().shareSina(shareKey, params, null);
            triggerShareEvent(3);
        }
    }

    private void triggerShareEvent(int index) {
        // With no event array, or one too short, the tap is shared but not logged: with two
        // events, a QQ tap (index 2) logs nothing.
        if (shareEvents != null && index < shareEvents.length) {
            StatisticsUtil.onEvent(shareEvents[index]);
        }
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setShareEvent(String[] shareEvent) {
        this.shareEvents = shareEvent;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public void applyTheme(boolean isNightMode) {
        if (isNightMode) {
            weixinButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            friendsButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            qqButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            sinaButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            tipsView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            // The divider lines are found by id within this view's own tree on every call, both
            // day and night.
            findViewById(R.id.line_left).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_night));
            findViewById(R.id.line_right).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_night));
        } else {
            weixinButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            friendsButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            qqButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            sinaButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            tipsView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            findViewById(R.id.line_left).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_day));
            findViewById(R.id.line_right).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_day));
        }
    }
}
