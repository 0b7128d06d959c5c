/*
 * success gives code 200 with the message success. error keeps the given code and message and
 * leaves data null, and BusinessExceptionHandler builds its replies this way.
 */
package com.eltavel.sdk.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口统一返回：code、message、data
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseData {
    public static final String SUCCESS_CODE = "200";

    private String code;
    private String message;
    private Object data;

    public static ResponseData success() {
        return success(null);
    }

    public static ResponseData success(Object data) {
        return new ResponseData(SUCCESS_CODE, "success", data);
    }

    public static ResponseData error(String code, String message) {
        return new ResponseData(code, message, null);
    }

    /**
     * Sets data on this same instance and returns it, so it changes the instance instead of making
     * a new one.
     */
    public ResponseData data(Object data) {
        this.data = data;
        return this;
    }
}
