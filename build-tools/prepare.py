#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), before the compilers.

1. Copies the sources under src/main/java into target/src, leaving out those named in
   excluded-sources.txt (mode "list"), or all of them (mode "all", the profile that shows what is left).
2. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar (and libs/*.jar)
   go into target/classes (main) or target/test-classes (test only), since Maven puts no AAR on a class path.
3. Links src/main/res with the AARs' res using Debian's aapt: R.java for the app package and, through
   --extra-packages, for the AARs' packages and the library packages the code imports (EXTRA_PACKAGES),
   and target/resources.ap_, the resource package Robolectric loads.
4. Writes com/android/tools/test_config.properties, where Robolectric looks for the manifest and resources.
"""
import os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = "dradavia.femalefitness.womenworkout.loseweight"
EXTRA_PACKAGES = ["com.zaldadex.daily", "com.zaldadex.workout.framework", "com.zaldadex.workout.lanredor",
                  "com.app.workout.waterplan", "app.daily.main", "com.google.ads.mediation.mytarget"]
EXTRA_PACKAGES += ["lib.modules.video"]
EXTRA_PACKAGES += ["androidx.appcompat.widget.chart", "com.cytevex.widget.workoutchart"]
EXTRA_PACKAGES += ["com.zj.lib.reminder"]
EXTRA_PACKAGES += ["com.workout.process", "app.workout.process"]
EXTRA_PACKAGES += ["com.cytevex.widget.picker"]
EXTRA_PACKAGES += ["module.workout.daily"]

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
mode, framework_res = sys.argv[1], sys.argv[2]


def copy_sources():
    src, dst = os.path.join(root, "src/main/java"), os.path.join(target, "src")
    excluded = set()
    if mode == "list":
        with open(os.path.join(root, "excluded-sources.txt"), encoding="utf-8") as f:
            excluded = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), src)
            if rel not in excluded:
                os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(d, name), os.path.join(dst, rel))


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.namelist():
            if entry.endswith(".class") or entry.endswith(".kotlin_module"):
                jar.extract(entry, dest)


def rewrite_ids(res):
    """Debian's aapt knows no <id name=".."/> tag in values: it takes the older <item type="id" ../> form."""
    for d, _, files in os.walk(res):
        for name in files:
            if os.path.basename(d).startswith("values") and name.endswith(".xml"):
                path = os.path.join(d, name)
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(fixed)


def unpack_aars(kind, skip, classes_dir):
    folder, packages, res_dirs = os.path.join(target, "aars", kind), [], []
    if not os.path.isdir(folder):
        return packages, res_dirs
    for name in sorted(os.listdir(folder)):
        if not name.endswith(".aar") or name in skip:
            continue
        out = os.path.join(target, "aars", "unpacked", name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(folder, name)) as aar:
                aar.extractall(out)
            rewrite_ids(os.path.join(out, "res"))
        libs = os.path.join(out, "libs")
        jars = ["classes.jar"] + (["libs/" + j for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
                                  if os.path.isdir(libs) else [])
        for jar in jars:
            if os.path.isfile(os.path.join(out, jar)):
                unpack_jar(os.path.join(out, jar), classes_dir)
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
    return packages, res_dirs


def link_resources(packages, res_dirs):
    r_dir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    extra = [p for p in dict.fromkeys(EXTRA_PACKAGES + packages) if p != APP_PACKAGE]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", framework_res,
           "-S", os.path.join(root, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", r_dir, "--extra-packages", ":".join(extra), "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)


def write_test_config():
    d = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(root, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_merged_assets=%s\n" % os.path.join(root, "src/main/assets"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


copy_sources()
os.makedirs(os.path.join(target, "classes"), exist_ok=True)
main_packages, main_res = unpack_aars("main", set(), os.path.join(target, "classes"))
main_names = set(os.listdir(os.path.join(target, "aars", "main"))) if os.path.isdir(os.path.join(target, "aars", "main")) else set()
unpack_aars("test", main_names, os.path.join(target, "test-classes"))
link_resources(main_packages, main_res)
write_test_config()
