/*
 * When the condition holds, logs the message at error level and throws BusinessException, which
 * BusinessExceptionHandler turns into an error reply.
 */
package com.eltavel.sdk.util;

import com.eltavel.sdk.util.exception.BusinessException;

import org.slf4j.Logger;

public class ExceptionUtils {

    /**
     * 条件成立时记录日志并抛出业务异常
     */
    public static void createException(Logger log, boolean condition, String message) {
        createException(log, condition, null, message);
    }

    public static void createException(Logger log, boolean condition, String code, String message) {
        if (condition) {
            log.error(message);
            // A null code selects the one-argument constructor, which gives code 500.
            throw code == null ? new BusinessException(message) : new BusinessException(code, message);
        }
    }
}
