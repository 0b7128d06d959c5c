/*
 * Registers the implementation of the empty prescription-record service interface as a Spring bean
 * for injection.
 */
package com.eltavel.sdk.service.impl;

import com.eltavel.sdk.service.OutPrescriptionRecordService;

import org.springframework.stereotype.Service;

@Service
public class OutPrescriptionRecordServiceImpl implements OutPrescriptionRecordService {
}
