/*
 * Answers POST /treatmentItems/queryTreatmentItemByOutpatientNo by handing the request body to the
 * outpatient Feign client and returning that client's ResponseData as the reply.
 */
package com.eltavel.sdk.controller;

import com.eltavel.sdk.feign.sys.OutpatientServiceFeign;
import com.eltavel.sdk.service.OutPrescriptionRecordService;
import com.eltavel.sdk.util.CommonRequest;
import com.eltavel.sdk.util.ResponseData;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 医保处置项目
 */
@RestController
@RequestMapping("/treatmentItems")
@SuppressWarnings("all")
public class TreatmentItemsController {

	@Autowired
	private OutPrescriptionRecordService outPrescriptionRecordService;

	@Autowired
	private OutpatientServiceFeign outpatientServiceFeign;

	@Autowired
	private CommonRequest commonRequest;

	/**
	 * @param param 查询参数
	 * @return com.eltavel.sdk.util.ResponseData
	 * @Description: 根据门诊号查看处置项目信息
	 */
	@PostMapping("/queryTreatmentItemByOutpatientNo")
	public ResponseData queryTreatmentItemByOutpatientNo(@RequestBody Map<String, Object> param) {
		// No keys are checked or added here: the posted map goes straight to the Feign call, and
		// its ResponseData, success or error, is returned unchanged.
		return outpatientServiceFeign.queryTreatmentItemByOutpatientNo(param);
	}

}
