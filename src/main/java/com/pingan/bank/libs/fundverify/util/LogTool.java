/*
 * Sends each entry of a string map to VolleyLog.b as "->key=value" under tag Log, or a single
 * "data is null" line when the map is null.
 */
package com.pingan.bank.libs.fundverify.util;

import com.pingan.bank.libs.volley.VolleyLog;

import java.util.Map;
import java.util.Map.Entry;

public class LogTool {
	/**
	 * 打印Map
	 * 
	 * @param map
	 */

	public final static void logMap(Map<String, String> map) {
		if (map == null) {
			VolleyLog.b("Log", "data is null");
			return;
		}
		for (Entry<String, String> entry : map.entrySet()) {
			VolleyLog.b("Log", "->" + entry.getKey() + "=" + entry.getValue());

		}
	}

}
