/*
 * Runs the Syt bill endpoints end to end. billInspection is one ordered scenario on a single bill,
 * and each reply depends on what the earlier posts saved, so its steps cannot be reordered. The
 * other tests are independent reads of fixed bills and codes.
 */
package com.eltavel.sdk.controller.syt;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.eltavel.sdk.ApiTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class SYTSystemControllerTest extends ApiTest {
    /**
     * JSON fragment naming the bill as event_id, spliced into several bodies; the start and
     * last-info calls name the same bill as bill_code instead.
     */
    private static final String BILL = "\"event_id\":\"IN202612001\"";

    /**
     * Asks whether checking the bill is finished; is_finish is compared as the text 0 or 1.
     */
    private void expectFinish(String isFinish) throws Exception {
        post("/syt/system/in/check/code/finish", "{" + BILL + "}")
                .andExpect(jsonPath("$.data.result.is_finish").value(isFinish));
    }

    /**
     * Builds a save body for one or more comma-separated codes, always scanned by U001.
     */
    private String save(String codes) {
        return "{" + BILL + ",\"codes\":\"" + codes + "\",\"scanusercode\":\"U001\"}";
    }

    @Test
    void billInspection() throws Exception {
        // Starting the bill lists its drugs, and the first drug expects two packages.
        post("/syt/system/logistic/start", "{\"bill_code\":\"IN202612001\",\"scanusercode\":\"U001\"}")
                .andExpect(jsonPath("$.data.result.drugs[0].pkg_amount").value(2));
        post("/syt/system/in/scan/code", "{\"codes\":\"81100000000000000011\"}")
                .andExpect(jsonPath("$.data.result[0].case").value("88100000000000000010"));
        // The first save succeeds with msg_code 0, and saving the same code again is refused with
        // 1.
        post("/syt/system/in/save/code", save("81100000000000000011")).andExpect(jsonPath("$.data.msg_code").value("0"));
        post("/syt/system/in/save/code", save("81100000000000000011")).andExpect(jsonPath("$.data.msg_code").value("1"));
        expectFinish("0");
        // Saving the two remaining codes in one body completes the bill, so is_finish turns to 1.
        post("/syt/system/in/save/code", save("81100000000000000012,81200000000000000021")).andExpect(jsonPath("$.data.msg_code").value("0"));
        expectFinish("1");
        // Deleting one saved code reopens the bill, so is_finish drops back to 0.
        post("/syt/system/in/delete/code", "{" + BILL + ",\"code\":\"81100000000000000012\"}").andExpect(jsonPath("$.data.msg_code").value("0"));
        expectFinish("0");
        // Exactly one saved code is expected under P001, the first code saved.
        post("/syt/system/in/query/by/code", "{" + BILL + ",\"drugcode\":\"P001\"}")
                .andExpect(jsonPath("$.data.result.scans[*].code", contains("81100000000000000011")));
        // Last info returns the final code of the latest save, which survived the deletion.
        post("/syt/system/query/last/info", "{\"bill_code\":\"IN202612001\"}")
                .andExpect(jsonPath("$.data.result.code").value("81200000000000000021"));
        // After the save is finished, further saves are refused with msg_code 1, even for a code
        // that was deleted.
        post("/syt/system/in/save/finish", "{" + BILL + "}").andExpect(jsonPath("$.data.msg_code").value("0"));
        post("/syt/system/in/save/code", save("81100000000000000012")).andExpect(jsonPath("$.data.msg_code").value("1"));
    }

    @Test
    void codeLookups() throws Exception {
        // Code info for codes of two products comes back in the order requested.
        post("/syt/system/in/scan/code/info", "{\"codes\":\"81100000000000000011,81200000000000000022\"}")
                .andExpect(jsonPath("$.data.result.code_info[*].prod_id", contains("P001", "P002")));
        // The first code, which the scan above returned as a case value, relates to two codes; the
        // second code relates to none.
        post("/syt/system/select/code/relation", "{\"codes\":\"88100000000000000010,81200000000000000022\"}")
                .andExpect(jsonPath("$.data.result[0].codes.length()").value(2))
                .andExpect(jsonPath("$.data.result[1].codes.length()").value(0));
        // The stand-in escapes all non-ASCII text, as JSON allows; the text itself must come back.
        post("/syt/system/scan/code/one", "{\"codes\":\"81200000000000000022\"}")
                .andExpect(jsonPath("$.data.result.toentname").value("市第一人民医院"));
        // An unknown code fails with 500 and a message naming that code.
        post("/syt/system/scan/code/one", "{\"codes\":\"81999999999999999999\"}")
                .andExpect(jsonPath("$.code").value("500"))
                .andExpect(jsonPath("$.message", containsString("81999999999999999999")));
    }

    @Test
    void billLookups() throws Exception {
        // The four lookups read one inbound bill and its outbound bill, and query/code/by/billcode
        // maps the outbound bill back to the inbound one.
        post("/syt/system/get/company/order", "{\"bill_code\":\"IN202612002\"}")
                .andExpect(jsonPath("$.data.result.codes[0].code").value("81200000000000000022"));
        post("/syt/system/get/company/order/detail", "{\"bill_code\":\"IN202612002\"}")
                .andExpect(jsonPath("$.data.result.drugs[0].prod_id").value("P002"));
        post("/syt/system/get/upStream/order", "{\"bill_code\":\"IN202612002\"}")
                .andExpect(jsonPath("$.data.result.bills[0].bill_out_id").value("OUT202612002"));
        post("/syt/system/query/code/by/billcode", "{\"bill_out_id\":\"OUT202612002\"}")
                .andExpect(jsonPath("$.data.result.bills[0].bill_code").value("IN202612002"));
    }

    @Test
    void outBillsOfADateRangeGiveOneRowForEachDrug() throws Exception {
        // Seeds two local outbound bills, which the date-range query reads through
        // SytSystemMapper.
        jdbcTemplate.batchUpdate("INSERT INTO syt_bill_out (bill_out_id, bill_time) VALUES (?, ?)",
                List.of(new Object[]{"OUT202612001", "2030-01-02 10:00:00"}, new Object[]{"OUT202612002", "2030-01-05 10:00:00"}));
        // There is one row per drug. The first bill appears twice because it holds two drugs, and
        // each row's code joins that drug's codes with commas.
        post("/syt/system/query/upbill/code", "{\"start_time\":\"2030-01-01 00:00:00\",\"end_time\":\"2030-01-31 23:59:59\"}")
                .andExpect(jsonPath("$.data[*].bill_out_id", contains("OUT202612001", "OUT202612001", "OUT202612002")))
                .andExpect(jsonPath("$.data[0].code").value("81100000000000000011,81100000000000000012"));
        // A range that starts after the first bill's time returns only the second bill.
        post("/syt/system/query/upbill/code", "{\"start_time\":\"2030-01-03 00:00:00\",\"end_time\":\"2030-01-31 23:59:59\"}")
                .andExpect(jsonPath("$.data[*].bill_out_id", contains("OUT202612002")));
    }
}
