/*
 * Subclasses call post to reach controllers through MockMvc without a running server, and they use
 * jdbcTemplate to seed rows or read them back. The application's database work runs on the same
 * thread and joins the test's transaction, so each side sees the other's rows.
 */
package com.eltavel.sdk;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.transaction.annotation.Transactional;

/**
 * The program as it starts, against MariaDB and the stand-ins that scripts/services.sh starts.
 * Each test's rows are rolled back.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
public abstract class ApiTest {
    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /** POSTs a JSON body with header name/value pairs; the reply is HTTP 200. */
    protected ResultActions post(String path, String body, String... headers) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(path)
                .contentType(MediaType.APPLICATION_JSON).content(body);
        // headers alternates name and value; an odd count makes headers[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        // Business failures also come back as HTTP 200, so callers must check the body's code
        // field.
        return mockMvc.perform(request).andExpect(status().isOk());
    }
}
