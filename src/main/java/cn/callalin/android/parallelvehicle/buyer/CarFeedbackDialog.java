/*
 * A full-width dialog fragment, anchored to the top of the screen, that lets a buyer rate a
 * vehicle listing by picking one preset option, typing up to 200 characters, or both, and then
 * sends the result through FeedbackManager. newInstance passes the listing as a Serializable
 * argument, and onCreate reads it back. Options come from a remote config string, with a bundled
 * JSON asset as the fallback, and a click listener keeps only one of them selected. On submit,
 * buildContent checks the input and builds the message in the content field; only when it returns
 * true does submitFeedback hand the upload to CallalinConfig.execute, with the later UI steps
 * posted through ThreadUtils.post.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.feedback.lib.FeedbackManager;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.base.BaseFragment;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.widget.HorizontalElementView;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

import helper.AssetHelper;
import util.ListHelper;
import util.LoginHelper;

public class CarFeedbackDialog extends BaseFragment implements View.OnClickListener {
    /**
     * Upper bound on typed characters, shown in the counter and enforced in buildContent, which
     * rejects longer text with a toast rather than cutting it short.
     */
    public static final int MAX_CONTENT_LENGTH = 200;
    public static final String PRODUCT_KEY = "product"; // 车源对象

    /**
     * Listing being rated, read from the arguments in onCreate and used for the name and id lines
     * of the message.
     */
    private ProductEntity product;

    private TextView wordCounterView;
    private HorizontalElementView<OptionItem> optionsView;
    private EditText contentEditText;
    private TextView submitView;
    /**
     * The next four fields are filled when the user acts and read later: selectedOption holds the
     * label of the last tapped option and is null until one is tapped, and the others are set by
     * buildContent just before submitFeedback reads them.
     */
    private String callalinId;
    private String phone;
    private String content;
    private String selectedOption;

    public static final CarFeedbackDialog newInstance(ProductEntity product) {
        CarFeedbackDialog dialog = new CarFeedbackDialog();

        // The listing goes in the arguments bundle rather than a constructor, so it is still there
        // when the framework recreates the fragment.
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_KEY, product);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here in onCreate, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.piv__fullScreen_dialogFragment);

        Bundle args = getArguments();
        if (args != null) {
            product = (ProductEntity)args.getSerializable(PRODUCT_KEY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window is sized to the screen width in pixels, with a height that wraps its content,
        // and placed at the top.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width  = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        // The back key cancels the dialog, but touches outside it do not.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setAttributes(layoutParams);
        // A transparent window background leaves only the layout's own background visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.piv__car_feedback_dialog_fragment, container, false);

        optionsView = (HorizontalElementView<OptionItem>) rootView.findViewById(R.id.hev_options);
        // The binder sets only the label; the highlighted state is handled separately by the click
        // listener.
        optionsView.setAdapter(new HorizontalElementView.ItemBinder<OptionItem>() {
            @Override
            public void bind(View view, OptionItem data, int position) {
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                textView.setText(data.content);
            }
        });
        // Keeps a single selection by clearing both the data flags and the views' selected state
        // for every item before marking the tapped one. Tapping A and then B leaves only B
        // highlighted, and selectedOption equals B's text.
        optionsView.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<OptionItem>() {
            @Override
            public void onItemClick(View view, List<OptionItem> dataList, OptionItem data, int position) {
                // 重置所有条目为未选中状态
                if (CollectionUtils.isNotEmpty(dataList)) {
                    for (OptionItem option : dataList) {
                        if (option != null) {
                            option.selected = false;
                        }
                    }
                }
                // 更新当前条目选中状态
                data.selected = true;

                // 重置所有视图为未选中状态
                List<View> viewList = optionsView.getViewList();
                if (CollectionUtils.isNotEmpty(viewList)) {
                    for (View view1 : viewList) {
                        if (view1 != null) {
                            View tv = view1.findViewById(R.id.tv_content);
                            if (tv != null) {
                                tv.setSelected(false);
                            }
                        }
                    }
                }
                // 更新当前视图选中状态
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                textView.setSelected(true);

                // Tapping the selected option again keeps it selected, so an option cannot be
                // deselected.
                selectedOption = data.content;
            }
        });

        contentEditText = (EditText) rootView.findViewById(R.id.et_content);

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the limit; 15 typed characters display "15 /
                // 200". Length is counted in Java chars.
                wordCounterView.setText(contentEditText.getText().length() + " / " + MAX_CONTENT_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contentEditText.clearFocus();

        wordCounterView = (TextView) rootView.findViewById(R.id.tv_word_counter);
        wordCounterView.setText("0 / " + MAX_CONTENT_LENGTH);

        submitView = (TextView) rootView.findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);

        rootView.findViewById(R.id.iv_close).setOnClickListener(this);

        // Options are loaded while the view is built, after optionsView has its binder and
        // listener.
        initData();

        return rootView;
    }

    private void initData() {
        // A non-empty remote config value takes precedence; a missing or empty key falls back to
        // the asset file.
        String optionStr = ConfigManager.getInstance().getString("piv_carfeedback_options", "");
        if (TextUtils.isEmpty(optionStr)) {
            optionStr = AssetHelper.readText(getActivity(), "productdetail/piv__car_feedback_option_items.json");
        }
        // Either source must be a JSON array of objects with a content field, which fastjson maps
        // to OptionItem.
        List<OptionItem> optionItems = JSON.parseArray(optionStr, OptionItem.class);
        optionsView.setData(optionItems);
        optionsView.notifyDataSetChanged();
    }

    @Override
    public String getStatName() {
        return "评价车源";
    }

    /**
     * 组装数据
     */
    private boolean buildContent() {
        // Login details are read again on every submit, so they match the current account.
        callalinId = LoginHelper.getCallalinId();
        phone = LoginHelper.getPhone();

        String feedbackContent = contentEditText.getText().toString();
        // There are three outcomes. More than 200 chars shows a toast and returns false.
        // Otherwise, if an option or text is present, the message is built and true is returned.
        // With both empty it returns false without any message.
        if (feedbackContent != null && feedbackContent.length() > MAX_CONTENT_LENGTH) {
            ThreadUtils.toast("车源评价字数不能大于" + MAX_CONTENT_LENGTH);

        } else if (!TextUtils.isEmpty(selectedOption) || !TextUtils.isEmpty(feedbackContent)) {
            // Example: a product named X with id 12, option "A" and text "ok" give a first line
            // with X and (ID:12), then a second line with the label followed by [A] and #ok#.
            StringBuilder builder = new StringBuilder();
            builder.append("车源名称：" + product.productName);
            builder.append("(ID:" + product.productId +")");
            builder.append("\n");
            builder.append("车源评价：");
            if (!TextUtils.isEmpty(selectedOption)) {
                builder.append("[" + selectedOption + "]");
            }
            if (!TextUtils.isEmpty(feedbackContent)) {
                builder.append("#" + feedbackContent + "#");
            }
            this.content = builder.toString();

            return true;
        }

        return false;
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // 显示提交loading
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showLoadingDialog("正在提交");
        }

        // The submit call runs in a Runnable handed to CallalinConfig.execute. A false result and
        // an exception both end in the failure toast, and the exception is also logged.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (FeedbackManager.getInstance().submit(content, phone, 0L, "")) {
                        ThreadUtils.toast("感谢您的反馈");

                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed only if the host activity is not
                                // destroyed, since the task can finish after the user has left.
                                if (!ListHelper.isDestroyed(getActivity())) {
                                    dismiss();
                                }
                            }
                        });
                    } else {
                        ThreadUtils.toast("提交失败");

                    }

                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    ThreadUtils.toast("提交失败");
                }

                // 隐藏提交loading
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity)getActivity()).hideLoading();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Submit goes ahead only when buildContent accepts the input; the close icon dismisses the
        // dialog without sending anything.
        if (view.getId() == R.id.tv_submit) {
            if (buildContent()) {
                submitFeedback();
            }

        } else if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * JSON target for an option: content is the label and becomes selectedOption, and selected
     * marks the current choice in the data list.
     */
    private static class OptionItem implements Serializable {
        public String content;
        public boolean selected;
    }
}
