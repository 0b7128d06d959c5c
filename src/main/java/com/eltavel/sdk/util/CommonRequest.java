/*
 * Each getter returns null when its header is absent.
 */
package com.eltavel.sdk.util;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 从当前请求头读取租户与用户
 */
@Component
public class CommonRequest {

    /**
     * Spring injects a proxy that resolves to the current thread's request, so this singleton
     * serves every request.
     */
    @Autowired
    private HttpServletRequest request;

    public String getTenant() {
        return request.getHeader("tenant");
    }

    public String getTenant2() {
        return request.getHeader("tenant2");
    }

    public String getUserId() {
        return request.getHeader("userId");
    }
}
