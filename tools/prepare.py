#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs, builds the resources with aapt v1,
writes the library R classes and stages the sources that compile (all of src/main/java less staging.txt)."""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, 'target')
aars = os.path.join(target, 'aars')
unpacked = os.path.join(target, 'aar')
staged = os.path.join(target, 'staged-src')
framework = '/usr/share/android-framework-res/framework-res.apk'


def unpack_aars():
    """Unzips each AAR once; puts the classes of compile/runtime AARs into target/classes, of test ones
    into target/test-classes. Returns [(package, res dir or None, R.txt path)]."""
    libs = []
    for scope in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        out_classes = os.path.join(target, 'test-classes' if scope == 'test' else 'classes')
        for name in sorted(os.listdir(os.path.join(aars, scope))):
            src = os.path.join(aars, scope, name)
            dest = os.path.join(unpacked, name[:-4])
            if not os.path.isdir(dest):
                with zipfile.ZipFile(src) as z:
                    z.extractall(dest)
                jars = [os.path.join(dest, 'classes.jar')]
                libdir = os.path.join(dest, 'libs')
                if os.path.isdir(libdir):
                    jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith('.jar')]
                for jar in jars:
                    if os.path.isfile(jar):
                        with zipfile.ZipFile(jar) as z:
                            z.extractall(out_classes)
                fix_res(os.path.join(dest, 'res'))
            if scope == 'test':
                continue
            manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res = os.path.join(dest, 'res')
            libs.append((package, res if os.path.isdir(res) and os.listdir(res) else None,
                         os.path.join(dest, 'R.txt')))
    return libs


def fix_res(res):
    """The rewrites that aapt v1 needs in AAR resources; the meaning stays."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        if not folder.startswith('values'):
            continue
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def read_symbols(path):
    symbols = []
    if os.path.isfile(path):
        for line in open(path, encoding='utf-8'):
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols.append(parts)
    return symbols


def build_resources(libs):
    """aapt package: the app's res first, so that it wins; the AARs' ids declared up front."""
    ids_dir = os.path.join(target, 'aar-ids', 'values')
    os.makedirs(ids_dir, exist_ok=True)
    ids = sorted({s[2] for _, _, rtxt in libs for s in read_symbols(rtxt) if s[1] == 'id'})
    with open(os.path.join(ids_dir, 'ids.xml'), 'w', encoding='utf-8') as out:
        out.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in ids) + '</resources>\n')
    gen = os.path.join(target, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml')]
    if os.path.isdir(os.path.join(root, 'src/main/res')):
        cmd += ['-S', os.path.join(root, 'src/main/res')]
    cmd += ['-S', os.path.dirname(ids_dir)]
    if os.path.isdir(os.path.join(root, 'src/main/assets')):
        cmd += ['-A', os.path.join(root, 'src/main/assets')]
    for _, res, _ in libs:
        if res:
            cmd += ['-S', res]
    cmd += ['-I', framework, '-J', gen, '--output-text-symbols', target,
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    return gen


def write_library_r(libs, app_symbols):
    """Each library's R class: its own symbols with the app's values."""
    values = {(s[1], s[2]): (s[0], s[3].strip()) for s in app_symbols}
    for package, _, rtxt in libs:
        if package == 'com.ralvenex.personalalarm':
            continue
        types = {}
        for s in read_symbols(rtxt):
            if (s[1], s[2]) in values:
                types.setdefault(s[1], []).append((s[2],) + values[(s[1], s[2])])
        if not types:
            continue
        out_dir = os.path.join(staged, *package.split('.'))
        os.makedirs(out_dir, exist_ok=True)
        with open(os.path.join(out_dir, 'R.java'), 'w', encoding='utf-8') as out:
            out.write('package %s;\n\npublic final class R {\n' % package)
            for kind in sorted(types):
                out.write('  public static final class %s {\n' % kind)
                for name, jtype, value in types[kind]:
                    if jtype == 'int[]':
                        value = 'new int[]' + value
                    out.write('    public static %s %s = %s;\n' % (jtype, name, value))
                out.write('  }\n')
            out.write('}\n')


def stage_sources(gen):
    """Copies src/main/java less the files named in staging.txt, the stand-ins in stubs/, and the app's R."""
    skipped = set()
    listing = os.path.join(root, 'staging.txt')
    if os.path.isfile(listing):
        for line in open(listing, encoding='utf-8'):
            line = line.split('#')[0].strip()
            if line:
                skipped.add(line)
    shutil.rmtree(staged, ignore_errors=True)
    src = os.path.join(root, 'src/main/java')
    for folder, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(folder, f), src)
            if rel in skipped:
                continue
            os.makedirs(os.path.join(staged, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(folder, f), os.path.join(staged, rel))
    if os.path.isdir(os.path.join(root, 'stubs')):
        shutil.copytree(os.path.join(root, 'stubs'), staged, dirs_exist_ok=True)
    shutil.copytree(gen, staged, dirs_exist_ok=True)


def main():
    libs = unpack_aars()
    gen = build_resources(libs)
    stage_sources(gen)
    write_library_r(libs, read_symbols(os.path.join(target, 'R.txt')))


if __name__ == '__main__':
    sys.exit(main())
