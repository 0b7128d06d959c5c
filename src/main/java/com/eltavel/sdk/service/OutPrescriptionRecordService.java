package com.eltavel.sdk.service;

/**
 * 门诊处方记录
 */
public interface OutPrescriptionRecordService {
}
