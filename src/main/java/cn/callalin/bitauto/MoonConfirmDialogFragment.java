/*
 * Shows a fixed-width confirmation dialog. Its message, optional image and tracking values come
 * from the arguments Bundle that the static factory fills. initExtras copies those values into
 * fields, and initData then renders the message and image from them, so initExtras must run first.
 * The positive button logs an event, dismisses the dialog and registers a tip through AppManager,
 * then asks AppManager to trigger a MoonRequest. If the trigger returns false, it opens a market
 * details page instead, and each branch records its own statistics event.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.AppManager;
import cn.callalin.android.moon.model.MoonRequest;
import cn.callalin.bitauto.base.BitautoBaseDialogFragment;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;

import java.util.Map;

public class MoonConfirmDialogFragment extends BitautoBaseDialogFragment {
    public static final String EXTRA_MOON_ID = "moon_id";
    public static final String EXTRA_MESSAGE = "__message";
    public static final String EXTRA_IMAGE_CONTENT_RES_ID = "image_content_res_id";
    public static final String EXTRA_BASE_URL = "base_url";
    public static final String EXTRA_TARGET_GUIDE_MESSAGE_SUFFIX = "target_guide_message_suffix";

    private View closeView;
    private TextView contentMessageView;
    private ImageView imageContentView;
    private View negativeButtonView;
    private View positiveButtonView;

    String moonId;
    private String message;
    private int imageContentResId;
    String baseUrl;
    String targetGuideMessageSuffix;

    /**
     * All five values go into the arguments Bundle, which Android keeps across fragment
     * recreation, rather than into fields. An imageContentResId of zero or less later hides the
     * image.
     */
    public static MoonConfirmDialogFragment newInstance(String moonId, String message, int imageContentResId,
                                                        String baseUrl, String targetGuideMessageSuffix) {
        MoonConfirmDialogFragment moonConfirmDialogFragment = new MoonConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MOON_ID, moonId);
        args.putString(EXTRA_MESSAGE, message);
        args.putInt(EXTRA_IMAGE_CONTENT_RES_ID, imageContentResId);
        args.putString(EXTRA_BASE_URL, baseUrl);
        args.putString(EXTRA_TARGET_GUIDE_MESSAGE_SUFFIX, targetGuideMessageSuffix);
        moonConfirmDialogFragment.setArguments(args);
        return moonConfirmDialogFragment;
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void initViews() {
        // These lookups must run before initListeners and initData, because both dereference these
        // fields without null checks.
        closeView = findCastedViewById(R.id.close_view);
        contentMessageView = findCastedViewById(R.id.content_message_view);
        imageContentView = findCastedViewById(R.id.image_content_view);
        negativeButtonView = findCastedViewById(R.id.negative_button_view);
        positiveButtonView = findCastedViewById(R.id.positive_button_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        negativeButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(MoonConfirmDialogFragment.this, "点击暂不安装");
                dismiss();
            }
        });
        positiveButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(MoonConfirmDialogFragment.this, "点击立即安装");
                dismiss();
                // The tip text is baseUrl, a '|' separator, then a sentence built from the parent
                // app's name and targetGuideMessageSuffix. A null baseUrl or suffix is
                // concatenated as the text "null".
                AppManager.showTip(getActivity(), "com.solvino.qichebaojia",
                        baseUrl + "|获取到您在" + Constant.getInstance().getParentApp().getName() + "中查看" + targetGuideMessageSuffix + ",是否立即前往?");
                // A true result from trigger only records an event. A false result falls through
                // to launching the market page below.
                if (!AppManager.getInstance().trigger(getActivity(), new MoonRequest(moonId, 1, 2))) {
                    StatisticsUserBehaviorUtils.onEvent(MoonConfirmDialogFragment.this, "去应用市场");
                    //moon没有触发，调用应用市场
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.solvino.qichebaojia"));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.error("Exception", e);
                    }
                } else {
                    StatisticsUserBehaviorUtils.onEvent(MoonConfirmDialogFragment.this, "moon触发");
                }
            }
        });
    }

    @Override
    public void initData() {
        // The highlighted range is backIdx to backIdx + 4, the length of the searched phrase. For
        // example, a match at index 6 colours characters 6 through 9.
        int backIdx = message.indexOf("买车宝典");
        SpannableString spanStr = new SpannableString(message);
        // A match at any index, including 0, is highlighted; a null message
        // throws here.
        if (backIdx >= 0) {
            ForegroundColorSpan blueColor = new ForegroundColorSpan(getResources().getColor(R.color.bitauto__main_color));
            spanStr.setSpan(blueColor, backIdx, backIdx + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentMessageView.setText(spanStr);

        // Bundle.getInt returns 0 when the key is missing, so a missing id also takes the GONE
        // branch.
        if (imageContentResId > 0) {
            imageContentView.setVisibility(View.VISIBLE);
            imageContentView.setImageResource(imageContentResId);
        } else {
            imageContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__moon_confirm_dialog_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        moonId = bundle.getString(EXTRA_MOON_ID);
        message = bundle.getString(EXTRA_MESSAGE);
        imageContentResId = bundle.getInt(EXTRA_IMAGE_CONTENT_RES_ID);
        baseUrl = bundle.getString(EXTRA_BASE_URL);
        targetGuideMessageSuffix = bundle.getString(EXTRA_TARGET_GUIDE_MESSAGE_SUFFIX);
    }

    @Override
    public int getWidth(int width) {
        // The width passed in is ignored, and the dialog is always 300dp converted to pixels.
        // Height always wraps content.
        return DimenUtils.dipToPx(300.0f);
    }

    @Override
    public int getHeight(int height) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getStatName() {
        return "捆绑弹窗页";
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // moonId is read from the arguments, not from the field, so this works before initExtras
        // has run. getArguments() is non-null only when the fragment was built through newInstance
        // or otherwise given arguments.
        return new PropertiesBuilder()
                .putIfNotEmpty("moonId", getArguments().getString(EXTRA_MOON_ID))
                .buildProperties();
    }
}
