/*
 * Each returned JSONObject holds only bill_out_id. The range placeholders come from the start_time
 * and end_time of SytDto, and BETWEEN includes both ends.
 */
package com.eltavel.sdk.mapper;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.entity.syt.SytDto;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface SytSystemMapper {

    /**
     * 时间范围内的本地出库单据
     */
    @Select("SELECT bill_out_id FROM syt_bill_out WHERE bill_time BETWEEN #{start_time} AND #{end_time}")
    List<JSONObject> queryDateRangeBillCode(SytDto sytDto);
}
