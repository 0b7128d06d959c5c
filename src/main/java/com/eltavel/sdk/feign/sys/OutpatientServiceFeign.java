/*
 * Declares a Feign client whose base URL comes from the outpatient.url property. Each call POSTs
 * the map as a JSON body and decodes the reply into ResponseData.
 */
package com.eltavel.sdk.feign.sys;

import com.eltavel.sdk.util.ResponseData;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 门诊服务
 */
@FeignClient(name = "outpatient-service", url = "${outpatient.url}")
public interface OutpatientServiceFeign {

    @PostMapping("/treatmentItems/queryTreatmentItemByOutpatientNo")
    ResponseData queryTreatmentItemByOutpatientNo(@RequestBody Map<String, Object> param);
}
