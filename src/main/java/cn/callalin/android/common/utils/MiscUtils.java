/*
 * Static helpers for bitmap corner rounding, null-tolerant equality, emptiness checks on strings
 * and collections, converting dp to pixels, and a date-based lookup of restricted plate tail
 * digits. toRoundBitmap and dpToPx need CallalinConfig.getContext() to return a usable context,
 * because the screen density comes from it. getRestrictedPlateDigits builds fixed calendar windows
 * on every call: exclusion windows give an empty list, each rule window maps weekdays to pairs of
 * digits, and any other date gives null.
 */
package cn.callalin.android.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 杂七杂八的功能
 */
public class MiscUtils {
	public enum UrlPart {
		/**
		 * 完整URL
		 */
		All,

		/**
		 * URL中固定部分
		 */
		Fixed,

		/**
		 * URL中动态部分
		 */
		Dynamic
	}

	/**
	 * 裁剪Bitmap
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The output has the same size as the input, and ARGB_8888 keeps the rounded corners
		// transparent.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(rect);
		// A 12dp radius, e.g. 24 pixels at a density of 2.0.
		float roundPx = dpToPx(12);

		paint.setAntiAlias(true);
		// Clears the output to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		// The paint colour is opaque; the rounded rectangle drawn with it acts as the mask for the
		// SRC_IN step.
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 圆角

		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
		// stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The same rect is used as source and destination, so the bitmap is copied without
		// scaling.
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * 替代obj1.equals(obj2)
	 * 空指针安全
	 * 
	 * @param obj1
	 * @param obj2
	 * @return boolean
	 */
	public static boolean objectEquals(Object obj1, Object obj2) {
		// If obj1 is null and obj2 is not, this calls obj2.equals(null), e.g. ("a").equals(null)
		// is false; two nulls give true.
		return obj1 != null ? obj1.equals(obj2)
				: (obj2 != null ? obj2.equals(obj1) : obj1 == obj2);
	}

	/**
	 * 根据日期计算限行尾号
	 */
	public static List<String> getRestrictedPlateDigits(Date date) {
		List<String> result = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();
		// The milliseconds stay zero for every window, because the set calls below change only the
		// fields from year to second; the calendar uses the default time zone.
		cal.set(Calendar.MILLISECOND, 0);
		
		// 4月29日至5月1日
		cal.set(2012, Calendar.APRIL, 29, 0, 0, 0);
		Date startDate = cal.getTime();
		cal.set(2012, Calendar.MAY, 1, 23, 59, 59);
		Date broadStartDate = cal.getTime();
		// 9月30日至10月7日
		cal.set(2012, Calendar.SEPTEMBER, 30, 0, 0, 0);
		Date endDate = cal.getTime();
		cal.set(2012, Calendar.OCTOBER, 7, 23, 59, 59);
		Date broadEndDate = cal.getTime();
		// 12月30日至次年1月1日
		cal.set(2012, Calendar.DECEMBER, 30, 0, 0, 0);
		Date eventStartDate = cal.getTime();
		cal.set(2013, Calendar.JANUARY, 1, 23, 59, 59);
		Date eventBroadEndDate = cal.getTime();
		// 2013年2月9日至2月15日
		cal.set(2013, Calendar.FEBRUARY, 9, 0, 0, 0);
		Date springEventStartDate = cal.getTime();
		cal.set(2013, Calendar.FEBRUARY, 15, 23, 59, 59);
		Date springEventEndDate = cal.getTime();
		// 以上日期内返回空列表
		if ((date.after(startDate) && date.before(broadStartDate))
				|| (date.after(endDate) && date.before(broadEndDate))
				|| (date.after(eventStartDate) && date.before(eventBroadEndDate))
				|| (date.after(springEventStartDate) && date
						.before(springEventEndDate))) {
			// Inside any of the four exclusion windows the empty list is returned; these bounds
			// use strict after and before comparisons.
			return result;
		}

		// 1月8日至4月8日
		cal.set(2012, Calendar.JANUARY, 8, 0, 0, 0);
		Date clsDt_1 = cal.getTime();
		cal.set(2012, Calendar.APRIL, 8, 23, 59, 59);
		Date clsEndDt_1 = cal.getTime();
		// 4月9日至7月7日
		cal.set(2012, Calendar.APRIL, 9, 0, 0, 0);
		Date clsDt_2 = cal.getTime();
		cal.set(2012, Calendar.JULY, 7, 23, 59, 59);
		Date clsEndDt_2 = cal.getTime();
		// 7月8日至10月6日
		cal.set(2012, Calendar.JULY, 8, 0, 0, 0);
		Date clsDt_3 = cal.getTime();
		cal.set(2012, Calendar.OCTOBER, 6, 23, 59, 59);
		Date clsEndDt_3 = cal.getTime();
		// 10月7日至次年1月5日
		cal.set(2012, Calendar.OCTOBER, 7, 0, 0, 0);
		Date clsDt_4 = cal.getTime();
		cal.set(2013, Calendar.JANUARY, 5, 23, 59, 59);
		Date clsEndDt_4 = cal.getTime();
		// 1月6日至4月10日
		cal.set(2013, Calendar.JANUARY, 6, 0, 0, 0);
		Date clsDt_5 = cal.getTime();
		cal.set(2013, Calendar.APRIL, 10, 23, 59, 59);
		Date clsEndDt_5 = cal.getTime();
		// The five rule windows are checked in order with inclusive millisecond bounds. The digit
		// pairs shift by one weekday from window to window: Monday's pair in one window is
		// Tuesday's pair in the next, e.g. 4 and 9 move from Monday to Tuesday.
		if (date.getTime() >= clsDt_1.getTime()
				&& date.getTime() <= clsEndDt_1.getTime()) {
			// Reuses the calendar; setTime replaces the window values so DAY_OF_WEEK is read from
			// the given date.
			cal.setTime(date);
			// Saturday and Sunday match no case, so weekends inside a window return an empty list.
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				result.add("4");
				result.add("9");
				break;

			case Calendar.TUESDAY:
				result.add("5");
				result.add("0");
				break;

			case Calendar.WEDNESDAY:
				result.add("1");
				result.add("6");
				break;

			case Calendar.THURSDAY:
				result.add("2");
				result.add("7");
				break;

			case Calendar.FRIDAY:
				result.add("3");
				result.add("8");
				break;
			}
		} else if (date.getTime() >= clsDt_2.getTime()
				&& date.getTime() <= clsEndDt_2.getTime()) {
			cal.setTime(date);
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				result.add("3");
				result.add("8");
				break;

			case Calendar.TUESDAY:
				result.add("4");
				result.add("9");
				break;

			case Calendar.WEDNESDAY:
				result.add("5");
				result.add("0");
				break;

			case Calendar.THURSDAY:
				result.add("1");
				result.add("6");
				break;

			case Calendar.FRIDAY:
				result.add("2");
				result.add("7");
				break;
			}
		} else if (date.getTime() >= clsDt_3.getTime()
				&& date.getTime() <= clsEndDt_3.getTime()) {
			cal.setTime(date);
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				result.add("2");
				result.add("7");
				break;

			case Calendar.TUESDAY:
				result.add("3");
				result.add("8");
				break;

			case Calendar.WEDNESDAY:
				result.add("4");
				result.add("9");
				break;

			case Calendar.THURSDAY:
				result.add("5");
				result.add("0");
				break;

			case Calendar.FRIDAY:
				result.add("1");
				result.add("6");
				break;
			}
		} else if (date.getTime() >= clsDt_4.getTime()
				&& date.getTime() <= clsEndDt_4.getTime()) {
			cal.setTime(date);
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				result.add("1");
				result.add("6");
				break;

			case Calendar.TUESDAY:
				result.add("2");
				result.add("7");
				break;

			case Calendar.WEDNESDAY:
				result.add("3");
				result.add("8");
				break;

			case Calendar.THURSDAY:
				result.add("4");
				result.add("9");
				break;

			case Calendar.FRIDAY:
				result.add("5");
				result.add("0");
				break;
			}
		} else if (date.getTime() >= clsDt_5.getTime()
				&& date.getTime() <= clsEndDt_5.getTime()) {
			cal.setTime(date);
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				result.add("5");
				result.add("0");
				break;

			case Calendar.TUESDAY:
				result.add("1");
				result.add("6");
				break;

			case Calendar.WEDNESDAY:
				result.add("2");
				result.add("7");
				break;

			case Calendar.THURSDAY:
				result.add("3");
				result.add("8");
				break;

			case Calendar.FRIDAY:
				result.add("4");
				result.add("9");
				break;
			}
		} else {
			// Outside all windows the result is null, which differs from the empty list returned
			// for exclusion windows and weekends.
			result = null;
		}

		return result;
	}

	/**
	 * 判断集合是否为null或者长度为零
	 * 
	 * @param collection
	 * @return boolean
	 */
	public static boolean isCollectionEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * 判断字符串是否为空串
	 * 
	 * @param str
	 * @return boolean
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as empty, e.g. "  " gives true.
		return str == null || (str.trim().length() == 0);
	}

	public static int dpToPx(int dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel: at a density of 1.5, 5dp gives
		// 7.5 + 0.5 = 8.
		return (int) (CallalinConfig.getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
	}

}
