/*
 * Request body pairing an inbound bill code with the scanning user's ID.
 */
package com.eltavel.sdk.entity.syt;

import lombok.Data;

@Data
public class LogisticsbillstartDto {
    //    入库单据
    private String bill_code;
    //    当前操作人ID
    private String scanusercode;
}
