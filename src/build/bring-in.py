#!/usr/bin/env python3
"""Finds what of src/main/java and stubs/ compiles, and writes the rest to src/build/out.txt.

Starts from every file (also those out.txt names now), compiles them with javac as the build does
(same class path, Dagger's processor, R from aapt), puts out each file that javac rejects, and
compiles again, until what is in compiles; a file that needs one that is out is then rejected in
its turn. An error in a class that Dagger generates puts out the source that it was made from; a checked-in
copy of a class that Dagger makes from a module (XModule_ProvideYFactory: Dagger can't take the copy,
"Attempt to recreate a file") goes out, and Dagger's own stands in its place; so does a checked-in
X_Factory whose parameters no longer follow the injected members of X.
Run: python3 src/build/bring-in.py (it runs `mvn clean generate-sources` first, so that no class
file of an earlier compile is on the class path).
"""
import os, re, subprocess, sys, tempfile

ROOTS = ["src/main/java", "stubs"]
OUT_LIST = "src/build/out.txt"
PROCESSOR_POM = """<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>processor</groupId><artifactId>path</artifactId><version>1</version><dependencies><dependency>
<groupId>com.google.dagger</groupId><artifactId>dagger-compiler</artifactId><version>%s</version>
</dependency></dependencies></project>"""
GENERATED = re.compile(r"^(?:Dagger(\w+)|(\w+?)_\w+)\.java$")


def sh(*args):
    return subprocess.run(args, check=True, capture_output=True, text=True).stdout


def stale_factories(path, line, message, by_rel):
    """A checked-in X_Factory whose parameters no longer follow X's injected members: the component
    that Dagger generates passes them in the order of X as it stands. That copy goes out, and Dagger
    makes the factory anew."""
    if "incompatible types: Provider<" not in message:
        return []
    text = open(path).read()
    found = []
    for factory in re.findall(r"(\w+_Factory)\.create\(", text.splitlines()[line - 1]):
        imported = re.search(r"^import ([\w.]+\." + factory + ");", text, re.M)
        name = imported.group(1) if imported else re.search(r"^package ([\w.]+);", text, re.M).group(1) + "." + factory
        if name.replace(".", "/") + ".java" in by_rel:
            found.append(by_rel[name.replace(".", "/") + ".java"])
    return found


def main():
    os.chdir(sh("git", "rev-parse", "--show-toplevel").strip())
    sh("mvn", "-B", "-q", "clean", "generate-sources")
    sh("mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/classpath.txt")
    # the annotation processor's class path: dagger-compiler at the pom's version
    dagger = re.search(r"<dagger.version>(.*?)<", open("pom.xml").read()).group(1)
    with tempfile.TemporaryDirectory() as tmp:
        with open(tmp + "/pom.xml", "w") as f:
            f.write(PROCESSOR_POM % dagger)
        sh("mvn", "-B", "-q", "-f", tmp + "/pom.xml", "dependency:build-classpath",
           "-Dmdep.outputFile=" + os.path.abspath("target/processorpath.txt"))
    cp = open("target/classpath.txt").read().strip() + ":target/classes"
    pp = open("target/processorpath.txt").read().strip()
    r_files = [os.path.join(d, f) for d, _, fs in os.walk("target/generated-sources/r") for f in fs]
    files = sorted(os.path.join(d, f) for root in ROOTS for d, _, fs in os.walk(root)
                   for f in fs if f.endswith(".java"))
    by_rel = {}
    for f in files:
        for root in ROOTS:
            if f.startswith(root + "/"):
                by_rel[f[len(root) + 1:]] = f
    inside, rnd = set(files), 0
    while True:
        rnd += 1
        with tempfile.TemporaryDirectory() as tmp:
            with open(tmp + "/files", "w") as fl:
                fl.write("\n".join(sorted(inside) + r_files))
            res = subprocess.run(["javac", "--release", "17", "-encoding", "UTF-8", "-nowarn",
                                  "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW",
                                  "-J-Xmx8g", "-cp", cp, "-processorpath", pp, "-sourcepath", tmp,
                                  "-d", tmp + "/classes", "-s", tmp + "/gen", "@" + tmp + "/files"],
                                 capture_output=True, text=True)
            bad = set()
            for m in re.finditer(r"^(\S+\.java):(\d+): error:(.*)", res.stderr, re.M):
                path = m.group(1)
                stale = stale_factories(path, int(m.group(2)), m.group(3), by_rel) if path.startswith(tmp + "/gen/") else []
                if stale:
                    bad.update(stale)
                    continue
                # a checked-in copy of a class that Dagger makes from a module: the copy goes out
                again = re.search(r"Attempt to recreate a file for type ([\w.]+)\.", m.group(3))
                if again and again.group(1).replace(".", "/") + ".java" in by_rel:
                    bad.add(by_rel[again.group(1).replace(".", "/") + ".java"])
                elif path.startswith(tmp + "/gen/"):
                    rel = path[len(tmp) + 5:]
                    g = GENERATED.match(os.path.basename(rel))
                    if g:
                        src = by_rel.get(os.path.join(os.path.dirname(rel), (g.group(1) or g.group(2)) + ".java"))
                        if src:
                            bad.add(src)
                elif path in inside:
                    bad.add(path)
        with open(f"target/bring-in-round-{rnd}.log", "w") as log:
            log.write(res.stderr)
        print(f"round {rnd}: {len(inside)} in, {len(bad)} rejected (javac's errors: target/bring-in-round-{rnd}.log)", flush=True)
        if res.returncode == 0:
            break
        if not bad:
            sys.stderr.write(res.stderr[-5000:])
            sys.exit("bring-in: javac failed on no file of the tree")
        inside -= bad
    with open(OUT_LIST, "w") as f:
        f.write("# Files of src/main/java and stubs/ that don't compile yet (src/build/bring-in.py writes this list)\n")
        f.write("".join(p + "\n" for p in sorted(set(files) - inside)))
    print(f"{len(inside)} files in, {len(files) - len(inside)} out")


if __name__ == "__main__":
    main()
