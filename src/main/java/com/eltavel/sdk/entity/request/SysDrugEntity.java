/*
 * Holds the four columns that SysDrugMapper.select reads for one drug of a tenant.
 */
package com.eltavel.sdk.entity.request;

import lombok.Data;

/**
 * 药品基本信息（sys_drug）
 */
@Data
public class SysDrugEntity {
    private String id;
    //    药品名称
    private String drugsName;
    //    是否进口药（1 是）
    private String importType;
    //    溯易通名称：产品编号-药品名称-规格*包装规格
    private String sytDrugName;
}
