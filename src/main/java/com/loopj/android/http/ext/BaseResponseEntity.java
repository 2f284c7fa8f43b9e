/*
 * Plain bean for the code and message fields shared by ObjectResponseEntity and
 * ArrayResponseEntity; unset fields stay 0 and null.
 */
package com.loopj.android.http.ext;

/**
 * 另一种返回格式 {"code","message","content"} 的公共字段
 */
public class BaseResponseEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
