/*
 * Drives the form where a ticket's details are confirmed or typed in by hand: plate prefix and
 * number, penalty date, fine amount, an optional payer name and a photo of the ticket.
 * setTicketInfo fills the form from a looked-up ticket, and showManualInput clears it for hand
 * entry; both decide whether the name row is shown. The host activity sends results back in
 * through onCitySelected and onImageSelected. The photo is uploaded on a background thread that
 * later sets imageUrl. validateInput checks every field in a fixed order and refuses to pass while
 * a chosen photo has no URL yet, and the getters read the values afterwards.
 */
package ticket.order.ui;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.SelectCityPrefixActivity;
import cn.callalin.calmetec.dialog.date.Type;
import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.KeyboardUtils;
import cn.callalin.calmetec.utils.PlateUtils;
import cn.callalin.calmetec.utils.StickerUtils;
import cn.callalin.calmetec.utils.ToastUtils;
import app.dialog.DatePickerDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketInfoViewHolder implements View.OnClickListener {
    private static final String TAG = "TicketInfoViewHolder";
    private TextView carNoPrefixText;
    private EditText carNoEdit;
    private TextView dateText, tipText;
    private EditText paymentEdit;
    private CallalinImageView imageView;
    private View rootView;
    private TicketInfo ticketInfo;
    private TicketInputActivity activity;
    /**
     * This becomes true only when the date picker returns a day that is not after the current
     * time. reset sets it back to false, so a new date must be picked.
     */
    private boolean dateValid = false;
    private InfoChangeListener infoChangeListener;
    private View nameDivider;
    private View nameField;
    private TextView titleText;
    private EditText userNameEdit;
    /**
     * imagePath is the local file picked by the user. imageUrl is filled in later by the
     * background upload. Both are set to empty strings by clearImage.
     */
    private volatile String imagePath;
    private volatile String imageUrl;
    /**
     * This is set only by the date picker callback, so a date shown by setTicketInfo alone leaves
     * it null and validateInput will still ask for a date.
     */
    private String fineDate;

    public TicketInfoViewHolder(View rootView, TicketInputActivity activity) {
        this.rootView = rootView;
        this.activity = activity;

        initView();
    }

    public void setListener(InfoChangeListener infoChangeListener) {
        this.infoChangeListener = infoChangeListener;
    }

    private void initView() {
        carNoPrefixText = (TextView) rootView.findViewById(R.id.ticket_input_info_car_no_prefix);
        carNoEdit = (EditText) rootView.findViewById(R.id.ticket_input_info_car_no);
        titleText = (TextView) rootView.findViewById(R.id.ticket_input_info_title);
        // The plate body is limited to 7 characters and letters are forced to upper case. The
        // first character of the plate lives in carNoPrefixText, and getCarNo joins the two.
        InputFilter[] filters = {new InputFilter.LengthFilter(7), new InputFilter.AllCaps()};
        carNoEdit.setFilters(filters);
        carNoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.FinePayPage.clickInputPlate();
            }
        });
        dateText = (TextView) rootView.findViewById(R.id.ticket_input_info_date);
        paymentEdit = (EditText) rootView.findViewById(R.id.ticket_input_info_payment);
        paymentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.FinePayPage.clickPenaltyAmount();
            }
        });
        tipText = (TextView) rootView.findViewById(R.id.ticket_input_info_tip);
        View imageLayout = rootView.findViewById(R.id.ticket_input_image_layout);
        imageView = (CallalinImageView) rootView.findViewById(R.id.ticket_input_image);
        nameField = rootView.findViewById(R.id.ticket_input_info_name_field);
        nameDivider = rootView.findViewById(R.id.ticket_name_input_divider);
        userNameEdit = (EditText) rootView.findViewById(R.id.ticket_input_info_name);

        paymentEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        carNoPrefixText.setOnClickListener(this);
        dateText.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
    }

    public TicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * reset must run first, because it hides the name row and sets the tip. The lines after it
     * then overwrite the tip and the name visibility for manual entry.
     */
    public void showManualInput(boolean showUserName) {
        titleText.setText("此罚单信息需要手动输入！同时上传罚单照片");
        reset();
        tipText.setText("待查询");
        nameField.setVisibility(showUserName ? View.VISIBLE : View.GONE);
        nameDivider.setVisibility(showUserName ? View.VISIBLE : View.GONE);
        setInputEnabled(true);
    }

    public void clearImage() {
        synchronized (this) {
            imageUrl = "";
            imagePath = "";
        }
        imageView.setImageResource(R.drawable.calmetec__ic_ticket_image);
    }

    /**
     * A null ticket is logged and ignored, which leaves the form as it was. Otherwise the ticket
     * is kept for getTicketInfo, and its plate is split across the prefix view and the number
     * field.
     */
    public void setTicketInfo(TicketInfo ticketInfo, boolean needUserName, boolean isEditable) {
        if (ticketInfo == null) {
            Logger.d(TAG, "setTicketInfo: ticketInfo is null");
            return;
        }
        titleText.setText("请确认以下信息");
        nameField.setVisibility(needUserName ? View.VISIBLE : View.GONE);
        nameDivider.setVisibility(needUserName ? View.VISIBLE : View.GONE);

        this.ticketInfo = ticketInfo;
        try {
            // The first character of the plate becomes the prefix. For a 7-character plate
            // "XA12345", the prefix is "X".
            if (StringUtils.isNotEmpty(ticketInfo.getCarNo()) && ticketInfo.getCarNo().length() >= 1) {
                carNoPrefixText.setText(ticketInfo.getCarNo().substring(0, 1));
            }
        } catch (Exception e) {
            Logger.d(TAG, "exception=" + e);
        }

        // The rest of the plate goes into the edit field: "A12345" in the same example. A
        // one-character plate leaves the field empty.
        if (StringUtils.isNotEmpty(ticketInfo.getCarNo()) && ticketInfo.getCarNo().length() > 1) {
            carNoEdit.setText(ticketInfo.getCarNo().substring(1));
        } else {
            carNoEdit.setText("");
        }

        // Puts the cursor at the end of the filled plate so that typing continues after it.
        carNoEdit.setSelection(carNoEdit.getText().length());

        // punishDate is read as epoch milliseconds, and a value of zero or less is shown as having
        // no information.
        if (ticketInfo.getPunishDate() <= 0) {
            dateText.setText("暂无此信息");
        } else {
            this.dateText.setText(DateUtils.formatDate(new Date(ticketInfo.getPunishDate())));
        }

        paymentEdit.setText(PlateUtils.trimZeroSuffix(ticketInfo.getFine()));
        tipText.setText(String.format("¥ %s", PlateUtils.trimZeroSuffix(ticketInfo.getServiceFee())));
        // The fields are left enabled or disabled depending on whether the caller lets this ticket
        // be edited.
        setInputEnabled(isEditable);
    }

    /**
     * The date view stays clickable: validateInput needs a date chosen in the picker, on a
     * looked-up ticket too.
     */
    private void setInputEnabled(boolean enabled) {
        carNoPrefixText.setEnabled(enabled);
        carNoEdit.setEnabled(enabled);
        paymentEdit.setEnabled(enabled);
    }

    /**
     * Clears both the data and the views, so getTicketInfo and getFineDate return null afterwards
     * and the photo reverts to the placeholder drawable. The prefix is set back to a fixed default
     * character.
     */
    public void reset() {
        ticketInfo = null;
        fineDate = null;
        dateValid = false;
        carNoPrefixText.setText("京");
        carNoEdit.setText("");
        dateText.setText("");
        paymentEdit.setText("");
        tipText.setText(String.format(Locale.getDefault(), "¥ %d", 0));
        nameField.setVisibility(View.GONE);
        nameDivider.setVisibility(View.GONE);
        userNameEdit.setText("");
        clearImage();
    }

    @Override
    public void onClick(View v) {
        // The three views handled here were all registered in initView. The plate and amount
        // fields have their own listeners, which only send tracking events.
        int id = v.getId();
        if (id == R.id.ticket_input_info_car_no_prefix) {
            openCityPrefix(v);
        } else if (id == R.id.ticket_input_info_date) {
            EventTracker.FinePayPage.clickPenaltyDate();
            showDatePicker();
        } else if (id == R.id.ticket_input_image_layout) {
            EventTracker.FinePayPage.clickPhotoPenalty();
            openImagePicker();
        }
    }

    /**
     * The activity calls this with the chosen prefix after SelectCityPrefixActivity returns. The
     * change listener is told so the host can check the form again.
     */
    public void onCitySelected(String city) {
        carNoPrefixText.setText(city);
        if (infoChangeListener != null) {
            infoChangeListener.onInfoChanged();
        }
    }

    /**
     * Reads the picker's "image_selected" list. A null intent, an empty list or an empty first
     * path all leave the current photo state unchanged.
     */
    public void onImageSelected(Intent data) {
        if (data == null) {
            return;
        }

        List<String> photoList = data.getStringArrayListExtra("image_selected");
        if (CollectionUtils.isEmpty(photoList)) {
            Logger.w(TAG, "onImageSelected: photoList = null");
            return;
        }

        // Only the first path is used, because openImagePicker asks for a single image.
        final String path = photoList.get(0);
        synchronized (this) {
            imagePath = path;
            imageUrl = "";
        }
        if (TextUtils.isEmpty(path)) {
            Logger.w(TAG, "onImageSelected: imagePath = null");
            return;
        }

        // The local file is shown at once. The upload then runs on a background thread, and
        // imageUrl is only replaced when StickerUtils returns. Until then validateInput reports
        // that the upload is still running.
        final File imageFile = new File(path);
        imageView.loadImage(imageFile, R.drawable.calmetec__ic_ticket_image);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                String url = StickerUtils.getStickerUrlFromFile(imageFile);
                synchronized (TicketInfoViewHolder.this) {
                    if (path.equals(imagePath)) {
                        imageUrl = url;
                    }
                }
            }
        });
    }

    /**
     * Hides the soft keyboard first so that it is not left over the next screen. The choice comes
     * back through onCitySelected.
     */
    private void openCityPrefix(View view) {
        // hide keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }

        //打开选择城市
        Intent intent = new Intent(activity, SelectCityPrefixActivity.class);
        activity.startActivity(intent);
    }

    private void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(activity, Type.YEAR_MONTH_DAY, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String str, int[] datas) {
                dateText.setText(str);

                if (datas != null && datas.length >= 3) {
                    // Year, month and day are joined without zero padding, so month 5 and day 7
                    // give "-5-7" at the end.
                    fineDate = String.format("%d-%d-%d", datas[0], datas[1], datas[2]);
                    dateValid = isNotFuture(datas);
                    if (!dateValid) {
                        ToastUtils.showToast("不能输入未来时间");
                    }
                }
                // The listener is told even when the date is rejected, so the host can check the
                // form again.
                if (infoChangeListener != null) {
                    infoChangeListener.onInfoChanged();
                }
            }

            // Builds the selected day at 00:00, with the month turned into Calendar's zero-based
            // value, and compares it with the current time. A day counts as "not future" when now
            // is at or after that moment.
            private boolean isNotFuture(int[] datas) {
                if (datas.length >= 3) {
                    Calendar c = Calendar.getInstance();
                    Calendar selDate = Calendar.getInstance();
                    selDate.set(Calendar.YEAR, datas[0]);
                    selDate.set(Calendar.MONTH, datas[1] - 1);
                    selDate.set(Calendar.DAY_OF_MONTH, datas[2]);
                    selDate.set(Calendar.HOUR_OF_DAY, 0);
                    selDate.set(Calendar.MINUTE, 0);

                    if (c.getTimeInMillis() >= selDate.getTimeInMillis()) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
        // The picker opens on the current date.
        dialog.setTime(System.currentTimeMillis());
        dialog.show();
    }

    private void openImagePicker() {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        // Asks the picker for exactly one image. The result is read later by onImageSelected.
        intent.putExtra("image_select_count", 1);
        intent.putStringArrayListExtra("image_selected", null);
        // the result comes back to the activity with this request code
        activity.startActivityForResult(intent, 4097);
    }

    /**
     * The prefix is not trimmed and the body is. With prefix "X" and body " A12345 ", the result
     * is "XA12345".
     */
    public String getCarNo() {
        return this.carNoPrefixText.getText().toString() + carNoEdit.getText().toString().trim();
    }

    public String getPayment() {
        return paymentEdit.getText().toString();
    }

    public String getFineDate() {
        return fineDate;
    }

    /**
     * When the name row is hidden, this returns an empty string even if text was typed into it
     * earlier.
     */
    public String getUserName() {
        return nameField.getVisibility() == View.VISIBLE ? userNameEdit.getText().toString().trim() : "";
    }

    public void showPendingQuery() {
        tipText.setText("待查询");
    }

    /**
     * The checks run in order: plate body, amount, picked date, date not in the future, name (only
     * when its row is shown), photo chosen, and upload finished. The first failure shows a toast
     * and returns false, and only the plate and amount checks also bring up the keyboard.
     */
    public boolean validateInput() {
        if (StringUtils.isEmpty(carNoEdit.getText().toString().trim())) {
            KeyboardUtils.showKeyboard(carNoEdit);

            ToastUtils.showToast("请输入车牌号");
            return false;
        }
        String payment = paymentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(paymentEdit.getText().toString().trim())) {
            KeyboardUtils.showKeyboard(paymentEdit);

            ToastUtils.showToast("请输入认罚金额");
            return false;
        } else {
            try {
                int pay = Integer.valueOf(payment);
                // An amount of zero is rejected. Any other value that parses as an int passes this
                // check.
                if (pay == 0) {
                    ToastUtils.showToast("认罚金额不能输入0");
                    return false;
                }
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
                // A looked-up ticket's amount cannot be edited and may hold decimals, so only a
                // typed amount is refused.
                if (paymentEdit.isEnabled()) {
                    ToastUtils.showToast("请输入正确的认罚金额");
                    return false;
                }
            }
        }
        if (StringUtils.isEmpty(fineDate)) {
            ToastUtils.showToast("请输入认罚日期");
            return false;
        }
        if (!dateValid) {
            ToastUtils.showToast("不能输入未来时间");
            return false;
        }
        String userName = userNameEdit.getText().toString().trim();
        if (nameField.getVisibility() == View.VISIBLE && StringUtils.isEmpty(userName)) {
            ToastUtils.showToast("请输入受罚人姓名");
            return false;
        }
        // With no photo, the form's ScrollView is scrolled to the bottom before the toast is
        // shown.
        if (StringUtils.isEmpty(imagePath)) {
            ScrollView scrollView = (ScrollView) activity.findViewById(R.id.ticket_input_layout);
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            ToastUtils.showToast("为保证数据准确，请拍摄罚单照片并上传");
            return false;
        }
        if (StringUtils.isNotEmpty(imagePath) && StringUtils.isEmpty(imageUrl)) {
            ToastUtils.showToast("罚单照片上传中,请稍等");
            return false;
        }
        return true;
    }

    /**
     * Implemented by the host to hear about changes to the prefix or date, so it can refresh state
     * that depends on the form.
     */
    public interface InfoChangeListener {
        void onInfoChanged();
    }
}
