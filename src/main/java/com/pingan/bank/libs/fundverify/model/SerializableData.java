/*
 * Carries a signed payload as public fields with matching getters and setters: source, sign,
 * appKey, mark and a string map. A fixed serialVersionUID keeps the Java serialization form
 * stable. mapData is a HashMap, so the order of its entries is not defined.
 */
package com.pingan.bank.libs.fundverify.model;

import java.io.Serializable;
import java.util.HashMap;

public class SerializableData implements Serializable {

	private static final long serialVersionUID = -6528720969628681970L;
	public String source;
	public String sign;
	public String appKey;
	public String mark;
	public HashMap<String, String> mapData;

	public String getAppKey() {
		return appKey;
	}

	public HashMap<String, String> getMapData() {
		return mapData;
	}

	public String getMark() {
		return mark;
	}

	public String getSign() {
		return sign;
	}

	public String getSource() {
		return source;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setMapData(HashMap<String, String> mapData) {
		this.mapData = mapData;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public String toString() {
		// Prints every field, including sign and the whole map.
		return "SerializableData [source=" + source + ", sign=" + sign + ", appKey=" + appKey + ", mark=" + mark + ", mapData=" + mapData + "]";
	}
}
