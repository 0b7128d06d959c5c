/*
 * Declares the operations on the remote code-scanning service. Each takes a request DTO and
 * returns the reply as a fastjson JSONObject. The one exception is queryUpbillCode, which returns
 * a list of rows.
 */
package com.eltavel.sdk.service;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.entity.syt.CompanyOrderDto;
import com.eltavel.sdk.entity.syt.LogisticsbillstartDto;
import com.eltavel.sdk.entity.syt.SytDto;
import com.eltavel.sdk.entity.syt.UpStreamOrderDto;

import java.util.List;

public interface SYTSystemService {
    /**
     * 验货-扫描入库单据并获取入库单详情
     */
    JSONObject logisticsBillStart(LogisticsbillstartDto sytDto);
    /**
     * 验收-扫描入库码
     */
    JSONObject inScanCode(SytDto sytDto);

    /**
     * 验货-扫描产品码获取信息
     */
    JSONObject inScanCodeInfo(SytDto sytDto);

    /**
     * 验货-逐一保存码
     */
    JSONObject inSaveCode(SytDto sytDto);

    /**
     * 验货-验货完成
     */
    JSONObject inSaveFinish(SytDto sytDto);

    /**
     * 验货-检查扫码是否完成
     */
    JSONObject inCheckCodeFinish(SytDto sytDto);

    /**
     * 验货-删除单条药品码
     */
    JSONObject inDeleteCode(SytDto sytDto);

    //验货-6.查询扫描记录
    JSONObject inQueryByCode(SytDto sytDto);
    //验货-9.查询单据/码最后一次扫描结果
    JSONObject queryLastInfo(SytDto sytDto);

    /**
     * Unlike the SytDto methods, this takes a CompanyOrderDto, so the request carries that type's
     * fields.
     */
    JSONObject getCompanyOrder(CompanyOrderDto companyOrderDto);

    /**
     * Takes its own UpStreamOrderDto; scanCodeInfoOne builds one from a SytDto's codes value.
     */
    JSONObject getUpStreamOrder(UpStreamOrderDto upStreamOrderDto);

    JSONObject selectCodeRelation(SytDto sytDto);

    JSONObject scanCodeInfoOne(SytDto sytDto);

    JSONObject upbillQueryCode(SytDto sytDto);

    JSONObject getCompanyOrderDetail(CompanyOrderDto companyOrderDto);

    /**
     * Returns one flat row per drug found, not the raw reply; the list is empty when nothing
     * matches.
     */
    List<JSONObject>  queryUpbillCode(SytDto sytDto);
}
