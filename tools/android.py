#!/usr/bin/env python3
"""What the Android Gradle plugin would do for this Maven build.

unpack BUILD_DIR: unpack BUILD_DIR/aars/*.aar: their classes (classes.jar, libs/*.jar) are merged into
  BUILD_DIR/classes; their res/, R.txt and AndroidManifest.xml are kept in BUILD_DIR/android/<aar>/.
resources BUILD_DIR ROOT LIB_DIR...: merge the app's manifest with the libraries' ones, run Debian's aapt
  over the app's and the libraries' resources and assets (resource apk, R.txt), write R.java for the app
  and for each library package, and Robolectric's test_config.properties.
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "xyz.evvivio.harp"
MAX_API = 29  # the framework-res.apk that aapt links against
ET.register_namespace("android", ANDROID)
ET.register_namespace("tools", "http://schemas.android.com/tools")


def stamp(path, inputs):
    """True when the stamp at path matches the inputs' names, sizes and times (else it is rewritten)."""
    h = hashlib.sha1()
    for p in sorted(inputs):
        for f in sorted(glob.glob(os.path.join(p, "**"), recursive=True)) if os.path.isdir(p) else [p]:
            if os.path.isfile(f):
                st = os.stat(f)
                h.update(f"{f}:{st.st_size}:{st.st_mtime_ns}\n".encode())
    digest = h.hexdigest()
    if os.path.exists(path) and open(path).read() == digest:
        return True
    os.makedirs(os.path.dirname(path), exist_ok=True)
    return lambda: open(path, "w").write(digest)


def merge_jar(jar, out):
    for info in jar.infolist():
        name = info.filename
        if info.is_dir() or name.upper().startswith("META-INF/") and not name.endswith(".kotlin_module") \
                and "/services/" not in name:
            continue
        data = jar.read(info)
        if name.endswith(".class") and data[:4] == b"\xca\xfe\xba\xbe" and data[7] > 61:
            data = data[:7] + bytes([61]) + data[8:]  # Java 21 class files (filekit), run on Java 17
        target = os.path.join(out, name)
        if os.path.exists(target) and (not data or name.endswith(".kotlin_module")
                                       and os.path.getsize(target) > 0):
            continue  # JetBrains' aars carry empty .kotlin_module files named as androidx's real ones
        os.makedirs(os.path.dirname(target), exist_ok=True)
        with open(target, "wb") as f:
            f.write(data)


def unpack(build):
    aars = sorted(glob.glob(os.path.join(build, "aars", "*.aar")))
    done = stamp(os.path.join(build, "android", ".stamp"), aars)
    if done is True:
        return
    classes, android = os.path.join(build, "classes"), os.path.join(build, "android")
    shutil.rmtree(android, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or entry.startswith("libs/") and entry.endswith(".jar"):
                    with z.open(entry) as f, zipfile.ZipFile(f) as jar:
                        merge_jar(jar, classes)
                elif entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                    z.extract(entry, os.path.join(android, name))
    done()


def rewrite_res(src, dst):
    """Library resources as aapt v1 and API 29 take them."""
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) > MAX_API:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            data = open(os.path.join(src, folder, f), "rb").read()
            if f.endswith(".xml"):
                text = data.decode("utf-8")
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
                text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                data = text.encode("utf-8")
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            open(os.path.join(dst, folder, f), "wb").write(data)


def merge_manifests(app_manifest, lib_manifests, out):
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find("application")
    key = lambda e: (e.tag, e.get(f"{{{ANDROID}}}name"))
    have = {key(e): e for e in list(root) + list(app)}
    for path in lib_manifests:
        lib = ET.parse(path).getroot()
        for e in list(lib) + list(lib.find("application") if lib.find("application") is not None else []):
            if e.tag in ("application", "uses-sdk"):
                continue
            parent = app if e.tag in ("activity", "activity-alias", "service", "receiver", "provider",
                                      "meta-data", "uses-library", "property") else root
            if key(e) in have:
                known = {key(c) for c in have[key(e)]}
                have[key(e)].extend(c for c in e if key(c) not in known)  # startup's shared provider
            else:
                have[key(e)] = e
                parent.append(e)
    text = ET.tostring(root, encoding="unicode").replace("${applicationId}", APP_PACKAGE)
    open(out, "w").write('<?xml version="1.0" encoding="utf-8"?>\n' + text)


def read_symbols(path):
    """R.txt lines by (type, name)."""
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(gen, package, names, values):
    by_type = {}
    for (kind, name), (jtype, value) in sorted(names.items()):
        jtype, value = values.get((kind, name), (jtype, "{ }" if jtype == "int[]" else "0"))
        by_type.setdefault(kind, []).append(f"        public static {jtype} {name} = {value};")
    body = "".join(f"    public static final class {kind} {{\n" + "\n".join(lines) + "\n    }\n"
                   for kind, lines in sorted(by_type.items()))
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write(f"package {package};\n\npublic final class R {{\n{body}}}\n")


def resources(build, root, *lib_dirs):
    main = os.path.join(root, "src", "main")
    libs = sorted(d for lib_dir in lib_dirs for d in glob.glob(os.path.join(lib_dir, "android", "*"))
                  if os.path.isdir(d))
    out, gen = os.path.join(build, "android"), os.path.join(build, "generated-sources", "r")
    done = stamp(os.path.join(out, ".stamp"), [main + "/res", main + "/assets", main + "/AndroidManifest.xml",
                                               __file__] + [d + "/res" for d in libs])
    if done is True:
        return
    shutil.rmtree(out, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res_dirs = [main + "/res"]
    for d in libs:
        if os.path.isdir(d + "/res") and os.listdir(d + "/res"):
            res_dirs.append(os.path.join(out, "res", os.path.basename(d)))
            rewrite_res(d + "/res", res_dirs[-1])
    manifest = os.path.join(out, "AndroidManifest.xml")
    merge_manifests(main + "/AndroidManifest.xml",
                    [d + "/AndroidManifest.xml" for d in libs if os.path.exists(d + "/AndroidManifest.xml")],
                    manifest)
    apk = os.path.join(out, "resources.apk")
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-F", apk, "-J", gen, "--output-text-symbols", out, "-m"]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(main + "/assets"):
        cmd += ["-A", main + "/assets"]
    subprocess.run(cmd, check=True)
    values = read_symbols(os.path.join(out, "R.txt"))
    packages = {}
    for d in libs:
        if os.path.exists(d + "/R.txt") and os.path.exists(d + "/AndroidManifest.xml"):
            package = ET.parse(d + "/AndroidManifest.xml").getroot().get("package")
            packages.setdefault(package, {}).update(read_symbols(d + "/R.txt"))
    for package, names in packages.items():
        if package != APP_PACKAGE:
            write_r(gen, package, names, values)
    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                f"android_custom_package={APP_PACKAGE}\n")
    done()


if __name__ == "__main__":
    {"unpack": unpack, "resources": resources}[sys.argv[1]](*sys.argv[2:])
