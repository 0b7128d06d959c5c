#!/usr/bin/env python3
"""Stand-in for the SYT server, the traceability platform's HTTP API, which can't be had here.

It loads products, trace codes (product, batch, case) and bills from syt_data.json beside it,
answers every path that SYTSystemServiceImpl posts to from those records, and keeps the scans of
bill inspections in memory until it stops. Every reply is {"msg_code", "msg_info", "result"};
msg_code "0" is success, "1" a refusal whose msg_info says why.
Usage: python3 stubs/syt_server.py PORT
"""
import json
import sys
import threading
from datetime import datetime
from pathlib import Path

from json_server import serve

DATA = json.loads((Path(__file__).parent / "syt_data.json").read_text(encoding="utf-8"))
PRODUCTS, CODES, BILLS = DATA["products"], DATA["codes"], DATA["bills"]
EVENTS = {}  # inspections by bill_code: {"scans": {code: scan}, "finished": bool}
LOCK = threading.Lock()


class Refused(Exception):
    pass


def need(body, *keys):
    for key in keys:
        if not body.get(key):
            raise Refused(f"缺少参数 {key}")
    return [body[key] for key in keys]


def code_list(codes):
    found = [code for code in codes.split(",") if code]
    for code in found:
        if code not in CODES:
            raise Refused(f"追溯码 {code} 不存在")
    return found


def product(code):
    prod_id = CODES[code]["prod_id"]
    return {"prod_id": prod_id, **PRODUCTS[prod_id]}


def held(code):
    return [{"code": c} for c, record in CODES.items() if record.get("case") == code]


def by_drug(codes):
    groups = {}
    for code in codes:
        groups.setdefault(CODES[code]["prod_id"], []).append(code)
    return groups.values()


def bill(bill_code):
    for found in BILLS:
        if found["bill_code"] == bill_code:
            return found
    raise Refused(f"单据 {bill_code} 不存在")


def bill_view(found):
    drugs = []
    for codes in by_drug(found["codes"]):
        drug = product(codes[0])
        drugs.append({"physicname": drug["physic_name"], "prepnspec": drug["prepn_spec"], "pkgspec": drug["pkg_spec"],
                      "pkg_amount": len(codes), "codes": [{"code": code} for code in codes]})
    return {key: value for key, value in found.items() if key != "codes"} | {"drugs": drugs}


def event(body, open_only=True):
    (bill_code,) = need(body, "event_id")
    if bill_code not in EVENTS:
        raise Refused(f"单据 {bill_code} 未开始验货")
    if open_only and EVENTS[bill_code]["finished"]:
        raise Refused(f"单据 {bill_code} 已完成验货")
    return bill_code, EVENTS[bill_code]


def scan_code_get_info(body):
    info = []
    for codes in by_drug(code_list(*need(body, "codes"))):
        batches = {}
        for code in codes:
            batches.setdefault(CODES[code]["batch_no"], []).append(code)
        info.append(product(codes[0]) | {"produce_info_list": [
            {"batch_no": batch_no, "expire_date": CODES[batch[0]]["expire_date"], "codes": [{"code": c} for c in batch]}
            for batch_no, batch in batches.items()]})
    return {"code_info": info}


def upper_bills(body):
    for key in ("bill_out_id", "bill_code"):
        if body.get(key):
            found = [b for b in BILLS if b[key] == body[key]]
            if not found:
                raise Refused(f"单据 {body[key]} 不存在")
            return {"bills": [bill_view(b) for b in found]}
    codes = set(code_list(*need(body, "codes")))
    return {"bills": [bill_view(b) for b in BILLS if codes & set(b["codes"])]}


def logistics_start(body):
    bill_code, _ = need(body, "bill_code", "scanusercode")
    found = bill(bill_code)
    EVENTS.setdefault(bill_code, {"scans": {}, "finished": False})
    return bill_view(found)


def scan_trace_code(body):
    return [{"code": code, **product(code), "batch_no": CODES[code]["batch_no"], "expire_date": CODES[code]["expire_date"],
             "case": CODES[code].get("case"), "codes": held(code)} for code in code_list(*need(body, "codes"))]


def save_trace_code(body):
    bill_code, inspection = event(body)
    scans = inspection["scans"]
    codes, user = need(body, "codes", "scanusercode")
    codes = code_list(codes)
    for code in codes:
        if code in scans:
            raise Refused(f"追溯码 {code} 已扫描")
        if code not in bill(bill_code)["codes"] and body.get("isforcesave") != "1":
            raise Refused(f"追溯码 {code} 不在单据 {bill_code} 上")
    for code in codes:
        scans[code] = {"code": code, **product(code), "bill_code": bill_code, "scanusercode": user,
                       "scan_time": datetime.now().isoformat(" ", "microseconds")}
    return {"event_id": bill_code, "codes": codes}


def delete_code(body):
    bill_code, inspection = event(body)
    (code,) = need(body, "code")
    if inspection["scans"].pop(code, None) is None:
        raise Refused(f"追溯码 {code} 未扫描")
    return {"event_id": bill_code, "code": code}


def check_finish(body):
    bill_code, inspection = event(body, open_only=False)
    drugs = [{**product(codes[0]), "expected": len(codes), "scanned": sum(c in inspection["scans"] for c in codes)}
             for codes in by_drug(bill(bill_code)["codes"])]
    finished = all(drug["expected"] == drug["scanned"] for drug in drugs)
    return {"event_id": bill_code, "is_finish": "1" if finished else "0", "drugs": drugs}


def finish_scan(body):
    bill_code, inspection = event(body)
    inspection["finished"] = True
    return {"event_id": bill_code, "scanned": len(inspection["scans"])}


def query_by_drug_code(body):
    bill_code, inspection = event(body, open_only=False)
    drugcode = body.get("drugcode")
    return {"event_id": bill_code, "scans": [scan for scan in inspection["scans"].values()
                                             if not drugcode or drugcode in (scan["prod_id"], scan["physic_name"])]}


def last_scan(body):
    key = "bill_code" if body.get("bill_code") else "code"
    (value,) = need(body, key)
    scans = [scan for inspection in EVENTS.values() for scan in inspection["scans"].values() if scan[key] == value]
    if not scans:
        raise Refused(f"{value} 没有扫描记录")
    return max(scans, key=lambda scan: scan["scan_time"])


def local_codes(body):
    found = bill(*need(body, "bill_code"))
    return {"bill_code": found["bill_code"], "codes": [{"code": code} for code in found["codes"]]}


def local_codes_by_drug(body):
    found = bill(*need(body, "bill_code"))
    return {"bill_code": found["bill_code"], "drugs": [
        product(codes[0]) | {"codes": [{"code": code} for code in codes]} for codes in by_drug(found["codes"])]}


def code_relation(body):
    return [{"code": code, "case": CODES[code].get("case"), "codes": held(code)}
            for code in code_list(*need(body, "codes"))]


ROUTES = {
    "/billinv2/scancodegetinfo": scan_code_get_info,
    "/upperbill/querycodesbybillcode": upper_bills,
    "/billinv2/logisticsbillstart": logistics_start,
    "/billinv2/scantracecode": scan_trace_code,
    "/billinv2/savetracecode": save_trace_code,
    "/billinv2/deletebarcodeinbill": delete_code,
    "/billinv2/checkscancodeisfinish": check_finish,
    "/billinv2/billfinishscan": finish_scan,
    "/billinv2/querybydrugcode": query_by_drug_code,
    "/upperbill/querybybillcode": last_scan,
    "/localbill/querycodesbybillcode": local_codes,
    "/LocalBill/QueryCodesByBillcode2": local_codes_by_drug,
    "/barcode/querycoderelation2": code_relation,
}


def answer(path, body):
    try:
        if path not in ROUTES:
            raise Refused(f"未知接口 {path}")
        with LOCK:
            return {"msg_code": "0", "msg_info": "成功", "result": ROUTES[path](body)}
    except Refused as refused:
        return {"msg_code": "1", "msg_info": str(refused)}


if __name__ == "__main__":
    serve(int(sys.argv[1]), answer)
