/*
 * Request body holding one bill code under its snake_case JSON name.
 */
package com.eltavel.sdk.entity.syt;

import lombok.Data;

@Data
public class CompanyOrderDto {
    //    单据编号
    private String bill_code;
}
