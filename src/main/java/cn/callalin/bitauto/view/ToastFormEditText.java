/*
 * Delegates validation to a ToastEditTextValidator created in each constructor and run by
 * testValidity. It consumes delete key presses before the IME when the field is empty. On API 16
 * and 17 it applies the error icon through the internal Editor by reflection. setError stores the
 * icon in lastErrorIcon so that onFocusChanged can apply it again.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.callalin.bitauto.validator.ToastEditTextValidator;

import com.andreabaccega.formedittextvalidator.Validator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastFormEditText extends EditText {
	private ToastEditTextValidator editTextValidator;
	/**
	 * Last icon given to setError; becomes null when setError is called with a null icon.
	 */
	private Drawable lastErrorIcon = null;

	public ToastFormEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The two- and three-argument constructors pass attrs to the validator; the one-argument
		// form uses the validator constructor without attrs.
		editTextValidator = new ToastEditTextValidator(this, attrs, context);
	}

	public ToastFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		editTextValidator = new ToastEditTextValidator(this, attrs, context);
	}

	public ToastFormEditText(Context context) {
		super(context);
		editTextValidator = new ToastEditTextValidator(this, context);
	}

	public void addValidator(Validator autoCompleteTextViewValidator) throws IllegalArgumentException {
		editTextValidator.addValidator(autoCompleteTextViewValidator);
	}

	public ToastEditTextValidator getEditTextValidator() {
		return editTextValidator;
	}

	/**
	 * After replacement, addValidator and testValidity go to the new validator.
	 */
	public void setEditTextValidator(ToastEditTextValidator editTextValidator) {
		this.editTextValidator = editTextValidator;
	}

	/**
	 * 验证有效性
	 * 
	 * @return 验证输入内容的合法性
	 */
	public boolean testValidity() {
		return editTextValidator.testValidity();
	}

	/**
	 * 键盘监听输入内容
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		String text = getText().toString();
		// Example: with empty text, DEL returns true and goes no further; with "a" it passes to
		// super.
		if (TextUtils.isEmpty(text) && keyCode == KeyEvent.KEYCODE_DEL) {
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public void setError(CharSequence error, Drawable errorIcon) {
		super.setError(error, errorIcon);
		// Android 4.1系统代码中没去显示setError的图片，使用以下方式绕过这个问题
		lastErrorIcon = errorIcon;
		// The icon is stored even when error is null, but it is only applied for a non-null error.
		if (error != null) {
			showErrorIconHax(errorIcon);
		}
	}
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// The stored icon is applied again on every focus change, both gain and loss.
		showErrorIconHax(lastErrorIcon);
	}

	private void showErrorIconHax(Drawable errorIcon) {
		if (errorIcon != null && (Build.VERSION.SDK_INT == 16 || Build.VERSION.SDK_INT == 17)) { // setErrorIcon()
																									// has
																									// a
																									// bug
																									// in
																									// 4.1
																									// that
																									// it
																									// doesn't
																									// display
																									// the
																									// icon.
			try {
				// Reads TextView's private mEditor field and calls Editor.setErrorIcon(Drawable)
				// on it. Any failure is printed and ignored, leaving the normal setError result.
				Field mEditor = Class.forName("android.widget.TextView").getDeclaredField("mEditor");
				mEditor.setAccessible(true);
				Method setErrorIcon = Class.forName("android.widget.Editor").getDeclaredMethod("setErrorIcon",
						Drawable.class);
				setErrorIcon.setAccessible(true);
				Object editor = mEditor.get(this);
				setErrorIcon.invoke(editor, errorIcon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
