/*
 * Holds a bill code and a string of trace codes; the one-argument constructor sets only codes.
 */
package com.eltavel.sdk.entity.syt;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class UpStreamOrderDto {
    //    单据编号
    private String bill_code;
    //    追溯码串
    private String codes;

    public UpStreamOrderDto(String codes) {
        this.codes = codes;
    }
}
