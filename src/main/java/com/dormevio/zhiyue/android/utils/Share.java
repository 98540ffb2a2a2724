/*
 * Tracks share transactions by id and maps each one to its result code.
 */
package com.dormevio.zhiyue.android.utils;

import java.util.HashMap;
import java.util.Map;

public class Share {
	public static class ShareSNSManager {
		private final Map<String, Integer> items = new HashMap<>();

		public void addItem(String transaction) {
			// An added id exists but reads null until it is updated, the same as an unknown id.
			items.put(transaction, null);
		}

		public boolean existItem(String transaction) {
			return items.containsKey(transaction);
		}

		public Integer getItem(String transaction) {
			return items.get(transaction);
		}

		public void resetItem(String transaction, int code) {
			// Stores null whatever code is passed.
			items.put(transaction, null);
		}

		public void updateItem(String transaction, int code) {
			items.put(transaction, code);
		}
	}
}
