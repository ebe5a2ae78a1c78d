#!/usr/bin/env python3
"""Stand-in for the maker's model hosts (r2.downloads.example and cdn.downloads.example) and the
document model's hosts (hf-mirror.com, huggingface.co), which can't be had here. Serves the files
of one folder (models_clip.zip, models_marian.zip, model.onnx and model.onnx_data, as
stubs/make_models.py writes them) at GET /sustream/models/<name> and
GET /onnx-community/bge-small-zh-v1.5-ONNX/resolve/main/onnx/<name>, honouring "Range: bytes=N-" with
206 and Content-Range, on loopback only.

    python3 stubs/model_server.py --dir FOLDER [--port P] [--no-range]

It prints its URL on the first line; point the app at it with the system property
sustream.models.url=<that URL>. With --no-range it answers every request with the whole file
(200), as a server without resume support does. Each request is then logged on its own line as "GET <path> <range>".
"""
import argparse, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


PREFIXES = ("/sustream/models/", "/onnx-community/bge-small-zh-v1.5-ONNX/resolve/main/onnx/")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        rng = self.headers.get("Range", "-")
        print("GET", self.path, rng, flush=True)
        name = self.path.rsplit("/", 1)[-1]
        path = os.path.join(self.server.folder, name)
        if not self.path.startswith(PREFIXES) or not os.path.isfile(path):
            self.send_error(404)
            return
        data = open(path, "rb").read()
        start = int(rng[6:].split("-")[0]) if rng.startswith("bytes=") and not self.server.no_range else 0
        if start >= len(data) > 0:
            self.send_error(416)
            return
        self.send_response(206 if start else 200)
        if start:
            self.send_header("Content-Range", "bytes %d-%d/%d" % (start, len(data) - 1, len(data)))
        self.send_header("Content-Type", "application/zip")
        self.send_header("Content-Length", str(len(data) - start))
        self.end_headers()
        self.wfile.write(data[start:])

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ap = argparse.ArgumentParser()
    ap.add_argument("--dir", required=True)
    ap.add_argument("--port", type=int, default=0)
    ap.add_argument("--no-range", action="store_true")
    args = ap.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.folder = args.dir
    server.no_range = args.no_range
    print("http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()
