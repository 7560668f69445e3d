/*
 * Static helpers that return the largest or smallest element of an int or double array by folding
 * Math.max or Math.min over it; a null or empty array throws IllegalArgumentException.
 */
package com.fw.j2me.util;

public class MathUtil {
	private MathUtil () {
	}

	public static int max(int[] numbers) {
		if (null != numbers && 0 < numbers.length) {
			int ret = numbers[0];
			// Starting from the first element, the array {3, 7, 5} gives 3, then 7, then 7.
			for (int i = 1; i < numbers.length; i ++) {
				ret = Math.max(ret, numbers[i]);
			}
			return ret;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static double max(double[] numbers) {
		if (null != numbers && 0 < numbers.length) {
			double ret = numbers[0];
			for (int i = 1; i < numbers.length; i ++) {
				// Math.max returns NaN if either argument is NaN, so a single NaN makes the result
				// NaN.
				ret = Math.max(ret, numbers[i]);
			}
			return ret;
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	public static int min(int[] numbers) {
		if (null != numbers && 0 < numbers.length) {
			int ret = numbers[0];
			for (int i = 1; i < numbers.length; i ++) {
				ret = Math.min(ret, numbers[i]);
			}
			return ret;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static double min(double[] numbers) {
		if (null != numbers && 0 < numbers.length) {
			double ret = numbers[0];
			for (int i = 1; i < numbers.length; i ++) {
				ret = Math.min(ret, numbers[i]);
			}
			return ret;
		} else {
			throw new IllegalArgumentException();
		}
	}
	
}
