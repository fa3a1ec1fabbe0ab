#!/usr/bin/env python3
"""Writes the R classes that the code reads, from the R.java that aapt2 linked for the app package.

- each library package with a non-empty R.txt gets an R with the names of its own R.txt (library bytecode reads its own R);
- each project package that reads R gets an R with every name the project's sources reference (a full R per package would be
  too large for javac);
- packages that hold a committed R keep it and get none.
Usage: rclasses.py <app R.java> <aar dir> <source dir> <output dir>
"""
import os, re, sys

app_r, aar_dir, src_dir, out_dir = sys.argv[1:5]
text = open(app_r, encoding='utf-8').read()
fields = {}  # type -> {name: declaration}
for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n  \}', text, re.S):
    decls = {}
    for m in re.finditer(r'public static (?:final )?int(\[\])? (\w+)\s*=\s*(.*?);', cls.group(2), re.S):
        decls[m.group(2)] = m.group(0)
    fields[cls.group(1)] = decls

committed, readers, refs = set(), set(), {}
ref_re = re.compile(r'\bR\s*\.\s*(\w+)\s*\.\s*(\w+)')
for root, _, files in os.walk(src_dir):
    for f in files:
        if not f.endswith(('.java', '.kt')):
            continue
        body = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
        m = re.search(r'^\s*package\s+([\w.]+)', body, re.M)
        pkg = m.group(1) if m else ''
        if f == 'R.java':
            committed.add(pkg)
            continue
        found = ref_re.findall(body)
        for t, n in found:
            refs.setdefault(t, set()).add(n)
        for imp in re.findall(r'^import\s+([\w.]+)\.R\s*;?\s*$', body, re.M):
            readers.add(imp)
        if found and not re.search(r'^import\s+[\w.]+\.R\s*;?\s*$', body, re.M):
            readers.add(pkg)
        for q in re.findall(r'\b((?:[a-z_]\w*\.)+)R\.\w+\.\w+', body):
            readers.add(q.rstrip('.'))
# styleable index fields come with their array
for arr in list(refs.get('styleable', ())):
    refs['styleable'].update(n for n in fields.get('styleable', {}) if n.startswith(arr + '_'))


def write(pkg, names):
    path = os.path.join(out_dir, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    out = ['package %s;\n\npublic final class R {\n    private R() {}\n' % pkg]
    for t in sorted(names):
        decls = [fields[t][n] for n in sorted(names[t]) if n in fields.get(t, {})]
        if decls:
            out.append('    public static final class %s {\n        private %s() {}\n' % (t, t))
            out += ['        %s\n' % d.replace('public static int', 'public static final int') for d in decls]
            out.append('    }\n')
    out.append('}\n')
    open(path, 'w', encoding='utf-8').write(''.join(out))


for d in sorted(os.listdir(aar_dir)):
    rtxt = os.path.join(aar_dir, d, 'R.txt')
    man = os.path.join(aar_dir, d, 'AndroidManifest.xml')
    if not (os.path.isfile(rtxt) and os.path.getsize(rtxt) and os.path.isfile(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    if pkg in committed:
        continue
    names = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split()
        if len(parts) >= 3:
            names.setdefault(parts[1], set()).add(parts[2])
    write(pkg, names)
for pkg in sorted(readers - committed):
    if pkg.startswith(('com.welvitix', 'app.')) or pkg == 'com.google.zxing.client.android':
        write(pkg, refs)
