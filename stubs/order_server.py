#!/usr/bin/env python3
"""Stand-in for the Alipay order server (https://pay.example/api/...) that paywall2/AlipayClient.kt
and OrderStatusPoller.kt call, which can't be had here.

- POST /api/createOrder {"platform"} creates an order and answers
  {"success": true, "data": {"orderId", "alipaySign"}} (alipaySign is the order string handed to
  the Alipay SDK; nothing is signed here);
- GET /api/order-status?orderId=... answers {"status": "created"} for an order it made (no order is
  ever paid, so no activation code is ever given) and 404 for an unknown one.
Usage: python3 stubs/order_server.py [port]   (port 0 picks a free one; the base URL is printed).
Point the app at it with the system property sustream.pay.url=<that URL>.
"""
import json
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

orders = {}
lock = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if self.path != "/api/createOrder":
            return self.send(404, {"success": False, "message": "not found"})
        try:
            platform = json.loads(body).get("platform")
        except ValueError:
            platform = None
        if not platform:
            return self.send(400, {"success": False, "message": "missing platform"})
        order_id = uuid.uuid4().hex
        with lock:
            orders[order_id] = {"platform": platform, "status": "created"}
        sign = f"out_trade_no={order_id}&platform={platform}&subject=SuStream%20Pro"
        self.send(200, {"success": True, "data": {"orderId": order_id, "alipaySign": sign}})

    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/api/order-status":
            return self.send(404, {"message": "not found"})
        order_id = parse_qs(url.query).get("orderId", [""])[0]
        with lock:
            order = orders.get(order_id)
        if order is None:
            return self.send(404, {"message": "unknown order"})
        self.send(200, {"orderId": order_id, "status": order["status"]})

    def send(self, code, obj):
        payload = json.dumps(obj).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(f"http://127.0.0.1:{server.server_address[1]}", flush=True)
    server.serve_forever()
