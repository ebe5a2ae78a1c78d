#!/usr/bin/env python3
"""Stand-in for the activation server behind pro/RemoteApi.kt, which can't be had here.

It always refuses, so it unlocks nothing:
- POST /activate {"code", "fingerprint"} answers {"status": "invalid_code"};
- POST /restore {"fingerprint"} answers {"activated": false};
a request without those fields (or not JSON) gets 400, any other path 404.
Usage: python3 stubs/activation_server.py [port]   (port 0 picks a free one; the base URL is
printed). Point the app at it with the system property sustream.activation.url=<that URL>.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

FIELDS = {"/activate": ("code", "fingerprint"), "/restore": ("fingerprint",)}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if self.path not in FIELDS:
            return self.send(404, {"error": "not found"})
        try:
            request = json.loads(body)
        except ValueError:
            return self.send(400, {"error": "body is not JSON"})
        missing = [f for f in FIELDS[self.path] if not str(request.get(f) or "").strip()]
        if missing:
            return self.send(400, {"error": "missing " + ", ".join(missing)})
        if self.path == "/activate":
            return self.send(200, {"status": "invalid_code"})
        self.send(200, {"activated": False})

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
