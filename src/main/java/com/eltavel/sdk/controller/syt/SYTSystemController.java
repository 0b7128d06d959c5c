/*
 * Exposes the traceability system's operations as HTTP endpoints under /syt/system. Each method
 * passes its request DTO to SYTSystemService and wraps the result in ResponseData.success. The
 * only state is the injected service, and nothing here validates input or enforces the order of
 * the scan, save, delete and finish calls. The @RequestMapping annotations set no HTTP method, so
 * every endpoint accepts any method.
 */
package com.eltavel.sdk.controller.syt;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.entity.syt.CompanyOrderDto;
import com.eltavel.sdk.entity.syt.LogisticsbillstartDto;
import com.eltavel.sdk.entity.syt.SytDto;
import com.eltavel.sdk.entity.syt.UpStreamOrderDto;
import com.eltavel.sdk.service.SYTSystemService;
import com.eltavel.sdk.util.ResponseData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName SYTSystemController.java
 * @Description 溯易通系统接口
 */
@RestController
@RequestMapping("/syt/system")
public class SYTSystemController {

    /**
     * This is the one collaborator in the class; every endpoint below delegates to it.
     */
    @Autowired
    private SYTSystemService sytSystemService;

    /**
    * @Method logisticsStart()
    * @Description 物流单据开始单据
    * @Return com.eltavel.sdk.util.ResponseData
    */
    @RequestMapping("/logistic/start")
    public ResponseData logisticsStart(@RequestBody LogisticsbillstartDto dto) {
        // The logistics bill start takes its own DTO type; the service's JSON is returned as data
        // without any check.
        JSONObject jsonObject = sytSystemService.logisticsBillStart(dto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method inScanCode()
     * @Description 发药扫一维码或者输入追溯码查询一盒或者一件监管码时调用
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/in/scan/code")
    public ResponseData inScanCode(@RequestBody SytDto sytDto) {
        // A SytDto carries the scanned or typed code; the service reply is returned as it comes.
        JSONObject jsonObject= sytSystemService.inScanCode(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method inScanCodeInfo()
     * @Description 发药扫一维码或者输入追溯码查询一盒或者一件 生产明细
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/in/scan/code/info")
    public ResponseData inScanCodeInfo(@RequestBody SytDto sytDto) {
        // This is the lookup SYTCheckController.check uses, but here the reply is wrapped as
        // success even when its msg_code is not "0", so the caller must read msg_code itself.
        JSONObject jsonObject= sytSystemService.inScanCodeInfo(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method scanCodeInfoOne()
     * @Description 物流信息传输，扫码读取单个商品最新一条码的信息
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/scan/code/one")
    public ResponseData scanCodeInfoOne(@RequestBody SytDto sytDto) {
        // This returns the newest code record for a single product, as the service gives it.
        JSONObject jsonObject= sytSystemService.scanCodeInfoOne(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method selectCodeRelation()
     * @Description 物流上传，扫码查询是否关联关系
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/select/code/relation")
    public ResponseData selectCodeRelation(@RequestBody SytDto sytDto) {
        // Whatever relation flag the service reports is passed through unread.
        JSONObject jsonObject= sytSystemService.selectCodeRelation(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method inQueryByCode()
     * @Description 修改收货商扫码一维码或追溯码得到相应盒、件码对应的数字码
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/in/query/by/code")
    public ResponseData inQueryByCode(@RequestBody SytDto sytDto) {
        // The service's JSON, including any numeric codes for the box or case, is returned as
        // data.
        JSONObject jsonObject= sytSystemService.inQueryByCode(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method inCheckCodeFinish()
     * @Description 结束追溯码校验，清空缓存
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/in/check/code/finish")
    public ResponseData inCheckCodeFinish(@RequestBody SytDto sytDto) {
        // Ending a check session goes through the same SytDto and success wrapper as the other
        // calls.
        JSONObject jsonObject= sytSystemService.inCheckCodeFinish(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method inSaveCode()
     * @Description 保存数字码
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/in/save/code")
    public ResponseData inSaveCode(@RequestBody SytDto sytDto) {
        // Saving a digital code uses the same SytDto; nothing here checks that a scan came first.
        JSONObject jsonObject= sytSystemService.inSaveCode(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method inDeleteCode()
     * @Description 删除数字码
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/in/delete/code")
    public ResponseData inDeleteCode(@RequestBody SytDto sytDto) {
        // Deleting is not tied to an earlier save here; that rule, if any, lies with the service.
        JSONObject jsonObject= sytSystemService.inDeleteCode(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method inSaveFinish()
     * @Description 完成数字码保存
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/in/save/finish")
    public ResponseData inSaveFinish(@RequestBody SytDto sytDto) {
        // Nothing here checks that any code was saved before this finish call.
        JSONObject jsonObject= sytSystemService.inSaveFinish(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method getCompanyOrder()
     * @Description 采购出货单据查看
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/get/company/order")
    public ResponseData getCompanyOrder(@RequestBody CompanyOrderDto dto) {
        // Purchase and shipment orders take a CompanyOrderDto rather than a SytDto.
        JSONObject jsonObject= sytSystemService.getCompanyOrder(dto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method getCompanyOrderDetail()
     * @Description 采购出货查看订单明细
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/get/company/order/detail")
    public ResponseData getCompanyOrderDetail(@RequestBody CompanyOrderDto dto) {
        // The detail view reuses CompanyOrderDto, so the same DTO fields drive both order calls.
        JSONObject jsonObject= sytSystemService.getCompanyOrderDetail(dto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method getUpStreamOrder()
     * @Description 用来查看采购单对应的订单
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/get/upStream/order")
    public ResponseData getUpStreamOrder(@RequestBody UpStreamOrderDto dto) {
        // The purchase-order lookup has its own UpStreamOrderDto.
        JSONObject jsonObject= sytSystemService.getUpStreamOrder(dto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method queryLastInfo()
     * @Description 获取最新的推送信息
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/query/last/info")
    public ResponseData queryLastInfo(@RequestBody SytDto sytDto) {
        // The latest pushed information is fetched with a SytDto and returned unread.
        JSONObject jsonObject= sytSystemService.queryLastInfo(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method upbillQueryCode()
     * @Description 通过出库单据获取盒或件的追溯码列表(出库单出库接口正常调用成功之后使用该接口查询)
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/query/code/by/billcode")
    public ResponseData upbillQueryCode(@RequestBody SytDto sytDto) {
        // The description matches queryUpbillCode below, but this calls upbillQueryCode and
        // returns one JSON object.
        JSONObject jsonObject= sytSystemService.upbillQueryCode(sytDto);
        return ResponseData.success(jsonObject);
    }

    /**
     * @Method queryUpbillCode()
     * @Description 通过出库单据获取盒或件的追溯码列表(出库单出库接口正常调用成功之后使用该接口查询)
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/query/upbill/code")
    public ResponseData queryUpbillCode(@RequestBody SytDto sytDto) {
        // This is the only endpoint whose data is a List of JSON objects rather than a single
        // object.
        List<JSONObject> list= sytSystemService.queryUpbillCode(sytDto);
        return ResponseData.success(list);
    }
}
