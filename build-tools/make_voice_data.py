#!/usr/bin/env python3
"""Makes the voice pack that the stand-in server (stubs/host/WorkoutServer.kt) serves:
build-tools/voice-data/<man|woman>/en/base.zip, one short WAV tone (a plain placeholder sound, lower for the man's
voice) for each word below, each entry under the word, as the app keeps its voice files (androidx.lifecycle.q0_2)."""
import io, math, os, struct, wave, zipfile

WORDS = [str(n) for n in range(1, 11)]
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "voice-data")


def tone(freq):
    buf = io.BytesIO()
    with wave.open(buf, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(8000)
        w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * freq * i / 8000)) for i in range(1600)))
    return buf.getvalue()


for voice, base in (("man", 200), ("woman", 300)):
    out = os.path.join(root, voice, "en")
    os.makedirs(out, exist_ok=True)
    with zipfile.ZipFile(os.path.join(out, "base.zip"), "w", zipfile.ZIP_DEFLATED) as z:
        for i, word in enumerate(WORDS):
            info = zipfile.ZipInfo(word, (2020, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            z.writestr(info, tone(base + 40 * i))
