package cn.callalin.calmetec.dialog.date;

/**
 * Which wheels a DateTimePicker shows and how it formats the choice.
 */
public enum Type {
	ALL, YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR, MONTH
}
