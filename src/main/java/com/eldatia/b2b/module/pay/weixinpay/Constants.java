package com.eldatia.b2b.module.pay.weixinpay;

/**
 * 第三方常量
 */
public class Constants {
	//AppId
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	// 微信支付用到的
	public static final String MIN_PROGRAM_PAY_RESULT = "com.eldatia.b2b.min_program_pay_result";
}
