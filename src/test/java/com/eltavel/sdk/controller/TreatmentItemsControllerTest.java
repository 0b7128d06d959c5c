package com.eltavel.sdk.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.eltavel.sdk.ApiTest;

import org.junit.jupiter.api.Test;

class TreatmentItemsControllerTest extends ApiTest {

    @Test
    void treatmentItemsOfOneOutpatientNumber() throws Exception {
        post("/treatmentItems/queryTreatmentItemByOutpatientNo", "{\"outpatientNo\":\"MZ20261201001\"}")
                .andExpect(jsonPath("$.data[*].itemCode", contains("T001", "T002")));
        post("/treatmentItems/queryTreatmentItemByOutpatientNo", "{\"itemCode\":\"T001\"}")
                .andExpect(jsonPath("$.code").value("500"))
                .andExpect(jsonPath("$.message", containsString("outpatientNo")));
    }
}
