/*
 * A checkable cost line item made of a check box, name, label, purchase rate, explanation, arrow,
 * money shown as text or as an input, an extra label and a help icon. XML attributes switch these
 * parts on and fill them. The check state is delegated to the inner CheckBox, so the row works
 * through the Checkable interface. When the view's tag holds text, a question-mark icon appears,
 * and tapping the name area opens a dialog titled with the item name that shows that text.
 * Visibility is decided once in init; most setters change only text.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.LevelKnowlegeDialog;

public class CostClassifyListItemView extends LinearLayout implements Checkable {
    private CheckBox checkBox;
    private TextView tvExplanation;
    private TextView tvItemName;
    private TextView tvLabel;
    private TextView tvMoney;
    private TextView tvPurchaseProbability;
    private ImageView ivArrow;
    private TextView tvAdditionalLabel;
    private LinearLayout llInsuranceName;
    private ImageView ivQuestionMark;

    /**
     * When attributes are given, init shows either this input or tvMoney, never both, depending on
     * li_isShowEtMoney.
     */
    private EditText etMoney;

    /**
     * These attribute values are cached during init; changing them later through setters does not
     * re-run the visibility logic.
     */
    private int itemNameColor;
    private int checkBoxButtonResId;
    private String itemNameStr;
    /**
     * Read from the view's tag once during init; it decides whether the help icon is shown and
     * supplies the dialog message.
     */
    private String tagStr;
    private boolean isShowCheckBox;
    private boolean isShowIvArrow;
    private boolean isShowTvLabel;
    private String labelStr;
    private boolean isShowPurchaseProbability;
    private boolean isShowExplanation;
    private boolean isShowEtMoney;
    private String explanationStr;
    private String purchaseProbabilityStr;
    private String moneyStr;
    private boolean isShowAdditionalLabel;

    /**
     * From code there are no attributes, so every part keeps the visibility and text of the
     * inflated layout.
     */
    public CostClassifyListItemView(Context context) {
        super(context);
        init(null);
    }

    public CostClassifyListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_calculate_view_item, this, true);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        tvItemName = (TextView) findViewById(R.id.tvItemName);
        tvLabel = (TextView) findViewById(R.id.tvLabel);
        tvPurchaseProbability = (TextView) findViewById(R.id.tvPurchaseRate);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        etMoney = (EditText) findViewById(R.id.etMoney);
        tvExplanation = (TextView) findViewById(R.id.tvExplanation);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        tvAdditionalLabel = (TextView) findViewById(R.id.tvAdditionalLabel);
        llInsuranceName = (LinearLayout) findViewById(R.id.llInsuranceName);
        ivQuestionMark = (ImageView) findViewById(R.id.ivQuestionMark);

        if (attrs != null) {
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CostClassifyListItemView);
            // Falls back to a default check box drawable when the attribute is absent.
            checkBoxButtonResId = array.getResourceId(R.styleable.CostClassifyListItemView_li_checkBoxButtonResId, R.drawable.mcbd__ic_calculate_checkbox_selector);
            itemNameStr = array.getString(R.styleable.CostClassifyListItemView_li_itemName);
            itemNameColor = array.getColor(R.styleable.CostClassifyListItemView_li_itemNameColor, Color.parseColor("#353d51"));
            isShowPurchaseProbability = array.getBoolean(R.styleable.CostClassifyListItemView_li_isShowPurchaseRate, false);
            isShowIvArrow = array.getBoolean(R.styleable.CostClassifyListItemView_li_isShowArrow, false);
            isShowTvLabel = array.getBoolean(R.styleable.CostClassifyListItemView_li_isShowLabel, false);
            isShowExplanation = array.getBoolean(R.styleable.CostClassifyListItemView_li_isShowExplanation, false);
            isShowCheckBox = array.getBoolean(R.styleable.CostClassifyListItemView_li_isShowCheck, false);

            purchaseProbabilityStr = array.getString(R.styleable.CostClassifyListItemView_li_purchaseRate);
            moneyStr = array.getString(R.styleable.CostClassifyListItemView_li_money);
            explanationStr = array.getString(R.styleable.CostClassifyListItemView_li_explanation);
            labelStr = array.getString(R.styleable.CostClassifyListItemView_li_label);

            isShowEtMoney = array.getBoolean(R.styleable.CostClassifyListItemView_li_isShowEtMoney, false);
            isShowAdditionalLabel = array.getBoolean(R.styleable.CostClassifyListItemView_li_isShowAdditionalLabel, false);
            array.recycle();
            // The check for greater than 0 skips an id of 0, which Android uses to mean no
            // resource.
            if (isShowCheckBox) {
                checkBox.setVisibility(View.VISIBLE);
                if (checkBoxButtonResId > 0) {
                    checkBox.setButtonDrawable(checkBoxButtonResId);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
            if (isShowPurchaseProbability) {
                tvPurchaseProbability.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(purchaseProbabilityStr)) {
                    tvPurchaseProbability.setText(purchaseProbabilityStr);
                }
            } else {
                tvPurchaseProbability.setVisibility(View.GONE);
            }

            // opaque ARGB colors are negative ints, so only 0 means "no color"
            if (itemNameColor != 0) {
                tvItemName.setTextColor(itemNameColor);
            }
            // Goes through the setter so that an empty name keeps the layout's text.
            setItemNameStr(itemNameStr);
            if (isShowExplanation) {
                tvExplanation.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(explanationStr)) {
                    tvExplanation.setText(explanationStr);
                }
            } else {
                tvExplanation.setVisibility(View.GONE);
            }
            if (isShowIvArrow) {
                ivArrow.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the arrow's space is still reserved in the
                // layout.
                ivArrow.setVisibility(View.INVISIBLE);
            }
            if (isShowTvLabel) {
                tvLabel.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(labelStr)) {
                    tvLabel.setText(labelStr);
                }
            } else {
                tvLabel.setVisibility(View.GONE);
            }
            // The View constructor applies android:tag before init runs, so the tag can be read
            // here; a tag that is not a String makes this cast throw ClassCastException.
            tagStr = (String) getTag();
            if (!TextUtils.isEmpty(tagStr)) {
                ivQuestionMark.setVisibility(View.VISIBLE);

                // The listener is on the name container rather than on the icon, so a tap anywhere
                // in it opens the dialog.
                llInsuranceName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTagStrDialog();
                    }
                });
            }

            // Exactly one of the editable and the read-only money views is shown.
            if (isShowEtMoney) {
                etMoney.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.GONE);
            } else {
                etMoney.setVisibility(View.GONE);
                tvMoney.setVisibility(View.VISIBLE);
            }
            // Only ever turned on here; when the flag is false, the layout's own visibility is
            // kept.
            if (isShowAdditionalLabel) {
                tvAdditionalLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Implementing Checkable by delegating to the inner CheckBox lets a list in a choice mode
     * drive the check mark; the null checks cover a layout without that id.
     */
    public void setChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public boolean isChecked() {
        // Reports unchecked when there is no check box.
        return checkBox != null ? checkBox.isChecked() : false;
    }

    public void toggle() {
        if (checkBox != null) {
            checkBox.toggle();
        }
    }

    /**
     * Does nothing when the tag text is empty; the dialog gets no detail-button listener.
     */
    public void showTagStrDialog() {
        if (!TextUtils.isEmpty(tagStr)) {
            LevelKnowlegeDialog.Builder builder = new LevelKnowlegeDialog.Builder(getContext());
            // itemNameStr may be null when the view was built from code and no name was set.
            builder.setTitle(itemNameStr);
            builder.setMessage(tagStr);
            builder.setOnViewDetailButtonClickListener(null);
            builder.create().show();
        }
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public String getPurchaseProbabilityStr() {
        return purchaseProbabilityStr;
    }

    public void setPurchaseProbabilityStr(String purchaseProbabilityStr) {
        this.purchaseProbabilityStr = purchaseProbabilityStr;
        if (!TextUtils.isEmpty(this.purchaseProbabilityStr)) {
            tvPurchaseProbability.setText(this.purchaseProbabilityStr);
        }
    }

    public EditText getEtMoney() {
        return etMoney;
    }

    /**
     * Only replaces the stored reference, not the input inside the inflated layout.
     */
    public void setEtMoney(EditText etMoney) {
        this.etMoney = etMoney;
    }

    public boolean isShowEtMoney() {
        return isShowEtMoney;
    }

    /**
     * Only updates the flag; the money views keep the visibility chosen in init.
     */
    public void setShowEtMoney(boolean isShowEtMoney) {
        this.isShowEtMoney = isShowEtMoney;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public TextView getTvExplanation() {
        return tvExplanation;
    }

    public void setExplanationStr(String explanationStr) {
        this.explanationStr = explanationStr;
        // Unlike the other setters, this one also makes the explanation visible, even when the new
        // text is empty.
        tvExplanation.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(this.explanationStr)) {
            tvExplanation.setText(this.explanationStr);
        }
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

    public TextView getTvLabel() {
        return tvLabel;
    }

    public void setLabelStr(String labelStr) {
        this.labelStr = labelStr;
        if (!TextUtils.isEmpty(this.labelStr)) {
            tvLabel.setText(this.labelStr);
        }
    }

    /**
     * The value goes only to tvMoney, so it is hidden while the editable money field is shown in
     * its place.
     */
    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
        if (!TextUtils.isEmpty(this.moneyStr)) {
            tvMoney.setText(this.moneyStr);
        }
    }

    public TextView getTvMoney() {
        return tvMoney;
    }

    public TextView getTvPurchaseProbability() {
        return tvPurchaseProbability;
    }

    public void setItemNameStr(String itemNameStr) {
        this.itemNameStr = itemNameStr;
        if (!TextUtils.isEmpty(this.itemNameStr)) {
            tvItemName.setText(this.itemNameStr);
        }
    }
}
