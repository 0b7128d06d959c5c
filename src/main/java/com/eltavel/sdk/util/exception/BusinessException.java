/*
 * An unchecked exception that carries a reply code, so it needs no throws clause.
 * BusinessExceptionHandler maps it to an error reply.
 */
package com.eltavel.sdk.util.exception;

import lombok.Getter;

/**
 * 业务异常：code 未指定时为 500
 */
@Getter
public class BusinessException extends RuntimeException {
    private final String code;

    public BusinessException(String message) {
        this("500", message);
    }

    public BusinessException(String code, String message) {
        super(message);
        this.code = code;
    }
}
