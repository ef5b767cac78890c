#!/usr/bin/env python3
"""Android build step, run by Maven in generate-sources from the project's root.

Unpacks the classes of the AARs in target/aar into target/classes, rewrites the libraries'
resources (aapt2 output) into a form that Debian's aapt 1 takes, links them with src/main/res
against the framework-res.apk into target/resources.ap_, writes the R.java files of the
libraries to target/generated-sources/r (the app's own R.java and androidx.recyclerview's are
the given ones in src/main/java) and points Robolectric at the linked resources."""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "dev.cringe.nachtwache"
GIVEN_R = ["dev/cringe/nachtwache/R.java", "androidx/recyclerview/R.java"]
CLASSES = os.path.join(TARGET, "classes")
LIB_RES = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-sources", "r")
STANDIN_PASSWORD = "nachtwache-standin"


def unpack_jar(data):
    path = os.path.join(TARGET, "tmp.jar")
    with open(path, "wb") as f:
        f.write(data)
    with zipfile.ZipFile(path) as jar:
        for name in jar.namelist():
            if name.endswith(".class") and not name.startswith("META-INF/"):
                jar.extract(name, CLASSES)
    os.remove(path)


def expand_macros(text, macros):
    return re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def rewrite_values(text, macros):
    text = re.sub(r"<macro name=\"[^\"]+\">.*?</macro>", "", text, flags=re.S)
    text = expand_macros(text, macros)
    text = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<dimen name=(\"[^\"]+\")>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name=\1>\2</item>', text)

    def styleable(match):
        seen = set()
        out = []
        for line in match.group(0).split("\n"):
            attr = re.search(r"<attr\b[^>]*\bname=\"([^\"]+)\"", line)
            if attr:
                if attr.group(1) in seen:
                    continue
                seen.add(attr.group(1))
                if attr.group(1).startswith("android:"):
                    line = re.sub(r"\s+format=\"[^\"]*\"", "", line)
            out.append(line)
        return "\n".join(out)

    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_res(aar, dest):
    """Writes the res/ entries of one AAR to dest in a form that aapt 1 takes."""
    entries = [e for e in aar.namelist() if e.startswith("res/") and not e.endswith("/")]
    macros = {}
    for entry in entries:
        if "/values" in entry and entry.endswith(".xml"):
            for m in re.finditer(r"<macro name=\"([^\"]+)\">(.*?)</macro>",
                                 aar.read(entry).decode("utf-8"), re.S):
                macros[m.group(1)] = m.group(2).strip()
    for entry in entries:
        folder = entry.split("/")[1]
        version = re.search(r"-v(\d+)$", folder)
        if version and int(version.group(1)) >= 30:
            continue
        data = aar.read(entry)
        if entry.endswith(".xml"):
            text = data.decode("utf-8")
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                text = expand_macros(text, macros).replace('"@id/', '"@+id/')
            data = text.encode("utf-8")
        path = os.path.join(dest, entry)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(data)
    return bool(entries)


def side_package():
    """A package named "android" that adds android:lStar (API 31), which core reads."""
    side = os.path.join(TARGET, "android-lstar")
    os.makedirs(os.path.join(side, "res", "values"), exist_ok=True)
    with open(os.path.join(side, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(side, "res", "values", "attrs.xml"), "w") as f:
        f.write('<resources>\n    <attr name="lStar" format="float"/>\n'
                '    <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n')
    apk = os.path.join(TARGET, "android-lstar.apk")
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(side, "AndroidManifest.xml"),
         "-S", os.path.join(side, "res"), "-F", apk])
    return apk


def run(cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    noise = [l for l in result.stderr.splitlines() if l.strip() and "ResourceType" not in l]
    if result.returncode != 0:
        sys.stderr.write("\n".join(noise) + "\n")
        sys.exit("failed: " + " ".join(cmd[:2]))


def standin_files():
    """The hosts file and the self-signed key that let the app reach the update server stand-in
    (stubs/UpdateServer.kt) at its own https URL; surefire passes both to the test JVM."""
    folder = os.path.join(TARGET, "stubs")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "hosts"), "w") as f:
        f.write("127.0.0.1 release-host.example\n127.0.0.1 localhost\n")
    store = os.path.join(folder, "standin.p12")
    if not os.path.exists(store):
        run(["keytool", "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
             "-validity", "3650", "-dname", "CN=release-host.example",
             "-ext", "SAN=dns:release-host.example,dns:localhost,ip:127.0.0.1",
             "-keystore", store, "-storetype", "PKCS12", "-storepass", STANDIN_PASSWORD,
             "-keypass", STANDIN_PASSWORD])


def main():
    shutil.rmtree(LIB_RES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(GEN, exist_ok=True)
    res_dirs, packages = [], []
    for path in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        name = os.path.basename(path)[:-4]
        with zipfile.ZipFile(path) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unpack_jar(aar.read(entry))
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
            if copy_res(aar, os.path.join(LIB_RES, name)):
                res_dirs.append(os.path.join(LIB_RES, name, "res"))
                packages.append(package)

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--min-sdk-version", "24", "--target-sdk-version", "34",
           "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-I", side_package(),
            "--extra-packages", ":".join(sorted(set(packages))),
            "-F", os.path.join(TARGET, "resources.ap_"), "-J", GEN]
    run(cmd)

    for given in GIVEN_R:
        path = os.path.join(GEN, given)
        if os.path.exists(path):
            os.remove(path)
    # The generated R files carry a javadoc comment on every field; without them javac is faster.
    for path in glob.glob(os.path.join(GEN, "**", "R.java"), recursive=True):
        with open(path) as f:
            text = f.read()
        with open(path, "w") as f:
            f.write(re.sub(r"/\*\*.*?\*/", "", text, flags=re.S))

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(TARGET, "resources.ap_")))
        f.write("android_merged_manifest=%s\n" % os.path.abspath("src/main/AndroidManifest.xml"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)
    standin_files()


if __name__ == "__main__":
    main()
