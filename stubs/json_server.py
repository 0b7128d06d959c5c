"""Shared by the stand-ins in stubs/: an HTTP server on 127.0.0.1 that answers POSTs of JSON with JSON."""
import json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def serve(port, answer):
    """Serves until stopped; answer(path, body) gives the reply to a POST of the JSON body to path."""
    class Handler(BaseHTTPRequestHandler):
        def do_POST(self):
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
            data = json.dumps(answer(self.path, body)).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "application/json;charset=UTF-8")
            self.send_header("Content-Length", str(len(data)))
            # The server closes each connection; said aloud, so that no client reuses one.
            self.send_header("Connection", "close")
            self.end_headers()
            self.wfile.write(data)

    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
