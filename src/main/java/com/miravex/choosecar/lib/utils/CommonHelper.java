package com.miravex.choosecar.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Small checks on area ids and dealer flags, and the phone call. */
public class CommonHelper {

	/** Beijing, Tianjin, Shanghai and Chongqing: provinces that are one city. */
	public static boolean getIsMunicipalitiesByProvinceId(int provinceId) {
		return provinceId == 110000 || provinceId == 120000 || provinceId == 310000 || provinceId == 500000;
	}

	/** A dealer's 24-hour flag (1). */
	public static boolean getIs24Phone(int is24Hour) {
		return is24Hour == 1;
	}

	/** A dealer's authenticated (400) phone flag (1). */
	public static boolean getIsAuthPhone(int isPhoneAuth) {
		return isPhoneAuth == 1;
	}

	/** Opens the dialer with the number. */
	public static void makeCall(Activity activity, String phone) {
		if (activity == null || TextUtils.isEmpty(phone)) {
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
