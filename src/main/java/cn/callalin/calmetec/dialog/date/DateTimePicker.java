/*
 * Builds a five-wheel year, month, day, hour and minute picker inside a given view. initWheels
 * finds each wheel by id, gives it a NumericWheelAdapter and a starting position, and registers
 * listeners that rebuild the day wheel whenever the year or month changes. The Type decides which
 * wheels are hidden and how getTime formats the choice. Wheel positions are indexes, so years are
 * offset by the shared static minYear, and months and days by one. initWheels or setDate must run
 * before setCyclic, getTime or getSelectedValues, because the wheels are null until then.
 */
package cn.callalin.calmetec.dialog.date;

import android.content.Context;
import android.view.View;

import cn.callalin.calmetec.R;

import java.util.Arrays;
import java.util.List;

public class DateTimePicker {
	// 年的开始
	private static int minYear = 1965;
	// 年的结束
	private static int maxYear = 2100;

	// 年、月、日、时、分
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	// view
	private View view;
	/**
	 * Chooses the hidden wheels in initWheels and the output format in getTime; it is ALL when the
	 * one-argument constructor is used.
	 */
	private Type type;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getMinYear() {
		return minYear;
	}

	/**
	 * The year range is static, so it applies to every picker. Change it before initWheels: year
	 * positions are converted with the value current at read time, so a later change shifts the
	 * reported years.
	 */
	public static void setMinYear(int minYear) {
		DateTimePicker.minYear = minYear;
	}

	public static int getMaxYear() {
		return maxYear;
	}

	public static void setMaxYear(int maxYear) {
		DateTimePicker.maxYear = maxYear;
	}

	public DateTimePicker(View view) {
		this.view = view;
		this.type = Type.ALL;
		setView(view);
	}

	public DateTimePicker(View view, Type type) {
		this.view = view;
		this.type = type;
		setView(view);
	}

	/**
	 * 设置日期
	 */
	public void setDate(int year, int month, int day) {
		// month is zero-based and day one-based, so (2020, 1, 29) selects 29 February 2020; hour
		// and minute start at 0.
		initWheels(year, month, day, 0, 0);
	}

	/**
	 * 初始化
	 */
	public void initWheels(int year, int month, int day, int hour, int minute) {
		// 添加change事件
		String[] bd = { "1", "3", "5", "7", "8", "10", "12" };
		// These hold the months with 31 and 30 days as one-based strings, so the zero-based month
		// needs +1 before lookup.
		String[] cd = { "4", "6", "9", "11" };
		final List<String> bigList = Arrays.asList(bd);
		final List<String> littleList = Arrays.asList(cd);

		Context context = view.getContext();
		// 年
		yearWheel = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				minYear, maxYear);
		yearWheel.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
		yearWheel.setLabel(context
				.getString(R.string.date_time_picker_year));
		// The position is the offset from minYear; with minYear 1965, the year 2020 gives 55.
		yearWheel.setCurrentItem(year - minYear);// 初始化时显示的数据

		// 月
		monthWheel = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		monthWheel.setAdapter(numericWheelAdapter2);
		monthWheel.setLabel(context
				.getString(R.string.date_time_picker_month));
		monthWheel.setCurrentItem(month);

		// 日
		dayWheel = (WheelView) view.findViewById(R.id.day);
		// Picks the day count: 31, 30, or for February 29 in leap years (divisible by 4 but not by
		// 100, or divisible by 400), else 28. For February, 2000 gives 29 and 1900 gives 28.
		if (bigList.contains(String.valueOf(month + 1))) {
			NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
					1, 31);
			dayWheel.setAdapter(numericWheelAdapter3);
		} else if (littleList.contains(String.valueOf(month + 1))) {
			NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
					1, 30);
			dayWheel.setAdapter(numericWheelAdapter3);
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel(context.getString(R.string.date_time_picker_day));
		// Day 1 sits at position 0.
		dayWheel.setCurrentItem(day - 1);

		// 时
		hourWheel = (WheelView) view.findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(0,
				23);
		hourWheel.setAdapter(numericWheelAdapter5);
		hourWheel.setLabel(context
				.getString(R.string.date_time_picker_hours));
		hourWheel.setCurrentItem(hour);

		// 分
		minuteWheel = (WheelView) view.findViewById(R.id.min);
		NumericWheelAdapter numericWheelAdapter6 = new NumericWheelAdapter(0,
				59);
		minuteWheel.setAdapter(numericWheelAdapter6);
		minuteWheel.setLabel(context
				.getString(R.string.date_time_picker_minutes));
		minuteWheel.setCurrentItem(minute);

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onWheelChanged(WheelView wheel, int oldValue,
					int newValue) {
				// newValue is a position, so the year is minYear plus it.
				int year_num = newValue + minYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigList.contains(String.valueOf(monthWheel
						.getCurrentItem() + 1))) {
					NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
							1, 31);
					dayWheel.setAdapter(numericWheelAdapter3);
				} else if (littleList.contains(String.valueOf(monthWheel
						.getCurrentItem() + 1))) {
					NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
							1, 30);
					dayWheel.setAdapter(numericWheelAdapter3);
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| (year_num % 400 == 0))
						dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
					else
						dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onWheelChanged(WheelView wheel, int oldValue,
					int newValue) {
				// newValue is the zero-based position, so +1 gives the month.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigList.contains(String.valueOf(month_num))) {
					NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
							1, 31);
					dayWheel.setAdapter(numericWheelAdapter3);
				} else if (littleList.contains(String.valueOf(month_num))) {
					NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
							1, 30);
					dayWheel.setAdapter(numericWheelAdapter3);
				} else {
					// The year comes from the year wheel's current position, offset by minYear.
					if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel
							.getCurrentItem() + minYear) % 100 != 0)
							|| ((yearWheel.getCurrentItem() + minYear) % 400 == 0))
						dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
					else
						dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// Registered after the starting positions are set, so those initial setCurrentItem calls
		// cannot reach these listeners; the day wheel was already sized above.
		yearWheel.addChangedListener(wheelListener_year);
		monthWheel.addChangedListener(wheelListener_month);

		// Wheels are only set GONE, not removed, so getSelectedValues still reads hidden wheels at
		// their starting positions.
		switch (type) {
		case YEAR_MONTH_DAY:
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			break;
		case YEAR_MONTH:
			dayWheel.setVisibility(View.GONE);
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			break;
		case HOURS_MINS:// 时分
			yearWheel.setVisibility(View.GONE);
			monthWheel.setVisibility(View.GONE);
			dayWheel.setVisibility(View.GONE);
			break;
		case MONTH_DAY_HOUR_MIN:
			yearWheel.setVisibility(View.GONE);
			break;
		case YEAR: // 年
			monthWheel.setVisibility(View.GONE);
			dayWheel.setVisibility(View.GONE);
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			break;
		case MONTH:
			yearWheel.setVisibility(View.GONE);
			dayWheel.setVisibility(View.GONE);
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			break;
		case ALL:
		default:
			break;
		}
	}

	/**
	 * @Description: 设置是否循环滚动
	 * @param cyclic
	 *            是否循环
	 */
	public void setCyclic(boolean cyclic) {
		// Applies to all five wheels, hidden or not.
		yearWheel.setCyclic(cyclic);
		monthWheel.setCyclic(cyclic);
		dayWheel.setCyclic(cyclic);
		hourWheel.setCyclic(cyclic);
		minuteWheel.setCyclic(cyclic);
	}

	/**
	 * Formats the chosen values per type, padding months and days to two digits but not hours and
	 * minutes. For ALL with minYear 1965, positions 55, 2, 4, 9 and 5 give "2020-03-05 9:5".
	 */
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		switch (type) {
		case YEAR_MONTH_DAY:
			int m = monthWheel.getCurrentItem() + 1;
			int d = dayWheel.getCurrentItem() + 1;
			// Turns day 31 into 30 for the 30-day months, so April 31 becomes 04-30.
			if (d == 31 && (m == 4 || m == 6 || m == 9 || m == 11))
				d = 30;
			sb.append((yearWheel.getCurrentItem() + minYear)).append("-")
					.append(m < 10 ? "0" + m : m).append("-")
					.append(d < 10 ? "0" + d : d);
			break;
		case YEAR_MONTH:
			m = monthWheel.getCurrentItem() + 1;
			sb.append((yearWheel.getCurrentItem() + minYear)).append("-")
					.append(m < 10 ? "0" + m : m);
			break;
		case HOURS_MINS:
			sb.append(hourWheel.getCurrentItem()).append(":")
					.append(minuteWheel.getCurrentItem());
			break;
		case MONTH_DAY_HOUR_MIN:
			m = monthWheel.getCurrentItem() + 1;
			d = dayWheel.getCurrentItem() + 1;
			if (d == 31 && (m == 4 || m == 6 || m == 9 || m == 11))
				d = 30;
			sb.append(m < 10 ? "0" + m : m).append("-")
					.append(d < 10 ? "0" + d : d).append(" ")
					.append(hourWheel.getCurrentItem()).append(":")
					.append(minuteWheel.getCurrentItem());
			break;
		case YEAR:
			// YEAR and MONTH append a unit character instead of padding.
			sb.append(yearWheel.getCurrentItem() + minYear).append("年");
			break;
		case MONTH:
			sb.append(monthWheel.getCurrentItem() + 1).append("月");
			break;
		case ALL:
			m = monthWheel.getCurrentItem() + 1;
			d = dayWheel.getCurrentItem() + 1;
			if (d == 31 && (m == 4 || m == 6 || m == 9 || m == 11))
				d = 30;
			sb.append((yearWheel.getCurrentItem() + minYear)).append("-")
					.append(m < 10 ? "0" + m : m).append("-")
					.append(d < 10 ? "0" + d : d).append(" ")
					.append(hourWheel.getCurrentItem()).append(":")
					.append(minuteWheel.getCurrentItem());
			break;
		// Any other type yields an empty string.
		default:
			break;
		}
		return sb.toString();
	}

	/**
	 * 获取年月日时分
	 */
	public int[] getSelectedValues() {
		// Returns the year, one-based month, one-based day, hour and minute, without the 31-to-30
		// clamp that getTime applies.
		return new int[] { yearWheel.getCurrentItem() + minYear,
				monthWheel.getCurrentItem() + 1,
				dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(),
				minuteWheel.getCurrentItem() };
	}

}
