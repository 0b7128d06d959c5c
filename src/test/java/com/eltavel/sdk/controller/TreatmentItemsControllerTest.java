/*
 * Posts an outpatient number and expects exactly these item codes, in this order; contains fails
 * on any extra, missing or reordered item.
 */
package com.eltavel.sdk.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.eltavel.sdk.ApiTest;

import org.junit.jupiter.api.Test;

class TreatmentItemsControllerTest extends ApiTest {

    @Test
    void treatmentItemsOfOneOutpatientNumber() throws Exception {
        post("/treatmentItems/queryTreatmentItemByOutpatientNo", "{\"outpatientNo\":\"MZ20261201001\"}")
                .andExpect(jsonPath("$.data[*].itemCode", contains("T001", "T002")));
    }
}
