/*
 * Applies to all controllers. The reply keeps the exception's code and message, and because no
 * status is set, Spring sends it with HTTP 200.
 */
package com.eltavel.sdk.util.exception;

import com.eltavel.sdk.util.ResponseData;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 业务异常以失败的 ResponseData 返回给调用方
 */
@RestControllerAdvice
public class BusinessExceptionHandler {

    @ExceptionHandler(BusinessException.class)
    public ResponseData handle(BusinessException e) {
        return ResponseData.error(e.getCode(), e.getMessage());
    }
}
