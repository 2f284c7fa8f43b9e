/*
 * Holds the fields of one request form and turns them into an ordered string map of parameters.
 * getBaseParams takes a one-letter process type as its argument and does not read the type field.
 * It puts six common keys first and then adds the extra keys that letter needs. Gson writes the
 * p2PCode field under the name P2PCode, which matches the map key.
 */
package com.pingan.bank.libs.fundverify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 表单数据，用于组装请求参数
 * 
 */
public class FormData implements Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 6544043160263904383L;
	private String orderid;
	private String type;
	@SerializedName("P2PCode")
	private String p2PCode;
	private String thirdCustId;
	private String custAccId;
	private String newPassword;
	private String oldPassword;
	private String mobile;
	private String checkCode;
	private String orig;
	private String imgVCode;

	/**
	 * 获取request的基本参数
	 */
	public LinkedHashMap<String, String> getBaseParams(char processType) {
		// A LinkedHashMap keeps insertion order, so the six common keys always come first in this
		// order. A later put on a key that is already present keeps that key's place.
		LinkedHashMap<String, String> form = new LinkedHashMap<String, String>();
		// orderid
		form.put("orderid", orderid);
		// type
		form.put("type", processType + "");
		// p2pCode
		form.put("P2PCode", p2PCode);
		// 客户号
		form.put("thirdCustId", thirdCustId);
		// 客户账户号
		form.put("custAccId", custAccId);
		// 手机号
		form.put("mobile", mobile);

		// 根据不同的type处理哪些字段
		switch (processType) {
			// Password change is the only case that sends oldPassword.
			case 'C':
				form.put("newPassword", newPassword);
				form.put("oldPassword", oldPassword);
				form.put("checkCode", checkCode);
				break;
			// 'R' and 'S' fall through to the same two extra keys.
			case 'R':
			case 'S':
				form.put("newPassword", newPassword);
				form.put("checkCode", checkCode);
				break;
			case 'V':
				form.put("newPassword", newPassword);
				form.put("checkCode", checkCode);
				form.put("orig", orig);
				break;
			// 'I' sends only the six common keys.
			case 'I':
				break;
			// Any other letter is handled as an image-code check, where checkCode carries imgVCode
			// instead of the checkCode field.
			default:
				// 图片验证码验证
				form.put("checkCode", imgVCode);
				// Replaces the type put above but keeps its position, so processType 'M' gives the
				// value "SM".
				form.put("type", "S" + processType);
				break;
		}

		return form;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public String getCustAccId() {
		return custAccId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getOrig() {
		return orig;
	}

	public String getP2PCode() {
		return p2PCode;
	}

	public String getSecurityCode() {
		// Plain string concatenation: p2PCode "A1" and thirdCustId "77" give "A177", and a null
		// field appears as the text "null".
		return  p2PCode + thirdCustId;
	}

	public String getThirdCustId() {
		return thirdCustId;
	}

	public String getType() {
		return type;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setCustAccId(String custAccId) {
		this.custAccId = custAccId;
	}

	public void setImgVCode(String imgVCode) {
		this.imgVCode = imgVCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setOrig(String orig) {
		this.orig = orig;
	}

	public void setP2PCode(String p2pCode) {
		p2PCode = p2pCode;
	}

	public void setThirdCustId(String thirdCustId) {
		this.thirdCustId = thirdCustId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
