/*
 * Maps wheel positions to the numbers of an inclusive range, position 0 being the minimum. Each
 * number is rendered as text, through a String.format pattern when one is given. The item count
 * and the maximum text length let a wheel size itself.
 */
package cn.callalin.calmetec.dialog.date;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter {

	/** The default min value */
	private static final int defaultMin = 0;

	/** The default max value */
	public static final int defaultMax = 9;

	/** The minimum value */
	private int minValue;

	/** The maximum value */
	private int maxValue;

	/** The format string */
	private String format;

	/**
	 * Default constructor
	 */
	public NumericWheelAdapter() {
		this(defaultMin, defaultMax);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param format the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * An index outside 0..count-1 returns null; with min 1965, index 2 gives "1967".
	 */
	public String getItem(int index) {
		String res = null;
		if (index >= 0 && index < getItemCount()) {
			int value = minValue + index;
			res = 	format != null ? String.format(format, value) : Integer.toString(value);
		}
		return res;
	}

	public int getItemCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * Counts the digits of the larger magnitude, plus one for a minus sign when the minimum is
	 * negative: the range -5..10 gives 2+1 = 3.
	 */
	public int getMaxLength() {
		int min = Math.abs(maxValue);
		int max = Math.abs(minValue);
		int n = Integer.toString(Math.max(min, max)).length();
		return minValue < 0 ? n + 1 : n;
	}
}
