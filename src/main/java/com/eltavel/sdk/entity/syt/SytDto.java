package com.eltavel.sdk.entity.syt;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SytDto {
//    出库单据

    public SytDto() {

    }
    /**
     * Sets only codes and leaves every other field null.
     */
    public SytDto(String codes) {
        this.codes = codes;
    }
    /**
     * Underscored names are kept because fields are serialized to JSON for remote requests, so
     * renaming them changes the keys sent.
     */
    private String billno;
//    入库单据
    private String bill_code;
    /**
     * queryUpbillCode sets only this field on the request.
     */
    private String bill_out_id;
//产品完整标识码
    private String  drugcodes;

//    产品简要标识码
    private String goodscode;


//    产品通用名称/别名
    private String drugcode;

//    所选择的单据上的追溯码串，格式将在除去分隔符后，将唯一码连接为字符串
    private String codes;
    private String code;

//    当前操作人ID
    private String scanusercode;
//    业务ID（入库单据code/出库单据id）
    private String event_id;
//    是否强制保存（0 否，1 是）
    private String isforcesave;

    //        批号
    private String  batch_no;
    //        到期日期
    private String  expire_date;
    //codes中对应的包装数量（与codes对应）
    private String   codes_amount;
    //       状态 0正常 1 过期 2召回
    private String  status_mode;
    //首营企业审批通过时间
    private String   orderno_designout_time;
    //    出库时间范围：开始、结束
    private String start_time;
    private String end_time;
}
