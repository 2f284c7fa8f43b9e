package com.tencent.x5web;

import java.lang.annotation.Documented;

/**
 * @Description javascript 接口
 */
@Documented
public @interface JavaScriptInterface {
}
