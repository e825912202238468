/*
 * Shows a dialog after a successful inquiry that, when the given CompeteSerialLoader reports a
 * successful load, presents one competing car series with its price, picture and a highlighted
 * name, and opens that series' page when tapped. The loader has to come in through the constructor
 * before the dialog is shown, because initData reads it without a null check. The host supplies
 * submit and dismiss callbacks through the setters. The close button, submit button and car layout
 * each record a statistics event first, then dismiss the dialog, call the submit callback, or
 * launch the series page and dismiss.
 */
package com.solvino.qichebaojia.lib.serials.askfloorprice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.controller.CompeteSerialLoader;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class AskAboutFloorPriceDialog extends DialogFragment {

    private View closeBtn;
    private TextView name1, name2, price;
    private ImageView image;
    TextView submitBtn;
    private View carLayout, hintLayout;
    /**
     * Source of the load state, price text, picture URL, series name and series id shown by the
     * dialog.
     */
    CompeteSerialLoader competeSerialLoader;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Host callback for the submit button; while null, a click only records its statistics event.
     */
    View.OnClickListener submitClickListener;

    /**
     * The loader is taken through the constructor rather than arguments, so it is not restored if
     * the framework recreates the fragment; a recreated dialog closes in onCreate.
     */
    public AskAboutFloorPriceDialog(CompeteSerialLoader competeSerialLoader) {
        this.competeSerialLoader = competeSerialLoader;
    }

    public AskAboutFloorPriceDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (competeSerialLoader == null) { // recreated by the system without its loader: it closes
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, and the no-title feature
        // has to be requested before the dialog's content is set, which is why it is done here and
        // not later.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.mcbd__ask_about_floor_price_confirm_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeBtn = view.findViewById(R.id.ask_about_floor_price_dialog_close);
        name1 = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_car_name1);
        name2 = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_car_name2);
        image = (ImageView) view.findViewById(R.id.ask_about_floor_price_dialog_car_image);
        price = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_car_price);
        submitBtn = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_btn);
        carLayout = view.findViewById(R.id.ask_about_floor_price_dialog_car_layout);
        hintLayout = view.findViewById(R.id.ask_about_floor_price_dialog_hint_layout);

        // initData dereferences every view found above, so it has to run after all of the lookups.
        initData();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // Called after the base class has handled the dismissal, so the listener sees a dialog
            // that has already been closed.
            dismissListener.onDismiss(getDialog());
        }
    }

    public void setOntDismissListener(DialogInterface.OnDismissListener dialogInterface) {
        this.dismissListener = dialogInterface;
    }

    public void setOnSubmitClickListener(View.OnClickListener onClickListener) {
        this.submitClickListener = onClickListener;
    }

    /**
     * Wraps the one-method interface in a View.OnClickListener; both overloads write the same
     * field, so whichever is called last wins.
     */
    public void setOnSubmitClickListener(final OnSubmitClickListener listener) {
        setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmitClick();
            }
        });
    }

    public interface OnSubmitClickListener {
        void onSubmitClick();
    }

    private void initData() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "询价成功-关闭弹窗");
                dismiss();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "询价成功-立即比价");
                if (submitClickListener != null) {
                    // submitBtn is the clicked view here, so the callback receives the same view
                    // it would get from v.
                    submitClickListener.onClick(submitBtn);
                }
            }
        });

        // Any state other than LOAD_SUCCESS hides both the car and hint layouts, so none of the
        // loader's data is read or shown.
        if (competeSerialLoader.getLoadState() != CompeteSerialLoader.LOAD_SUCCESS) {
            carLayout.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
        } else {
            String priceStr = competeSerialLoader.getPriceStr();
            // A null or empty price string shows a fixed placeholder text instead of a blank
            // field.
            price.setText(TextUtils.isEmpty(priceStr) ? "暂无报价" : priceStr);
            ImageUtils.getImageLoader().displayImage(competeSerialLoader.getCsPicUrl(), image);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("98.3%的车友还询问了");

            // Marks where the series name begins so the colour covers only the name: with the
            // 12-character prefix and a 4-character name, the span runs from 12 to 16.
            int start = spannableStringBuilder.length();

            spannableStringBuilder.append(competeSerialLoader.getSerialName());

            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto the suffix appended next.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3DA7FF")),
                    start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            spannableStringBuilder.append("进行比价");

            name1.setText(spannableStringBuilder);

            name2.setText(competeSerialLoader.getSerialName());

            carLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getActivity(), "询价成功-竞争车-查看");
                    // Opens the competing series by its id, then dismisses the dialog so it does
                    // not stay over the new page.
                    SerialMainActivity.launch(getActivity(), competeSerialLoader.getCsId());
                    dismiss();
                }
            });
        }
    }
}
