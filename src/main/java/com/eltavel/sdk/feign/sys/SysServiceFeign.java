package com.eltavel.sdk.feign.sys;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 系统服务
 */
@FeignClient(name = "sys-service", url = "${sys.url}")
public interface SysServiceFeign {
}
