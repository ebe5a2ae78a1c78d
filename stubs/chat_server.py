#!/usr/bin/env python3
"""Stand-in for the OpenAI-compatible chat API the assistant calls (agent/ChatStreamCollector.kt).

Serves POST <any prefix>/chat/completions on 127.0.0.1 and streams server-sent events in the
shape the collector reads: choices[0].delta.content, choices[0].delta.tool_calls and
choices[0].finish_reason, ending with "data: [DONE]". The reply is built from the request:
- a request without "Authorization: Bearer <key>" gets 401;
- when the last message is a tool result, the reply quotes it;
- when the last user message names one of the request's tools, the reply is a call of that
  tool whose arguments are the JSON object written in the message (or {});
- otherwise the reply repeats the user's text and counts the attached images.
Usage: python3 stubs/chat_server.py [port]   (port 0 picks a free one; the port is printed)
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def text_of(message):
    content = message.get("content")
    if isinstance(content, list):
        texts = [p.get("text", "") for p in content if p.get("type") == "text"]
        images = sum(1 for p in content if p.get("type") == "image_url")
        return "\n".join(texts), images
    return content or "", 0


def chunk(delta, finish=None):
    return {"choices": [{"index": 0, "delta": delta, "finish_reason": finish}]}


def reply(request):
    messages = request.get("messages", [])
    tools = [t["function"]["name"] for t in request.get("tools", [])]
    last = messages[-1] if messages else {}
    if last.get("role") == "tool":
        return words(f"{last.get('name')} returned: {last.get('content')}")
    users = [m for m in messages if m.get("role") == "user"]
    text, images = text_of(users[-1]) if users else ("", 0)
    for name in sorted(tools, key=len, reverse=True):
        if name in text:
            start, end = text.find("{"), text.rfind("}")
            args = text[start:end + 1] if 0 <= start < end else "{}"
            half = len(args) // 2
            return [chunk({"tool_calls": [{"index": 0, "id": f"call_{len(messages)}", "type": "function",
                                           "function": {"name": name, "arguments": args[:half]}}]}),
                    chunk({"tool_calls": [{"index": 0, "function": {"arguments": args[half:]}}]}),
                    chunk({}, "tool_calls")]
    answer = f"You said: {text}"
    if images:
        answer += f" ({images} image(s) attached)"
    return words(answer)


def words(answer):
    parts = answer.split(" ")
    return [chunk({"content": p if i == 0 else " " + p}) for i, p in enumerate(parts)] + [chunk({}, "stop")]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if not self.path.rstrip("/").endswith("/chat/completions"):
            return self.plain(404, "not found")
        auth = self.headers.get("Authorization", "")
        if not auth.startswith("Bearer ") or not auth[7:].strip():
            return self.plain(401, "missing API key")
        events = reply(json.loads(body))
        data = "".join(f"data: {json.dumps(e, ensure_ascii=False)}\n\n" for e in events) + "data: [DONE]\n\n"
        self.plain(200, data, "text/event-stream")

    def plain(self, code, text, kind="text/plain"):
        payload = text.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
