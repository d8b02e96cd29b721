#!/usr/bin/env python3
# Stand-in for the hotel API server that the SDK calls at http://app.api.hotels.example/v10/
# (checkSdk, searchHotel, getHotelInfo, getHotelRoom, getOrderLink, getHotelComment, getLocation,
# getFilterOption, getSuggestKey) and for the app's update server (/checkupdate.php, /download/),
# plus the plain web pages those answers link to (/order, /orders, /orders/logout, /map, /img/).
# Every answer is computed from the request and stubs/hotel_data.json. Standard library only.
#
# Run: python3 stubs/hotel_api.py --port 8080   (binds 127.0.0.1; --port 0 picks a free port)
#
# Data notes: ids of areas, esd, subway stations, attractions, stations and chains are unique in
# the file. A hotel's "scores" are [total, price, service, facilities, environment, traffic],
# its "services" are [hotel, food, relax] and its "rules" are [live in, live out, cancel] (the
# top-level "rules" when absent). A room's "full_weekdays" lists the ISO weekdays (1 = Monday) of
# the nights on which all its plans are sold out.

import argparse
import datetime
import html
import json
import math
import os
import re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlencode, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
IMG_DIR = os.path.join(HERE, "img")
with open(os.path.join(HERE, "hotel_data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
CITIES = {c["id"]: c for c in DATA["cities"]}
HOTELS = {h["id"]: h for h in DATA["hotels"]}
FACILITIES = {f["id"]: f["name"] for f in DATA["facilities"]}
NEWEST_YEAR = max(int(h["decorated"][:4]) for h in DATA["hotels"])
APK_BYTES = bytes(range(256)) * 8192  # 2 MiB, the same bytes on every run
X_PI = math.pi * 3000.0 / 180.0


class ApiError(Exception):
    pass


# ---- coordinates ----

def gcj_to_bd(lat, lng):
    z = math.sqrt(lng * lng + lat * lat) + 0.00002 * math.sin(lat * X_PI)
    theta = math.atan2(lat, lng) + 0.000003 * math.cos(lng * X_PI)
    return z * math.sin(theta) + 0.006, z * math.cos(theta) + 0.0065


def bd_to_gcj(lat, lng):
    x, y = lng - 0.0065, lat - 0.006
    z = math.sqrt(x * x + y * y) - 0.00002 * math.sin(y * X_PI)
    theta = math.atan2(y, x) - 0.000003 * math.cos(x * X_PI)
    return z * math.sin(theta), z * math.cos(theta)


def metres(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = (math.sin((p2 - p1) / 2) ** 2
         + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2)
    return 2 * 6371000 * math.asin(math.sqrt(a))


# ---- request parameters ----

def arg(q, name):
    value = q.get(name, [""])[0].strip()
    return None if value in ("", "null") else value


def required(q, name):
    value = arg(q, name)
    if value is None:
        raise ApiError("missing parameter " + name)
    return value


def int_arg(q, name, default=0):
    value = arg(q, name)
    if value is None:
        return default
    try:
        return int(value)
    except ValueError:
        raise ApiError("bad parameter " + name)


def id_arg(q, name):
    try:
        return int(required(q, name))
    except ValueError:
        raise ApiError("bad parameter " + name)


def float_arg(q, name, default=0.0):
    value = arg(q, name)
    if value is None:
        return default
    try:
        number = float(value)
    except ValueError:
        raise ApiError("bad parameter " + name)
    if not math.isfinite(number):
        raise ApiError("bad parameter " + name)
    return number


def date_arg(q, name):
    try:
        return datetime.datetime.strptime(required(q, name), "%Y-%m-%d").date()
    except ValueError:
        raise ApiError("bad parameter " + name)


def stay(q):
    date_from, date_to = date_arg(q, "date_from"), date_arg(q, "date_to")
    if date_to <= date_from:
        raise ApiError("date_to must be after date_from")
    return date_from, date_to


def night_weekdays(date_from, date_to):
    days = min((date_to - date_from).days, 7)
    return {(date_from + datetime.timedelta(days=i)).isoweekday() for i in range(days)}


def point(q):
    """The request's lat/lng as GCJ-02, or None when they are missing or zero."""
    lat, lng = float_arg(q, "lat"), float_arg(q, "lng")
    if lat == 0 or lng == 0:
        return None
    if arg(q, "gps_type") == "bd0911":
        return bd_to_gcj(lat, lng)
    return lat, lng


def find_city(q):
    city = CITIES.get(required(q, "city_id"))
    if city is None:
        raise ApiError("city not found")
    return city


def find_hotel(q):
    hotel = HOTELS.get(id_arg(q, "hotel_id"))
    if hotel is None:
        raise ApiError("hotel not found")
    return hotel


def find_plan(q):
    hotel = find_hotel(q)
    room_id, plan_id = id_arg(q, "room_id"), id_arg(q, "plan_id")
    for room in hotel["rooms"]:
        for plan in room["plans"]:
            if room["id"] == room_id and plan["id"] == plan_id:
                return hotel, room, plan
    raise ApiError("room plan not found")


def page_of(q, items):
    size = int_arg(q, "page_size", 10)
    size = size if size > 0 else 10
    page = max(int_arg(q, "page", 1), 1)
    head = {"record_count": len(items), "page_count": (len(items) + size - 1) // size,
            "page": page, "page_size": size}
    return head, items[(page - 1) * size:page * size]


# ---- building answers ----

def img(host, name):
    return "http://%s/img/%s" % (host, name)


def pictures(host, items):
    return [{"title": p["title"], "picture": img(host, p["picture"])} for p in items]


def named(city, kind):
    return {o["id"]: o["name"] for o in city[kind]}


def is_full(room, weekdays):
    return int(bool(weekdays & set(room.get("full_weekdays", []))))


def hotel_item(host, hotel, weekdays):
    city = CITIES[hotel["city"]]
    rooms = [(room, plan) for room in hotel["rooms"] for plan in room["plans"]]
    cheapest = min((plan for room, plan in rooms), key=lambda plan: plan["price"])
    baidu_lat, baidu_lng = gcj_to_bd(hotel["lat"], hotel["lng"])
    return {
        "hotel_id": hotel["id"], "hotel_name": hotel["name"], "short_name": hotel["short"],
        # a hotel with no pictures gets no picture field
        **({"picture": img(host, hotel["pictures"][0]["picture"])} if hotel["pictures"] else {}),
        "city_id": city["id"], "city_name": city["name"],
        "area_name": named(city, "areas")[hotel["area"]], "esd_name": named(city, "esd")[hotel["esd"]],
        "hotel_level": hotel["level"], "price": cheapest["price"], "cash_back": cheapest["cash_back"],
        "gcj_lat": hotel["lat"], "gcj_lng": hotel["lng"],
        "baidu_lat": round(baidu_lat, 6), "baidu_lng": round(baidu_lng, 6),
        "comment_scores": hotel["scores"][0], "comment_count": len(hotel["comments"]),
        "wifi": int("1" in hotel["facilities"]), "carpark": int("2" in hotel["facilities"]),
        "distance": 0,
        "is_full": int(all(is_full(room, weekdays) for room, plan in rooms)),
        "is_new": int(NEWEST_YEAR - int(hotel["decorated"][:4]) < 2),
    }


def comment_kind(comment, kind):
    score = comment["score"]
    return [True, score <= 2, score == 3, score >= 4, bool(comment.get("pictures"))][kind]


# ---- API calls: each takes the query and the Host header and returns the result ----

def check_sdk(q, host):
    raise ApiError("sdk check refused")


def search_hotel(q, host):
    city = find_city(q)
    hotels = [h for h in DATA["hotels"] if h["city"] == city["id"]]
    for name, field in (("area_id", "area"), ("esd_id", "esd"), ("chain_id", "chain")):
        if arg(q, name):
            hotels = [h for h in hotels if h[field] == arg(q, name)]
    if arg(q, "hotel_id"):
        hotels = [h for h in hotels if str(h["id"]) == arg(q, "hotel_id")]
    if arg(q, "location_id"):
        hotels = [h for h in hotels if arg(q, "location_id") in h["locations"]]
    keyword = arg(q, "keyword") or ""
    if keyword:
        areas, esd = named(city, "areas"), named(city, "esd")
        hotels = [h for h in hotels if any(keyword.lower() in text.lower() for text in
                                           (h["name"], h["short"], h["address"], areas[h["area"]], esd[h["esd"]]))]
    rank = int_arg(q, "rank")
    if rank:
        hotels = [h for h in hotels if h["rank"] == rank]
    services = set(filter(None, (arg(q, "services") or "").split(",")))
    hotels = [h for h in hotels if services <= set(h["facilities"])]

    weekdays = set()
    if arg(q, "date_from") and arg(q, "date_to"):
        weekdays = night_weekdays(*stay(q))
    items = [hotel_item(host, h, weekdays) for h in hotels]
    price_min, price_max = int_arg(q, "price_min"), int_arg(q, "price_max")
    if price_min or price_max:
        items = [i for i in items if i["price"] >= price_min and (price_max == 0 or i["price"] <= price_max)]
    here = point(q)
    if here:
        for item in items:
            item["distance"] = int(round(metres(here[0], here[1], item["gcj_lat"], item["gcj_lng"])))
        distance = int_arg(q, "distance")
        if distance > 0:
            items = [i for i in items if i["distance"] <= distance]

    decorated = {h["id"]: h["decorated"] for h in hotels}
    orders = {0: None, 1: (lambda i: i["price"], False), 2: (lambda i: i["price"], True),
              3: (lambda i: i["comment_scores"], True), 4: (lambda i: decorated[i["hotel_id"]], True),
              5: (lambda i: i["distance"], False)}
    orderby = int_arg(q, "orderby")
    if orderby not in orders:
        raise ApiError("bad parameter orderby")
    if orders[orderby]:
        items.sort(key=orders[orderby][0], reverse=orders[orderby][1])
    head, page = page_of(q, items)
    head.update({"keyname": keyword, "list": page})
    return head


def get_hotel_info(q, host):
    hotel = find_hotel(q)
    item = hotel_item(host, hotel, set())
    del item["distance"]
    comments = hotel["comments"]
    rules = hotel.get("rules", DATA["rules"])
    item.update({
        "address": hotel["address"], "map_url": "http://%s/map?hid=%d" % (host, hotel["id"]),
        "comment_good_count": sum(comment_kind(c, 3) for c in comments),
        "comment_bad_count": sum(comment_kind(c, 1) for c in comments),
        "comment_general_count": sum(comment_kind(c, 2) for c in comments),
        "comment_haspic_count": sum(comment_kind(c, 4) for c in comments),
        "comment_price_score": hotel["scores"][1], "comment_service_score": hotel["scores"][2],
        "comment_facilities_score": hotel["scores"][3], "comment_environment_score": hotel["scores"][4],
        "comment_traffic_score": hotel["scores"][5],
        "open_time": hotel["opened"], "decorate_time": hotel["decorated"], "introduce": hotel["intro"],
        "telephone": hotel["tel"], "rule_live_in": rules[0], "rule_live_out": rules[1], "rule_cancel": rules[2],
        "facilities": [FACILITIES[i] for i in hotel["facilities"]],
        "hotel_services": hotel["services"][0], "food_services": hotel["services"][1],
        "relax_services": hotel["services"][2],
        "pictures": pictures(host, hotel["pictures"]),
        "traffics": [{"traffic_name": t["name"], "traffic_distance": t["distance"], "cost_time": t["time"],
                      "cost_money": t["cost"]} for t in hotel.get("traffics", [])],
    })
    return item


def get_hotel_room(q, host):
    hotel = find_hotel(q)
    weekdays = night_weekdays(*stay(q))
    return [{"hotel_id": hotel["id"], "room_id": room["id"], "plan_id": plan["id"],
             "plan_name": plan["name"], "room_name": room["name"],
             # the app reads a price of -1 as a full room
             "price": -1 if is_full(room, weekdays) else plan["price"],
             "price_code": plan["price_code"], "cash_back": plan["cash_back"],
             "picture": img(host, room["picture"]), "adsl": room["adsl"], "bed": room["bed"],
             "area": room["area"], "floor": room["floor"], "notes": plan.get("notes", ""),
             "is_special": plan.get("is_special", 0), "is_flash": plan.get("is_flash", 0),
             "is_guarantee": plan.get("is_guarantee", 0), "is_full": is_full(room, weekdays),
             "facilities": room["facilities"], "pictures": pictures(host, room.get("pictures", [])),
             "prompts": plan.get("prompts", [])}
            for room in hotel["rooms"] for plan in room["plans"]]


def get_order_link(q, host):
    hotel, room, plan = find_plan(q)
    date_from, date_to = stay(q)
    query = urlencode([("hotel_id", hotel["id"]), ("room_id", room["id"]), ("plan_id", plan["id"]),
                       ("date_from", date_from.isoformat()), ("date_to", date_to.isoformat())])
    return {"order_url": "http://%s/order?%s" % (host, query)}


def get_hotel_comment(q, host):
    hotel = find_hotel(q)
    kind = int_arg(q, "kind")
    if not 0 <= kind <= 4:
        raise ApiError("bad parameter kind")
    comments = sorted((c for c in hotel["comments"] if comment_kind(c, kind)),
                      key=lambda c: c["time"], reverse=True)
    head, page = page_of(q, comments)
    head["list"] = []
    for c in page:
        item = {"username": c["user"], "content": c["text"], "comment_time": c["time"]}
        if c.get("pictures"):
            item["pictures"] = pictures(host, c["pictures"])
        head["list"].append(item)
    return head


def get_location(q, host):
    lat, lng = float_arg(q, "lat", None), float_arg(q, "lng", None)
    if lat is None or lng is None:
        raise ApiError("missing parameter lat/lng")
    gps_type = arg(q, "gps_type") or "gcj02"
    here = bd_to_gcj(lat, lng) if gps_type == "bd0911" else (lat, lng)
    city = min(DATA["cities"], key=lambda c: metres(here[0], here[1], c["lat"], c["lng"]))
    area = min(city["areas"], key=lambda a: metres(here[0], here[1], a["lat"], a["lng"]))
    city_full = city["name"] + "市"
    address = city["province"] + ("" if city_full == city["province"] else city_full) + area["name"]
    return {"city_id": city["id"], "city_name": city["name"], "province_name": city["province"],
            "address": address, "street": area["street"], "lat": lat, "lng": lng, "gps_type": gps_type}


def options(items, kind):
    return [{"id": o["id"], "name": o["name"], "type": kind} for o in items]


def get_filter_option(q, host):
    city = find_city(q)
    groups = {}
    for chain in city["chains"]:
        groups.setdefault(chain["group"], []).append(chain)
    return {
        "chain_options": [{"name": g, "list": options(chains, "chain")} for g, chains in groups.items()],
        "subway_options": [{"name": line["name"], "list": options(line["stations"], "subway")}
                           for line in city["subways"]],
        "esd_options": options(city["esd"], "esd"),
        "area_options": options(city["areas"], "area"),
        "attractions_options": options(city["attractions"], "attractions"),
        "hotel_options": [{"id": str(h["id"]), "name": h["name"], "type": "hotel"}
                          for h in DATA["hotels"] if h["city"] == city["id"]],
        "station_options": options(city["stations"], "station"),
        "facility_options": options(DATA["facilities"], "facility"),
    }


def get_suggest_key(q, host):
    city = find_city(q)
    keyword = required(q, "keyword").lower()
    hotels = [{"id": str(h["id"]), "name": h["name"]} for h in DATA["hotels"] if h["city"] == city["id"]]
    stations = [s for line in city["subways"] for s in line["stations"]]
    kinds = [(hotels, "hotel", "酒店"), (city["areas"], "area", "行政区"), (city["esd"], "esd", "商圈"),
             (stations, "subway", "地铁"), (city["attractions"], "attractions", "景点"),
             (city["stations"], "station", "车站"), (city["chains"], "chain", "品牌")]
    return [{"id": o["id"], "name": o["name"], "type": kind, "type_name": type_name}
            for items, kind, type_name in kinds for o in items if keyword in o["name"].lower()]


API = {
    "/v10/checkSdk.php": check_sdk,
    "/v10/searchHotel.php": search_hotel,
    "/v10/getHotelInfo.php": get_hotel_info,
    "/v10/getHotelRoom.php": get_hotel_room,
    "/v10/getOrderLink.php": get_order_link,
    "/v10/getHotelComment.php": get_hotel_comment,
    "/v10/getLocation.php": get_location,
    "/v10/getFilterOption.php": get_filter_option,
    "/v10/getSuggestKey.php": get_suggest_key,
}


# ---- update server ----

def version_key(text):
    parts = [int(m.group()) if m else 0 for m in (re.match(r"\d+", p) for p in text.split("."))]
    while parts and parts[-1] == 0:
        parts.pop()
    return parts


def check_update(q, host):
    update = DATA["update"]
    return {"update": version_key(update["ver"]) > version_key(arg(q, "appver") or "0"),
            "ver": update["ver"], "url": "http://%s/download/%s" % (host, update["file"]),
            "changelog": update["changelog"]}


# ---- web pages ----

def web_page(title, lines):
    body = "".join("<p>%s</p>" % html.escape(line) for line in lines)
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head>'
            '<body><h1>%s</h1>%s</body></html>' % (html.escape(title), html.escape(title), body))


def order_page(q, host):
    hotel, room, plan = find_plan(q)
    date_from, date_to = stay(q)
    nights = (date_to - date_from).days
    return web_page("%s %s" % (hotel["name"], room["name"]),
                    ["价格计划：%s" % plan["name"], "入住：%s  离店：%s" % (date_from, date_to),
                     "共%d晚，每晚￥%d" % (nights, plan["price"]), "总价：￥%d" % (nights * plan["price"])])


def orders_page(q, host):
    return web_page("我的订单", ["暂无订单"])


def map_page(q, host):
    hotel = HOTELS.get(id_arg(q, "hid"))
    if hotel is None:
        raise ApiError("hotel not found")
    baidu_lat, baidu_lng = gcj_to_bd(hotel["lat"], hotel["lng"])
    return web_page(hotel["name"], [hotel["address"], "GCJ-02：%s, %s" % (hotel["lat"], hotel["lng"]),
                                    "BD-09：%.6f, %.6f" % (baidu_lat, baidu_lng)])


PAGES = {"/order": order_page, "/orders": orders_page, "/orders/logout": orders_page, "/map": map_page}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type, headers=()):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        for name, value in headers:
            self.send_header(name, value)
        self.end_headers()
        try:
            self.wfile.write(body)
        except (BrokenPipeError, ConnectionResetError):
            pass

    def send_json(self, obj):
        self.send(200, json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def not_found(self):
        self.send(404, b"not found\n", "text/plain; charset=utf-8")

    def do_GET(self):
        # Absolute-form request lines (a client using this server as its HTTP proxy) work too.
        url = urlsplit(self.path)
        q = parse_qs(url.query, keep_blank_values=True, encoding="utf-8", errors="replace")
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        path = url.path
        if path in API:
            try:
                self.send_json({"isok": 1, "msg": "", "result": API[path](q, host)})
            except ApiError as e:
                self.send_json({"isok": 0, "msg": str(e)})
        elif path == "/checkupdate.php":
            self.send_json(check_update(q, host))
        elif path in PAGES:
            try:
                page = PAGES[path](q, host)
            except ApiError:
                return self.not_found()
            self.send(200, page.encode("utf-8"), "text/html; charset=utf-8")
        elif path.startswith("/download/") and path[len("/download/"):] == DATA["update"]["file"]:
            self.send_apk()
        elif re.fullmatch(r"/img/[\w-]+\.png", path) and os.path.isfile(os.path.join(IMG_DIR, path[5:])):
            with open(os.path.join(IMG_DIR, path[5:]), "rb") as f:
                self.send(200, f.read(), "image/png")
        else:
            self.not_found()

    def send_apk(self):
        size = len(APK_BYTES)
        apk = "application/vnd.android.package-archive"
        match = re.fullmatch(r"bytes=(\d+)-(\d*)", (self.headers.get("Range") or "").strip())
        if not match:
            return self.send(200, APK_BYTES, apk, [("Accept-Ranges", "bytes")])
        start = int(match.group(1))
        end = min(int(match.group(2)), size - 1) if match.group(2) else size - 1
        if start >= size or end < start:
            return self.send(416, b"", apk, [("Content-Range", "bytes */%d" % size)])
        self.send(206, APK_BYTES[start:end + 1], apk,
                  [("Accept-Ranges", "bytes"), ("Content-Range", "bytes %d-%d/%d" % (start, end, size))])


def main():
    parser = argparse.ArgumentParser(description="Stand-in hotel API and update server")
    parser.add_argument("--port", type=int, required=True)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on http://%s:%d" % server.server_address[:2], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
