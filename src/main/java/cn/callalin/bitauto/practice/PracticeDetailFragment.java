/*
 * Shows one SerialEntity passed in the fragment arguments, plus a name and phone form for booking
 * a test drive. initExtras reads the entity from the bundle built by newInstance, and initViews
 * binds the views. initData fills the views, prefills name and phone from UserDnaInfoPrefs, and
 * chooses a message depending on whether the serial id appears in OtherPrefs' list of submitted
 * serials. initData needs both the entity and the views, so it must run after initExtras and
 * initViews. validateInput, getUserName and getPhone expose the form state for submission.
 */
package cn.callalin.bitauto.practice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.validator.UserNameValidator;
import cn.callalin.bitauto.view.ToastFormEditText;

import java.util.Arrays;

public class PracticeDetailFragment extends BitautoBaseFragment {

    /**
     * Bundle key shared by newInstance and initExtras.
     */
    private static final String EXTRA_SERIAL = "serial";
    private SerialEntity serialEntity;
    private ImageView serialLogoView;
    private TextView serialNameTextView;
    private TextView factoryTextView;
    private TextView levelTextView;
    private TextView desTextView;
    private ToastFormEditText nameInputView;
    private ToastFormEditText phoneInputView;
    private TextView has_submit_msg_view;

    /**
     * The entity travels as a Serializable argument, so it survives fragment re-creation along
     * with the arguments bundle.
     */
    public static PracticeDetailFragment newInstance(SerialEntity serialEntity){
        PracticeDetailFragment fragment = new PracticeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SERIAL, serialEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        serialLogoView = (ImageView)findCastedViewById(R.id.serial_logo_view);
        serialNameTextView = (TextView)findCastedViewById(R.id.serial_name_text_view);
        factoryTextView = (TextView)findCastedViewById(R.id.factory_text_view);
        levelTextView = (TextView)findCastedViewById(R.id.level_text_view);
        desTextView = (TextView)findCastedViewById(R.id.des_text_view);
        // Shows either the already-booked message or the booking prompt chosen in initData.
        has_submit_msg_view = (TextView)findCastedViewById(R.id.has_submit_msg_view);

        nameInputView= (ToastFormEditText)findCastedViewById(R.id.name_input_view);
        phoneInputView = (ToastFormEditText)findCastedViewById(R.id.phone_input_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        phoneInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The keyboard hides once the text is exactly 11 characters long and some view has
                // focus. The focus check guards the getWindowToken call. Typing a 12th character
                // does not hide it again.
                if(!TextUtils.isEmpty(charSequence) && getActivity().getCurrentFocus() != null && charSequence.length() == 11) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    public void initData() {
        // Uses the same size argument, 3, as the list adapter's image URL.
        String imageUrl = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(),3);
        ImageUtils.getImageLoader().displayImage(imageUrl, serialLogoView, Constant.displayImageOptions);
        serialNameTextView.setText(serialEntity.getCsShowName());
        factoryTextView.setText(serialEntity.getCBName());
        levelTextView.setText(serialEntity.getLevel());
        desTextView.setText(serialEntity.getDescription());
        // Prefilled values from preferences are still checked later through validateInput.
        nameInputView.setText(UserDnaInfoPrefs.from().getUserName());
        phoneInputView.setText(UserDnaInfoPrefs.from().getMobile());

        boolean hasSubmit = false;

        // Submitted serials are stored as one comma-separated string of ids. Example: stored
        // "101,205" and serial id 205 gives the list ["101","205"], which contains "205", so
        // hasSubmit is true. The match is exact, so " 205" with a space would not match. A null or
        // empty string leaves hasSubmit false.
        String practiceSubmitSerials = OtherPrefs.from().getPracticeSubmitSerials();
        if(StringUtils.isNotEmpty(practiceSubmitSerials)){
            String[] serialIds = practiceSubmitSerials.split(",");
            hasSubmit = Arrays.asList(serialIds).contains(serialEntity.getSerialId()+"");
        }
        String msg = hasSubmit ? "您已经成功预约过了。" : "提交试驾信息，汽车顾问将为您安排试驾。";
        has_submit_msg_view.setText(msg);
        // Attaches the name validator that testValidity in validateInput later applies.
        nameInputView.addValidator(new UserNameValidator());
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__practice_detail_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        serialEntity = (SerialEntity) extras.getSerializable(EXTRA_SERIAL);
    }

    /**
     * Checks name, then phone, and returns false at the first field that fails, so only that field
     * is tested and reports. The initial false value is always overwritten before being returned.
     */
    protected boolean validateInput(){
        boolean result = false;
        ToastFormEditText[] views = { nameInputView, phoneInputView };
        for (ToastFormEditText view : views){
            result = view.testValidity();
            if(!result){
                return result;
            }
        }
        return true;
    }

    /**
     * Returns the raw field text with no trimming; validity is checked separately by
     * validateInput.
     */
    protected String getUserName(){
        return nameInputView.getText().toString();
    }

    /**
     * Raw phone text, possibly empty, with no trimming.
     */
    protected String getPhone(){
        return phoneInputView.getText().toString();
    }

}
