/*
 * Keeps a private static table from three-letter currency codes to Chinese display names, filled
 * once when the class loads. RMB and CNY map to the same name, while XXX and DBC have entries of
 * their own.
 */
package com.pingan.bank.libs.fundverify.util;

import java.util.HashMap;

public class CurrencyUtil {
	/**
	 * A HashMap, so a repeated put for the same code would replace the earlier name.
	 */
	private static HashMap<String, String> currencyNames = new HashMap<String, String>();

	static {
		currencyNames.put("RMB", "人民币");
		currencyNames.put("AUD", "澳大利亚元");
		currencyNames.put("CAD", "加拿大元");
		currencyNames.put("CHF", "瑞士法郎");
		currencyNames.put("CNY", "人民币");
		currencyNames.put("EUR", "欧元");
		currencyNames.put("DBC", "人民币/美元");
		currencyNames.put("DEM", "德国马克");
		currencyNames.put("FRF", "法国法郎");
		currencyNames.put("ITL", "意大利里拉");
		currencyNames.put("XXX", "多币种");
		currencyNames.put("GBP", "英镑");
		currencyNames.put("HKD", "港币");
		currencyNames.put("JPY", "日元");
		currencyNames.put("NZD", "新西兰元");
		currencyNames.put("SEK", "瑞典克郎");
		currencyNames.put("SGD", "新加坡元");
		currencyNames.put("USD", "美元");
	}
}
