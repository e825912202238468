/*
 * Shows a centred dialog with one labelled text field per Item, lets the user fill them under
 * per-item input rules, and hands the edited items to a confirm listener. Items arrive through the
 * argument bundle and are bound into a HorizontalElementView. Its adapter writes each field's text
 * straight back into its Item, so the list itself holds the current values. Confirm first checks
 * that every item that may not be empty has a value, then runs the optional ItemValidator, and
 * only then calls the listener and dismisses. Cancel just dismisses. The validator and listener
 * must be set before the user presses confirm.
 */
package cn.callalin.android.parallelvehicle.widget.collector;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.parallelvehicle.base.BaseFragment;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.widget.HorizontalElementView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiCollectorCustomFragment extends BaseFragment {
    public static final String ARG_ITEMS = "items";

    /**
     * Renders one row per Item from the items list through the adapter built in onCreateView.
     */
    private HorizontalElementView<Item> itemView;
    /**
     * Read from the arguments in onCreate. It stays null when no arguments were set, and then
     * confirm never succeeds.
     */
    private List<Item> items;
    private ConfirmListener confirmListener;
    private ItemValidator validator;

    /**
     * The list must be an ArrayList so it can be stored as a Serializable argument.
     */
    public static final MultiCollectorCustomFragment newInstance(ArrayList<Item> items) {
        MultiCollectorCustomFragment custom = new MultiCollectorCustomFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEMS, items);
        custom.setArguments(args);
        return custom;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A dialog with no title bar, styled by the library's dialog-fragment theme.
        setStyle(STYLE_NO_TITLE, R.style.piv__dialogFragment);

        Bundle args = getArguments();
        if (args != null) {
            items = (List<Item>) args.getSerializable(ARG_ITEMS);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // The dialog is as wide as the screen minus a fixed padding dimension, and its height
        // wraps the rows.
        lp.width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.piv__clue_upload_fragment_padding_width);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // With centred gravity, a y of -300 moves the dialog 300 pixels up from the centre.
        lp.y = -300;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.piv__multi_collector_custom_fragment, container, false);
        itemView = (HorizontalElementView<Item>) view.findViewById(R.id.hev__item);
        itemView.setAdapter(new HorizontalElementView.ItemBinder<Item>() {
            @Override
            public void bind(View view, final Item item, int position) {
                if (item != null) {
                    TextView tvRequired = (TextView) view.findViewById(R.id.tv_required);
                    // INVISIBLE rather than GONE keeps the marker's space, so labels line up
                    // whether or not an item is required.
                    tvRequired.setVisibility(item.showRequired ? View.VISIBLE : View.INVISIBLE);
                    TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
                    EditText etValue = (EditText) view.findViewById(R.id.et_value);
                    if (!TextUtils.isEmpty(item.getValue())) {
                        // Existing values are shown only when non-empty. The watcher below is
                        // added afterwards, so this setText does not write the value back.
                        etValue.setText(item.getValue());
                    }
                    etValue.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Every change is copied into the Item, so the items list holds what
                            // is on screen when confirm is pressed.
                            item.value = editable.toString();
                        }
                    });
                    if (!TextUtils.isEmpty(item.label)) {
                        tvLabel.setText(item.label);
                    }
                    if (!TextUtils.isEmpty(item.hint)) {
                        etValue.setHint(item.hint);
                    }
                    if (item.inputType != 0) {
                        // An input type of 0 means none was set, and the field keeps its layout
                        // default.
                        etValue.setInputType(item.inputType);
                    }
                    List<InputFilter> filterList = new ArrayList<>();
                    if (item.inputMaxLength != null) {
                        filterList.add(new InputFilter.LengthFilter(item.inputMaxLength));
                    }
                    // 处理数字小数点位数 & 数字大小限制
                    if ((item.inputType & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0 && item.decimalMaxLength != null) {
                        // Added only for decimal input that has a fractional-digit limit.
                        // Returning "" rejects the typed text, and returning null accepts it
                        // unchanged.
                        filterList.add(new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                // A lone "." typed into an empty field is replaced with "0.", so
                                // the value starts with a digit.
                                if (source.equals(".") && dest.toString().length() == 0) {
                                    return "0.";
                                } else if (dest.toString().contains(".")) {
                                    // 限制小数点后面的数字位数
                                    int index = dest.toString().indexOf(".");
                                    String cs = dest.toString().substring(index);
                                    // cs is the dot plus the digits after it. With a limit of 2
                                    // and current text "3.14", cs is ".14" with length 3, so any
                                    // further input after the dot is rejected.
                                    if (dstart > index && cs.length() == item.decimalMaxLength + 1) {
                                        return "";
                                    }
                                }
                                // 数字大小范围 (a deletion is let through, as the text before it was)
                                if (start == end) {
                                    return null;
                                }
                                Double result = NumberUtils.parseDouble(dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend));
                                // The candidate value is the current text with the new input
                                // in place of the replaced range, and the maximum is exclusive: with
                                // max 100, reaching 100 is rejected. The minimum is checked at confirm,
                                // as a value is typed from its first digit up.
                                if (result != null && item.numberMaxValue != null && result >= item.numberMaxValue) {
                                    return "";
                                }
                                return null;
                            }
                        });
                    }
                    if (CollectionUtils.isNotEmpty(filterList)) {
                        // Filters are only replaced when at least one applies, so fields without
                        // limits keep their default filters.
                        etValue.setFilters(filterList.toArray(new InputFilter[filterList.size()]));
                    }
                    if (position == 0) {
                        // Only the first row requests focus.
                        etValue.requestFocus();
                    }
                }
            }
        });
        itemView.setData(items);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateItems()) {
                    // The custom validator runs only after the per-item required check passes. On
                    // failure its message is toasted and the dialog stays open.
                    if (validator != null && !validator.validate(items)) {
                        ToastUtils.toast(validator.getMessage());
                        return;
                    }
                    if (confirmListener != null) {
                        confirmListener.onConfirm(items);
                    }
                    dismiss();
                }
            }
        });
        // Keeps the soft keyboard shown while the dialog is up, and pans the window instead of
        // resizing it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    public void setValidator(ItemValidator validator) {
        this.validator = validator;
    }

    /**
     * Returns false for a null or empty list. Otherwise it stops at the first item that may not be
     * empty yet has no value, or whose number is not above its minimum, and toasts that item's hint
     * as the prompt.
     */
    private boolean validateItems() {
        if (CollectionUtils.isNotEmpty(items)) {
            for (Item item : items) {
                if (!item.allowEmpty && TextUtils.isEmpty(item.value)) {
                    ToastUtils.toast(item.hint);
                    return false;
                }
                Double number = item.numberMinValue != null ? NumberUtils.parseDouble(item.value) : null;
                if (number != null && number <= item.numberMinValue) {
                    ToastUtils.toast(item.hint);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * One field's settings and current value. Null limits mean no limit, and every setter returns
     * this for chaining.
     */
    public static class Item implements Serializable {
        private String label;
        private String hint;
        private String value;
        private boolean allowEmpty;
        /**
         * Only controls the required marker. Whether an empty value is refused depends on
         * allowEmpty alone, which defaults to false.
         */
        private boolean showRequired;

        private int inputType;
        /**
         * Maximum number of characters, enforced by a length filter when not null.
         */
        private Integer inputMaxLength;
        /**
         * Digits allowed after the decimal point, used only when inputType includes the decimal
         * flag.
         */
        private Integer decimalMaxLength;
        /**
         * Exclusive lower bound, checked at confirm; numberMaxValue is checked only in the decimal filter.
         */
        private Double numberMinValue;
        private Double numberMaxValue;

        public Item(String label, String hint) {
            this.label = label;
            this.hint = hint;
        }

        public Item setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Item setInputMaxLength(Integer inputMaxLength) {
            this.inputMaxLength = inputMaxLength;
            return this;
        }

        public Item setDecimalMaxLength(Integer decimalMaxLength) {
            this.decimalMaxLength = decimalMaxLength;
            return this;
        }

        public Item setAllowEmpty(boolean allowEmpty) {
            this.allowEmpty = allowEmpty;
            return this;
        }

        public Item setValue(String value) {
            this.value = value;
            return this;
        }

        public Item setShowRequired(boolean showRequired) {
            this.showRequired = showRequired;
            return this;
        }

        public Item setNumberMinValue(Double numberMinValue) {
            this.numberMinValue = numberMinValue;
            return this;
        }

        public Item setNumberMaxValue(Double numberMaxValue) {
            this.numberMaxValue = numberMaxValue;
            return this;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    public String getStatName() {
        return "MultiCollectorCustomFragment";
    }

    public interface ConfirmListener {
        void onConfirm(List<Item> items);
    }

    public interface ItemValidator {
        /**
         * Returning false keeps the dialog open, and getMessage supplies the toast text.
         */
        boolean validate(List<Item> items);

        String getMessage();
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public MultiCollectorCustomFragment setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
}
