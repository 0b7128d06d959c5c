/*
 * Covers the drug trace-code check and its warning log. tenant() sends the given tenant in the
 * tenant header and TEST_HOSPITAL in tenant2. The check switch is therefore read for the caller's
 * tenant, while drugs come from the rows seeded under TEST_HOSPITAL.
 */
package com.eltavel.sdk.controller.syt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.eltavel.sdk.ApiTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SYTCheckControllerTest extends ApiTest {

    @BeforeEach
    void drugs() {
        // A value of 0 switches the check off and 1 switches it on, as the tests below assert.
        jdbcTemplate.batchUpdate("INSERT INTO sys_param (tenant, param_name, param_value) VALUES (?, 'drug_code_check', ?)",
                List.of(new Object[]{"TEST_OFF", "0"}, new Object[]{"TEST_ON", "1"}));
        // TB and TC share product P002 with different pack sizes. TI is imported and has no name.
        // TS is stopped, so SysDrugMapper.select misses it.
        jdbcTemplate.batchUpdate("INSERT INTO sys_drug (id, tenant, drugs_name, import_type, syt_drug_name, is_stop) VALUES (?, 'TEST_HOSPITAL', ?, ?, ?, ?)",
                List.of(new Object[]{"TA", "阿莫西林胶囊", "0", "P001-阿莫西林胶囊-0.25g*24粒", 0},
                        new Object[]{"TB", "布洛芬缓释胶囊", "0", "P002-布洛芬缓释胶囊-0.3g*20粒", 0},
                        new Object[]{"TC", "布洛芬缓释胶囊（小包装）", "0", "P002-布洛芬缓释胶囊-0.3g*10粒", 0},
                        new Object[]{"TI", "进口药", "1", null, 0},
                        new Object[]{"TS", "停用药", "0", null, 1}));
    }

    private String[] tenant(String tenant) {
        return new String[]{"tenant", tenant, "tenant2", "TEST_HOSPITAL"};
    }

    @Test
    void warningLogIsWrittenUnderTheCallersUserId() throws Exception {
        // The body's createId is someone but the userId header is U001; the stored row must hold
        // U001, so the header wins.
        post("/syt/check/give/warning/log", "{\"drugId\":\"TA\",\"drugsName\":\"阿莫西林胶囊\",\"codes\":\"81100000000000000011\",\"createId\":\"someone\"}", "userId", "U001")
                .andExpect(jsonPath("$.code").value("200"));
        // create_time is asserted only as non-null, because its value depends on the clock.
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT drugs_name, codes, create_id, create_time FROM sys_drug_give_warning_log WHERE drug_id = ?", "TA");
        assertEquals("阿莫西林胶囊", row.get("drugs_name"));
        assertEquals("81100000000000000011", row.get("codes"));
        assertEquals("U001", row.get("create_id"));
        assertNotNull(row.get("create_time"));
    }

    @Test
    void checkSkipsWhenOffFalseOrImportedAndFailsOnAMissingOrStoppedDrug() throws Exception {
        // With the check off, data is empty even for TX, a drug that was never seeded.
        post("/syt/check/send", "{\"TX\":\"81100000000000000011\"}", tenant("TEST_OFF"))
                .andExpect(jsonPath("$.code").value("200")).andExpect(jsonPath("$.data").isEmpty());
        // With the check on, a false value and an imported drug both skip the check, again giving
        // empty data.
        post("/syt/check/send", "{\"TA\":false,\"TI\":\"81100000000000000011\"}", tenant("TEST_ON"))
                .andExpect(jsonPath("$.code").value("200")).andExpect(jsonPath("$.data").isEmpty());
        // No drug_code_check row for the tenant keeps the check on.
        post("/syt/check/send", "{\"TX\":\"81100000000000000011\"}", tenant("TEST_NONE"))
                .andExpect(jsonPath("$.code").value("500")).andExpect(jsonPath("$.message", containsString("TX")));
        // A stopped drug fails the same way as an unknown one: code 500 with the drug ID in the
        // message.
        post("/syt/check/send", "{\"TS\":\"81100000000000000011\"}", tenant("TEST_ON"))
                .andExpect(jsonPath("$.code").value("500")).andExpect(jsonPath("$.message", containsString("TS")));
    }

    @Test
    void checkReturnsOnlyTheDrugsWhoseCodesCarryAnotherLabel() throws Exception {
        // TA's two codes, separated by a comma and a space, pass, as does TB's code. Only TC comes
        // back, listing its drug name and its code.
        post("/syt/check/send", "{\"TA\":\"81100000000000000011, 81100000000000000013\",\"TB\":\"81200000000000000021\",\"TC\":\"81200000000000000022\"}", tenant("TEST_ON"))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data.TC[0].drugsName").value("布洛芬缓释胶囊（小包装）"))
                .andExpect(jsonPath("$.data.TC[0].codeList", contains("81200000000000000022")));
        // A different code for TA fails with 500. Unlike the missing-drug failures, the message
        // carries the drug's name.
        post("/syt/check/send", "{\"TA\":\"81100000000000009999\"}", tenant("TEST_ON"))
                .andExpect(jsonPath("$.code").value("500"))
                .andExpect(jsonPath("$.message", containsString("阿莫西林胶囊")));
    }
}
