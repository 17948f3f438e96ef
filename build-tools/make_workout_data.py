#!/usr/bin/env python3
"""Builds the workout zips the app ships (src/main/assets/workout/files/<id>_<version>.zip) and the
stand-in server's remote config, from workout-data/*.json.

Each zip holds what WorkoutLoader reads from a downloaded workout: "workout" (the days, JSON),
"language/en" (the exercises, JSON), and "mimages/<actionId>/<frame>" and "wimages/<actionId>/<frame>"
(plain one-colour PNG frames). Run it again after changing the JSON; the output is deterministic."""
import json, os, struct, zlib, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, "..", "src", "main", "assets", "workout", "files")
VERSION = 1
COLOURS = [(0xE9, 0x1E, 0x63), (0x9C, 0x27, 0xB0)]


def png(rgb, size=16):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def write(zf, name, data):
    info = zipfile.ZipInfo(name, date_time=(2024, 1, 1, 0, 0, 0))
    info.compress_type = zipfile.ZIP_DEFLATED
    zf.writestr(info, data)


def main():
    exercises = json.load(open(os.path.join(HERE, "workout-data", "exercises.json")))
    workouts = json.load(open(os.path.join(HERE, "workout-data", "workouts.json")))
    os.makedirs(OUT, exist_ok=True)
    by_id = {e["id"]: e for e in exercises}
    for workout_id, days in workouts.items():
        used = sorted({a["actionId"] for d in days for a in d["exercise"]})
        path = os.path.join(OUT, "%s_%d.zip" % (workout_id, VERSION))
        with zipfile.ZipFile(path, "w") as zf:
            write(zf, "workout", json.dumps(days, indent=1))
            write(zf, "language/en", json.dumps([by_id[i] for i in used], indent=1))
            for i in used:
                for n, frame in enumerate(by_id[i]["imagePath"].split(",")):
                    for folder in ("mimages", "wimages"):
                        write(zf, "%s/%d/%s" % (folder, i, frame), png(COLOURS[n % 2]))
    with open(os.path.join(HERE, "workout-data", "remoteconfig"), "w") as f:
        json.dump({k: VERSION for k in workouts}, f)


if __name__ == "__main__":
    main()
