#!/usr/bin/env python3
"""Stand-in for the app's content server (the real one cannot be had here).

It answers every call of loader.ApiClient over HTTP on this machine, computed from the records in
data.json: articles, banner adverts, recommended apps, the two "more" lists, the update node, the
data package and the online questions. It keeps posted feedback, questions and operators' answers
in its data file. Python 3 standard library only.

    python3 stubs/server/server.py --port 8642 [--data stubs/server/data.json]

Every call takes its fields from the query string or a form body (the app POSTs forms). Paths:
  /informations page,pageSize   articles, newest first (JSON array)
  /advertisements               banner adverts, newest first
  /apps                         recommended apps, newest modification first
  /items list,page,pageSize     the "more" lists: list 1 or 0 (MoreGreatInfos' SWTICHER)
  /node id                      a node's content; 1629 (VERSION_CTRL) is the update node, a JSON
                                array of {"name","value"} pairs
  /package version              {"version": v, "url": ...}, no url when version is not below v
  /package/data.zip             the data package: data.json, one offline-database record a line
  /img/NAME.png                 placeholder picture (solid colour) of a record
  /files/NAME                   placeholder file a record offers for download
  POST /feedback content,contact  -> {"id": n};   GET /feedback -> the feedback kept
  POST /quiz/add user,content     -> {"id": n}
  /quiz/list page,pageSize      online questions, newest first
  /quiz/reply id                {"seq","answer","date"}; answer "" while nobody answered
  POST /quiz/answer id,answer   an operator answers a question -> {"seq": id}
  /fault path,mode              tests: the next call of path fails once, mode "status" (HTTP 500)
                                or "broken" (the reply cut in half)
"{base}" in the records stands for this server's own address.
"""
import argparse
import hashlib
import html
import io
import json
import os
import struct
import threading
import time
import zipfile
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

VERSION_CTRL = "1629"
ONLINE_QUIZ_PARENT = 1631
lock = threading.Lock()
faults = {}


class NotFound(Exception):
    pass


def load(path):
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def save(path, data):
    tmp = path + ".tmp"
    with open(tmp, "w", encoding="utf-8") as f:
        json.dump(data, f, ensure_ascii=False, indent=1)
    os.replace(tmp, path)


def page_of(records, fields, default_size):
    page = max(int(fields.get("page", 1)), 1)
    size = max(int(fields.get("pageSize", default_size)), 1)
    return records[(page - 1) * size:page * size]


def png(name):
    """An 8x8 PNG of one colour picked from the name, so different pictures look different."""
    r, g, b = hashlib.md5(name.encode()).digest()[:3]
    rgb = bytes((64 + r // 2, 64 + g // 2, 64 + b // 2))
    raw = b"".join(b"\0" + rgb * 8 for _ in range(8))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 8, 8, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def data_zip(records):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr("data.json", "".join(json.dumps(r, ensure_ascii=False) + "\n" for r in records))
    return buf.getvalue()


def now():
    return time.strftime("%Y-%m-%d %H:%M")


class Handler(BaseHTTPRequestHandler):
    data_path = None

    def do_GET(self):
        self.handle_call()

    def do_POST(self):
        self.handle_call()

    def handle_call(self):
        url = urlsplit(self.path)
        path = url.path.strip("/")
        fields = {k: v[0] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            body = self.rfile.read(length).decode("utf-8")
            fields.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        try:
            with lock:
                kind, body = self.answer(path, fields)
                fault = faults.pop(path, None) if path != "fault" else None
        except NotFound:
            return self.send(404, "text/plain", b"not found")
        except (KeyError, ValueError) as e:
            return self.send(400, "text/plain", ("bad request: %s" % e).encode())
        if fault == "status":
            return self.send(500, "text/plain", b"fault asked for")
        if fault == "broken":
            body = body[:len(body) // 2]
        self.send(200, kind, body)

    def send(self, status, kind, body):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def reply(self, value):
        base = "http://%s/" % (self.headers.get("Host") or "localhost:%d" % self.server.server_port)
        text = json.dumps(value, ensure_ascii=False).replace("{base}", base)
        return "application/json; charset=utf-8", text.encode("utf-8")

    def answer(self, path, fields):
        data = load(self.data_path)
        post = self.command == "POST"
        if path == "informations":
            infos = sorted(data["informations"], key=lambda i: -i["createdDate"])
            return self.reply(page_of(infos, fields, 10))
        if path == "advertisements":
            return self.reply(sorted(data["advertisements"], key=lambda a: -a["createdDate"]))
        if path == "apps":
            return self.reply(sorted(data["apps"], key=lambda a: -a["modifyDate"]))
        if path == "items":
            return self.reply(page_of(data["items"][fields["list"]], fields, 20))
        if path == "node":
            node = data["nodes"].get(fields["id"])
            if node is None:
                raise NotFound()
            if fields["id"] == VERSION_CTRL:
                node = node + [{"name": "最新数据包版本号", "value": data["package"]["version"]}]
            return self.reply(node)
        if path == "package":
            version = data["package"]["version"]
            found = {"version": version}
            if int(fields["version"]) < version:
                found["url"] = "{base}package/data.zip"
            return self.reply(found)
        if path == "package/data.zip":
            return "application/zip", data_zip(data["package"]["records"])
        if path.startswith(("img/", "files/")):
            if ("{base}" + path) not in json.dumps(data, ensure_ascii=False):
                raise NotFound()
            if path.startswith("img/"):
                return "image/png", png(path)
            return "application/octet-stream", ("placeholder file %s\n" % path).encode()
        if path == "feedback" and post:
            if not fields.get("content", "").strip():
                raise ValueError("content is empty")
            new_id = max([f["id"] for f in data["feedback"]] + [0]) + 1
            data["feedback"].append({"id": new_id, "content": fields["content"],
                                     "contact": fields.get("contact", ""), "date": now()})
            save(self.data_path, data)
            return self.reply({"id": new_id})
        if path == "feedback":
            return self.reply(data["feedback"])
        if path == "quiz/add" and post:
            content = fields["content"]
            if not content.strip():
                raise ValueError("content is empty")
            new_id = max([q["seq"] for q in data["quizzes"]] + [0]) + 1
            data["quizzes"].append({"seq": new_id, "title": content.strip().splitlines()[0][:20],
                                    "question": "<p>%s</p>" % html.escape(content), "answer": "",
                                    "author": fields.get("user", ""), "date": now(),
                                    "parentId": ONLINE_QUIZ_PARENT})
            save(self.data_path, data)
            return self.reply({"id": new_id})
        if path == "quiz/list":
            quizzes = [{k: v for k, v in q.items() if k != "answerDate"} for q in data["quizzes"]]
            return self.reply(page_of(sorted(quizzes, key=lambda q: -q["seq"]), fields, 20))
        if path in ("quiz/reply", "quiz/answer"):
            quiz = next((q for q in data["quizzes"] if q["seq"] == int(fields["id"])), None)
            if quiz is None:
                raise NotFound()
            if path == "quiz/reply":
                return self.reply({"seq": quiz["seq"], "answer": quiz["answer"],
                                   "date": quiz.get("answerDate", "") if quiz["answer"] else ""})
            if post:
                quiz["answer"], quiz["answerDate"] = fields["answer"], now()
                save(self.data_path, data)
                return self.reply({"seq": quiz["seq"]})
        if path == "fault":
            if fields["mode"] not in ("status", "broken"):
                raise ValueError("mode is status or broken")
            faults[fields["path"].strip("/")] = fields["mode"]
            return self.reply({"path": fields["path"], "mode": fields["mode"]})
        raise NotFound()


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, required=True)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = parser.parse_args()
    Handler.data_path = args.data
    server = ThreadingHTTPServer(("localhost", args.port), Handler)
    print("content server stand-in on http://localhost:%d/ (data: %s)" % (args.port, args.data), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
