#!/usr/bin/env python3
"""The Android part of the Maven build, which Maven itself lacks.

Usage: android_build.py <AAR class path> <app R package> <extra R packages, colon separated> <build folder>
                        <jetifier class path>
Jetifies the AARs still built against the old support library, unzips each AAR, puts its classes into target/classes, compiles the app's and the AARs' resources
with Debian's aapt into target/resources.ap_ (read by Robolectric) and writes the R classes:
the app's packages get the whole table, each library only the symbols of its own R.txt.
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

TARGET = sys.argv[4] if len(sys.argv) > 4 else "target"
CLASSES = os.path.join(TARGET, "classes")
WORK = os.path.join(TARGET, "aar")
R_OUT = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = "src/main/AndroidManifest.xml"


def needs_jetifier(aar):
    """The AAR's classes use the old support library and not androidx."""
    with zipfile.ZipFile(aar) as z:
        if "classes.jar" not in z.namelist():
            return False
        with zipfile.ZipFile(z.open("classes.jar")) as classes:
            data = b"".join(classes.read(n) for n in classes.namelist() if n.endswith(".class"))
    return b"android/support/" in data and b"androidx/" not in data


def jetify(aars, jetifier_path):
    """Returns the AAR list with each old-support AAR replaced by its jetified copy."""
    out_dir = os.path.join(TARGET, "jetified")
    os.makedirs(out_dir, exist_ok=True)
    result, mappings = [], []
    for aar in aars:
        if needs_jetifier(aar):
            jetified = os.path.join(out_dir, os.path.basename(aar))
            if not os.path.exists(jetified):
                mappings += [aar, jetified]
            aar = jetified
        result.append(aar)
    if mappings:
        script = os.path.join(os.path.dirname(os.path.abspath(__file__)), "Jetify.java")
        subprocess.run(["java", "-cp", jetifier_path, script] + mappings, check=True)
    return result


def unpack(aar):
    """Unzips one AAR once; returns its folder."""
    folder = os.path.join(WORK, os.path.basename(aar)[:-4])
    done = os.path.join(folder, ".done")
    if os.path.exists(done):
        return folder
    with zipfile.ZipFile(aar) as z:
        z.extractall(folder)
    for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(CLASSES)
    for values in glob.glob(os.path.join(folder, "res", "values*", "*.xml")):
        with open(values, encoding="utf-8") as f:
            text = f.read()
        # aapt 1 reads neither <id name=".."/> nor a format on an android: attr inside a declare-styleable.
        fixed = re.sub(r"<id name=", '<item type="id" name=', text)
        fixed = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                       lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), fixed)
        if fixed != text:
            with open(values, "w", encoding="utf-8") as f:
                f.write(fixed)
    open(done, "w").close()
    return folder


def declare_ids(res_dirs):
    """aapt 1 rejects an @id/x used before any @+id/x: declare every @+id up front."""
    ids = set()
    for res in res_dirs:
        for xml in glob.glob(os.path.join(res, "*", "*.xml")):
            with open(xml, encoding="utf-8", errors="replace") as f:
                ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", f.read()))
    folder = os.path.join(TARGET, "aapt", "ids")
    os.makedirs(os.path.join(folder, "values"), exist_ok=True)
    with open(os.path.join(folder, "values", "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        f.writelines('  <item type="id" name="%s"/>\n' % i for i in sorted(ids))
        f.write("</resources>\n")
    return folder


def read_symbols(path):
    """R.txt lines by (type, name)."""
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(package, wanted, table):
    classes = {}
    for kind, name in wanted:
        if (kind, name) in table:
            java_type, value = table[(kind, name)]
            classes.setdefault(kind, []).append((java_type.replace("[]", "[] "), name, value))
    folder = os.path.join(R_OUT, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind, fields in sorted(classes.items()):
            f.write("  public static final class %s {\n" % kind)
            for java_type, name, value in fields:
                f.write("    public static final %s %s = %s;\n" % (java_type, name, value))
            f.write("  }\n")
        f.write("}\n")


def main():
    aars = jetify([p for p in sys.argv[1].split(os.pathsep) if p.endswith(".aar")], sys.argv[5])
    app_package, extra = sys.argv[2], sys.argv[3]
    os.makedirs(CLASSES, exist_ok=True)
    libraries = [unpack(a) for a in aars]
    res_dirs = ["src/main/res"] + [os.path.join(l, "res") for l in libraries if os.path.isdir(os.path.join(l, "res"))]
    symbols_dir = os.path.join(TARGET, "aapt")
    os.makedirs(R_OUT, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
               "--custom-package", app_package, "--extra-packages", extra,
               "-S", declare_ids(res_dirs)]
    for res in res_dirs:
        command += ["-S", res]
    if os.path.isdir("src/main/assets"):
        command += ["-A", "src/main/assets"]
    command += ["-I", FRAMEWORK, "-J", R_OUT, "-F", os.path.join(TARGET, "resources.ap_"),
                "--output-text-symbols", symbols_dir]
    subprocess.run(command, check=True)
    table = read_symbols(os.path.join(symbols_dir, "R.txt"))
    for library in libraries:
        r_txt = os.path.join(library, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            with open(os.path.join(library, "AndroidManifest.xml"), encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            write_library_r(package, read_symbols(r_txt).keys(), table)


if __name__ == "__main__":
    main()
