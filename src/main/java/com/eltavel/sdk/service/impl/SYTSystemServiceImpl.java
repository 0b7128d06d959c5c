/*
 * Relays requests to a remote HTTP server: each DTO is serialized to JSON with fastjson, POSTed
 * through HttpUtils to server_url plus a fixed path, and the reply text is made into a JSONObject
 * by formatJsonStr. Most methods are single relays that wrap any failure in RuntimeException.
 * scanCodeInfoOne chains two calls, checks each reply's msg_code and adds the partner name from
 * the upstream bill to the code info. queryUpbillCode reads bill ids from the database through the
 * mapper, queries the server once per id and flattens bills and drugs into one list of rows.
 */
package com.eltavel.sdk.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.eltavel.sdk.entity.syt.CompanyOrderDto;
import com.eltavel.sdk.entity.syt.LogisticsbillstartDto;
import com.eltavel.sdk.entity.syt.SytDto;
import com.eltavel.sdk.entity.syt.UpStreamOrderDto;
import com.eltavel.sdk.mapper.SytSystemMapper;
import com.eltavel.sdk.service.SYTSystemService;
import com.eltavel.sdk.util.ExceptionUtils;
import com.eltavel.sdk.util.HttpUtils;
import com.eltavel.sdk.util.JsonUtils;
import com.eltavel.sdk.util.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SYTSystemServiceImpl implements SYTSystemService {
    private static final Logger log = LoggerFactory.getLogger(SYTSystemServiceImpl.class);


    /**
     * Used only by queryUpbillCode; every other method talks only to the remote server.
     */
    private final SytSystemMapper sytSystemMapper;

    public SYTSystemServiceImpl(SytSystemMapper sytSystemMapper) {
        this.sytSystemMapper = sytSystemMapper;
    }

    /**
     * Base address of the remote server; each method appends a path that begins with a slash, so a
     * value ending in a slash gives a double slash in the URL.
     */
    @Value("${syt.url}")
    private String server_url;

    /**
     * Takes a LogisticsbillstartDto instead of a SytDto; fastjson leaves out null fields by
     * default, so only the fields that are set reach the request body.
     */
    @Override
    public JSONObject logisticsBillStart(LogisticsbillstartDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/billinv2/logisticsbillstart";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            // Any failure from serializing, posting or parsing is rethrown as RuntimeException
            // with the original as cause; a reply whose msg_code reports an error is returned as
            // is, not thrown.
            throw new RuntimeException(e);
        }
    }

    @Override
    public JSONObject inScanCode(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/billinv2/scantracecode";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    //根据码或根据单获取信息
    @Override
    public JSONObject inScanCodeInfo(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/billinv2/scancodegetinfo";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches the code info, then queries the upstream-bill endpoint with the same codes value and
     * copies toentname of the first returned bill into the info's result. A reply counts as
     * successful only when msg_code is the string "0".
     */
    @Override
    public JSONObject scanCodeInfoOne(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/billinv2/scancodegetinfo";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            JSONObject jsonObject = formatJsonStr(post);
            // The condition is true when msg_code is anything but "0"; a reply lacking msg_code or
            // msg_info throws NullPointerException on toString, which the catch below turns into
            // BusinessException.
            ExceptionUtils.createException(log, !"0".equals(jsonObject.get("msg_code").toString()), jsonObject.get("msg_code").toString(), jsonObject.get("msg_info").toString());
            //根据上游单据获取所有记录
            JSONObject upStreamOrder = getUpStreamOrder(new UpStreamOrderDto(sytDto.getCodes()));
            ExceptionUtils.createException(log, !"0".equals(upStreamOrder.get("msg_code").toString()), upStreamOrder.get("msg_code").toString(), upStreamOrder.get("msg_info").toString());
            // The upstream reply must hold an array at result.bills; the code info reply was
            // checked separately above.
            List<JSONObject> list = JsonUtils.create(upStreamOrder).getObjectValue("result").getObjectValue("bills").getArrayValue().getList();
            if (!CollectionUtils.isEmpty(list)){
                // Only the first bill is read: with three bills, the names on the second and third
                // are ignored. The cast requires toentname to be a string or null.
                String companyName=(String)list.get(0).get("toentname");
                // The result object is taken out, given toentname and put back under the same key,
                // so the caller sees result with one extra field.
                JSONObject json = JsonUtils.create(jsonObject).getObjectValue("result").toJsonObject().getJson();
                json.put("toentname",companyName);
                jsonObject.put("result",json);
            }else {
                // In this branch the list is empty, so the condition passed is always true, with
                // code 500.
                ExceptionUtils.createException(log,CollectionUtils.isEmpty(list),"500","当前追溯码没有查询到往来单位信息，请检查是否有误");
            }
            return jsonObject;
        } catch (Exception e) {
            // Every failure in this method, including those raised by the checks above, leaves as
            // BusinessException carrying only the message; the original cause and stack trace are
            // dropped.
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Posts to /LocalBill/QueryCodesByBillcode2, a different path and casing from
     * getCompanyOrder's /localbill/querycodesbybillcode.
     */
    @Override
    public JSONObject getCompanyOrderDetail(CompanyOrderDto dto) {
        try {
            //请求地址
            String url = server_url + "/LocalBill/QueryCodesByBillcode2";
            //请求参数
            String body = JSONObject.toJSONString(dto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public JSONObject inSaveCode(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/billinv2/savetracecode";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //检查扫码是否完成
    @Override
    public JSONObject inCheckCodeFinish(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/billinv2/checkscancodeisfinish";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //删除单据中的一条码
    @Override
    public JSONObject inDeleteCode(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/billinv2/deletebarcodeinbill";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //6.查询扫描记录
    @Override
    public JSONObject inQueryByCode(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/billinv2/querybydrugcode";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //9.查询单据/码最后一次扫描结果
    @Override
    public JSONObject queryLastInfo(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/upperbill/querybybillcode";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public JSONObject getCompanyOrder(CompanyOrderDto companyOrderDto) {
        try {
            //请求地址
            String url = server_url + "/localbill/querycodesbybillcode";
            //请求参数
            String body = JSONObject.toJSONString(companyOrderDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same endpoint as upbillQueryCode; only the request DTO type differs.
     */
    @Override
    public JSONObject getUpStreamOrder(UpStreamOrderDto upStreamOrderDto) {
        try {
            //请求地址
            String url = server_url + "/upperbill/querycodesbybillcode";
            //请求参数
            String body = JSONObject.toJSONString(upStreamOrderDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public JSONObject selectCodeRelation(SytDto dto) {
        try {
            //请求地址
            String url = server_url + "/barcode/querycoderelation2";
            //请求参数
            String body = JSONObject.toJSONString(dto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    //验货完成
    @Override
    public JSONObject inSaveFinish(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/billinv2/billfinishscan";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes a SytDto, so queryUpbillCode can send only bill_out_id; the fields left null are
     * dropped from the body by fastjson's default settings.
     */
    @Override
    public JSONObject upbillQueryCode(SytDto sytDto) {
        try {
            //请求地址
            String url = server_url + "/upperbill/querycodesbybillcode";
            //请求参数
            String body = JSONObject.toJSONString(sytDto);
            //发送请求
            String post = HttpUtils.post(url, body);
            //返回结果
            return formatJsonStr(post);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * No msg_code is checked here: a reply reporting an error is passed to JsonUtils like any
     * other, and an exception from any remote call ends the whole method with no partial list.
     */
    @Override
    public List<JSONObject> queryUpbillCode(SytDto sytDto) {
        //根据时间范围查询到所有的out单据
        List<JSONObject> jsonList = sytSystemMapper.queryDateRangeBillCode(sytDto);
        List<JSONObject> result=new ArrayList<>();
        // One remote call per row, made one after another, so the time grows with the number of
        // bills in the range.
        for (JSONObject json : jsonList) {
            SytDto dto=new SytDto();
            dto.setBill_out_id(String.valueOf(json.get("bill_out_id")));
            JSONObject jsonObject = upbillQueryCode(dto);
            List<JSONObject> list = JsonUtils.create(jsonObject).getObjectValue("result").getObjectValue("bills").getArrayValue().getList();
            for (JSONObject bill : list) {
                List<JSONObject> drugs = JsonUtils.create(bill).getObjectValue("drugs").getArrayValue().getList();
                // One row is produced per drug of each bill: two ids whose bills hold three drugs
                // each give six rows.
                for (JSONObject drug : drugs) {
                    JSONObject jsonItem=new JSONObject();
                    // The code field of each entry in the drug's codes is gathered by JsonUtils
                    // into one string, so all of a drug's codes share a single row.
                    String code = JsonUtils.create(drug).getObjectValue("codes").concatArrayValue("code").getConcatValues();
                    // String.valueOf turns a missing field into the text "null" rather than
                    // leaving it out.
                    jsonItem.put("physicname",String.valueOf(drug.get("physicname")));
                    jsonItem.put("prepnspec",String.valueOf(drug.get("prepnspec")));
                    jsonItem.put("code",String.valueOf(code));
                    jsonItem.put("pkgspec",String.valueOf(drug.get("pkgspec")));
                    jsonItem.put("pkg_amount",String.valueOf(drug.get("pkg_amount")));
                    // Bill fields are repeated on each drug row so every row stands on its own.
                    jsonItem.put("fromentname",String.valueOf(bill.get("fromentname")));
                    jsonItem.put("bill_time",String.valueOf(bill.get("bill_time")));
                    jsonItem.put("bill_code",String.valueOf(bill.get("bill_code")));
                    jsonItem.put("bill_out_id",String.valueOf(bill.get("bill_out_id")));
                    result.add(jsonItem);
                }
            }
        }
        // Empty when the mapper finds no bills or none of the bills hold drugs.
        return result;
    }

    /**
     * 格式化json字符串
     */
    private JSONObject formatJsonStr(String jsonStr){
        // A reply that is valid JSON is parsed as it is (a reply that is one JSON string parses its
        // content as an object); any other reply is taken as an escaped JSON string without its
        // quotes, so they are put back and exactly one level of escapes is removed.
        return JSON.parseObject(JSON.isValid(jsonStr) ? jsonStr : "\"" + jsonStr + "\"");
    }
}
