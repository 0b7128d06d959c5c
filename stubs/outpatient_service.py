#!/usr/bin/env python3
"""Stand-in for the outpatient service, which can't be had here.

It loads outpatient visits' treatment items from outpatient_data.json beside it and answers the
path that OutpatientServiceFeign posts to: the items whose fields equal every key of the body, in
the ResponseData shape {"code", "message", "data"}. A body without outpatientNo is a failure.
Usage: python3 stubs/outpatient_service.py PORT
"""
import json
import sys
from pathlib import Path

from json_server import serve

ITEMS = json.loads((Path(__file__).parent / "outpatient_data.json").read_text(encoding="utf-8"))
PATH = "/treatmentItems/queryTreatmentItemByOutpatientNo"


def answer(path, body):
    if path != PATH:
        return {"code": "404", "message": f"未知接口 {path}", "data": None}
    if not body.get("outpatientNo"):
        return {"code": "500", "message": "门诊号 outpatientNo 不能为空", "data": None}
    items = [item for item in ITEMS if all(str(item.get(key)) == str(value) for key, value in body.items())]
    return {"code": "200", "message": "success", "data": items}


if __name__ == "__main__":
    serve(int(sys.argv[1]), answer)
