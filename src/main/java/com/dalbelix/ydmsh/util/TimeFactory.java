/*
 * Works on time ranges written as HH:mm-HH:mm by turning each end into minutes since midnight,
 * computing on those numbers and formatting the result back. timesToList merges one list into
 * sorted ranges that do not overlap. retainLists then intersects several such lists one after
 * another, from left to right.
 */
package com.dalbelix.ydmsh.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 床位排班时间段（"HH:mm-HH:mm"）的合并与取交集
 */
public class TimeFactory {

	/**
	 * 一个床位的排班：按开始时间排序，重叠或相接的时间段合并。
	 * 例如 "10:00-11:00"、"09:00-10:30"、"14:00-15:00" 得到 "09:00-11:00"、"14:00-15:00"
	 */
	public static List<String> timesToList(List<String> times) {
		List<int[]> spans = new ArrayList<int[]>();
		for (String time : times) {
			String[] se = time.split("-");
			// Each entry must have a dash with a parsable time on each side, otherwise splitting
			// or parsing throws.
			spans.add(new int[] { toMinute(se[0]), toMinute(se[1]) });
		}
		Collections.sort(spans, new Comparator<int[]>() {
			@Override
			public int compare(int[] lhs, int[] rhs) {
				// Orders ranges by their start minute only.
				return lhs[0] - rhs[0];
			}
		});
		List<String> result = new ArrayList<String>();
		int start = -1, end = -1;
		for (int[] span : spans) {
			if (start < 0) {
				start = span[0];
				end = span[1];
			} else if (span[0] <= end) {
				end = Math.max(end, span[1]);
			} else {
				result.add(toTime(start) + "-" + toTime(end));
				start = span[0];
				end = span[1];
			}
		}
		// start stays -1 only for empty input, which then yields an empty list.
		if (start >= 0) {
			result.add(toTime(start) + "-" + toTime(end));
		}
		return result;
	}

	/**
	 * 几个床位（各自已由 timesToList 合并）都被占用的时间段，即不可预约的时间段；只有一个床位时就是它自己的时间段
	 */
	public static List<String> retainLists(ArrayList<List<String>> lists) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < lists.size(); i++) {
			// An empty outer list returns an empty result, and the first list is copied as the
			// starting set.
			if (i == 0) {
				result.addAll(lists.get(0));
				continue;
			}
			List<String> retain = new ArrayList<String>();
			for (String a : result) {
				for (String b : lists.get(i)) {
					// The overlap of two ranges runs from the later start to the earlier end.
					// 09:00-11:00 and 10:00-12:00 give 600 to 660, that is 10:00-11:00, while
					// ranges that only touch give start == end and are dropped.
					int start = Math.max(toMinute(a.split("-")[0]), toMinute(b.split("-")[0]));
					int end = Math.min(toMinute(a.split("-")[1]), toMinute(b.split("-")[1]));
					if (start < end) {
						retain.add(toTime(start) + "-" + toTime(end));
					}
				}
			}
			result = retain;
		}
		return result;
	}

	private static int toMinute(String time) {
		String[] hm = time.trim().split(":");
		return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
	}

	private static String toTime(int minute) {
		return String.format("%02d:%02d", minute / 60, minute % 60);
	}
}
