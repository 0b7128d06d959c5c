/*
 * Checks the traceability codes submitted for a dispensing request against each drug's stored
 * traceability label, and stores dispensing warning logs. check first reads a per-tenant switch
 * that can turn the whole check off. Otherwise, for each request entry (drug id mapped to its
 * code), it loads the drug, skips imported drugs, and fetches the code's production details
 * through SYTSystemService. It then compares each returned entry's combined product label with the
 * drug's stored label. Mismatching entries are grouped by drug id and given a flat codeList before
 * being returned, while missing drugs, service errors and empty results are passed to
 * ExceptionUtils.createException.
 */
package com.eltavel.sdk.controller.syt;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.entity.SysDrugGiveWarningLogEntity;
import com.eltavel.sdk.entity.request.SysDrugEntity;
import com.eltavel.sdk.entity.syt.SytDto;
import com.eltavel.sdk.feign.sys.SysServiceFeign;
import com.eltavel.sdk.mapper.SysDrugGiveWarningLogMapper;
import com.eltavel.sdk.mapper.SysDrugMapper;
import com.eltavel.sdk.mapper.sys.SysParamMapper;
import com.eltavel.sdk.service.SYTSystemService;
import com.eltavel.sdk.util.CommonRequest;
import com.eltavel.sdk.util.ExceptionUtils;
import com.eltavel.sdk.util.JsonUtils;
import com.eltavel.sdk.util.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName SYTCheckController.java
 * @Description 溯易通追溯码校验
 */
@RestController
@RequestMapping("/syt/check")
public class SYTCheckController {
    private final static Logger log = LoggerFactory.getLogger(SYTCheckController.class);

    @Autowired
    public SysServiceFeign sysServiceFeign;
    @Autowired
    private CommonRequest commonRequest;

    @Autowired
    private SYTSystemService sytSystemService;

    @Autowired
    private SysDrugMapper sysDrugMapper;

    @Autowired
    private SysParamMapper sysParamMapper;

    @Autowired
    private SysDrugGiveWarningLogMapper sysDrugGiveWarningLogMapper;

    /**
     * @Method check()
     * @Description 校验
     * @Return com.eltavel.sdk.util.ResponseData
     */
    @RequestMapping("/send")
    public ResponseData check(@RequestBody JSONObject json) {
        log.info("校验操作：1 ========== 发药检验开始；入参：{}", json);
        // Only the exact string "0" turns the check off, so a missing parameter (null) or any
        // other value keeps checking on.
        String drugCodeCheck = sysParamMapper.selectByNameReturnValue("drug_code_check", commonRequest.getTenant());
        if ("0".equals(drugCodeCheck)) {
            log.info("校验操作：1-1 ========== 检查到当前系统配置不进行校验，跳出校验；");
            // The data is an empty JSON object, which the caller sees as no mismatches, the same
            // as a full check in which everything matched.
            return ResponseData.success().data(new JSONObject());
        }
        // Keyed by drug id, and only drugs with at least one mismatching code entry are ever put
        // in.
        HashMap<String, List<JSONObject>> jsonMap = new HashMap<>(5);
        //2、进行循环对处理处方中的所有药品进行校验
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            log.info("校验操作：2 ========== 开始循环入参：{}", entry);
            // A value whose string form is "false" (Boolean false or the text) means no code was
            // sent for that drug; a null value becomes "null" and is still checked.
            if ("false".equals(String.valueOf(entry.getValue()))) {
                log.info("校验操作：2-1 ========== 药品id：{}不进行追溯码上传。准备进行下一个药品追溯码校验；", entry.getKey());
                continue;
            }

            //3、获取当前药品信息
            SysDrugEntity drugEntity = sysDrugMapper.select(entry.getKey(), commonRequest.getTenant2());
            log.info("校验操作：3 ========== 获取当前药品基本信息：{}", JSONObject.toJSONString(drugEntity));
            // When no drug is found, the condition is true and the message carries the request
            // key, since there is no drug name to show.
            ExceptionUtils.createException(log, Objects.isNull(drugEntity), "药品ID：" + entry.getKey() + "药品未找到或被停用");

            //4、校验是否为进口药，如果为进口药跳过校验
            if ("1".equals(drugEntity.getImportType())){
                log.info("校验操作：3-1 ========== 检测到药品：{}-{}为进口药，准备进行下一药品追溯码校验", drugEntity.getId(), drugEntity.getDrugsName());
                continue;
            }

            //5、获取当前开处方的追溯码
            log.info("校验操作：4 ========== 追溯码源数据{}", entry.getValue());
            // Spaces anywhere in the code are removed, for example "8123 4567" becomes "81234567";
            // trim then strips other leading or trailing control characters such as tabs.
            SytDto sytDto = new SytDto(String.valueOf(entry.getValue()).replaceAll(" ", "").trim());
            log.info("校验操作：5 ========== 查询追溯码明细；入参：{}", JSONObject.toJSONString(sytDto));
            JSONObject jsonObject = sytSystemService.inScanCodeInfo(sytDto);
            // This is the same lookup the /syt/system/in/scan/code/info endpoint makes. Any
            // msg_code other than "0", including a missing one (read as "null"), is reported with
            // the service's msg_info after the drug name.
            ExceptionUtils.createException(log, !"0".equals(String.valueOf(jsonObject.get("msg_code"))), drugEntity.getDrugsName() + "；" + String.valueOf(jsonObject.get("msg_info")));

            //6、分解追溯码中 生产信息 校验药品基本信息；例：产品编号-药品名称-规格-包装规格
            JsonUtils arrayValue = JsonUtils.create(jsonObject).getObjectValue("result")
                    .getObjectValue("code_info").getArrayValue();
            // The entries are read from result.code_info; an empty array is reported together with
            // the drug name and request key.
            ExceptionUtils.createException(log, CollectionUtils.isEmpty(arrayValue.getList()), drugEntity.getDrugsName() + ":" + entry.getKey() + "未查询到追溯码信息");

            //7、遍历所有返回追溯码消息
            List<JSONObject> exceptionDrugList = new ArrayList<>();
            for (JSONObject codeInfo : arrayValue.getList()) {
                //产品编号
                String prodId = String.valueOf(codeInfo.get("prod_id"));
                //药品名称
                String physicName = String.valueOf(codeInfo.get("physic_name"));
                //规格
                String prepnSpec = String.valueOf(codeInfo.get("prepn_spec"));
                //包装规格
                String pkgSpec = String.valueOf(codeInfo.get("pkg_spec"));
                //组合标识
                String spliteName = prodId + "-" + physicName + "-" + prepnSpec + "*" + pkgSpec;
                log.info("校验操作：6 ========== 码上放心组合标识：{}", spliteName);
                log.info("校验操作：7 ========== 基本信息组合标识：{}", drugEntity.getSytDrugName());
                // A drug with no stored label cannot mismatch; its entries are only logged and
                // never returned.
                if (null != drugEntity.getSytDrugName()) {
                    //判断是否匹配
                    if (!spliteName.equals(drugEntity.getSytDrugName())) {
                        log.info("校验操作：7-1 ========== 匹配异常");
                        // The drug name is written into the service's own code entry, so the
                        // returned item shows which drug it failed for.
                        codeInfo.put("drugsName", drugEntity.getDrugsName());
                        exceptionDrugList.add(codeInfo);
                    } else {
                        log.info("校验操作：7-2 ========== 匹配正常");
                    }
                } else {
                    log.info("校验操作：7-3 ========== 药品{}-{}没有对饮的溯易通名称", drugEntity.getId(), drugEntity.getDrugsName());
                }
            }
            //8、记录不匹配追溯码异常数据
            if (!exceptionDrugList.isEmpty())
                jsonMap.put(drugEntity.getId(), exceptionDrugList);
        }
        log.info("校验操作：8 ========== 校验完成：{}.....准备统计不匹配追溯码数量", jsonMap);

        // This second pass runs only over the mismatching entries gathered above.
        for (Map.Entry<String, List<JSONObject>> entry : jsonMap.entrySet()) {
            for (JSONObject valueItem : entry.getValue()) {
                ArrayList<Object> codeList = new ArrayList<>();
                // The codes come from produce_info_list and then each item's codes array; for
                // example, two produce items holding 2 and 1 codes give a codeList of 3 strings,
                // and a missing "code" adds "null".
                List<JSONObject> infoList = JsonUtils.create(valueItem).getObjectValue("produce_info_list").getArrayValue().getList();
                for (JSONObject item : infoList) {
                    List<JSONObject> codes = JsonUtils.create(item).getObjectValue("codes").getArrayValue().getList();
                    for (JSONObject code : codes) {
                        codeList.add(String.valueOf(code.get("code")));
                    }
                }
                // The list is put on the same object that jsonMap holds, so it appears in the
                // response without rebuilding the map.
                valueItem.put("codeList", codeList);
            }
        }
        log.info("校验操作：9 ========== 统计完成：{}；校验结束", jsonMap);

        //9、返回整理后的异常追溯码
        return ResponseData.success(jsonMap);
    }

    /**
     * Stores one dispensing warning log entry from the request body.
     */
    @RequestMapping("/give/warning/log")
    public ResponseData log(@RequestBody SysDrugGiveWarningLogEntity entity){
        // The creator is always the current request's user, replacing any createId sent in the
        // body.
        entity.setCreateId(commonRequest.getUserId());
        sysDrugGiveWarningLogMapper.insert(entity);
        // An empty list is returned as data whatever the insert reports.
        return ResponseData.success(new ArrayList());
    }

}
