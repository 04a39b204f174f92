#!/usr/bin/env python3
"""Makes copied AAR res folders readable by Debian's aapt 1 (API 29 framework): ids as items, macros inlined,
format-less android: attrs, folders for APIs above 29 and attributes that API 29 lacks dropped, layout ids declared where used. Arg: the folder holding the copies."""
import os, re, sys
root = sys.argv[1]
import shutil
for d in [os.path.join(r, x) for r, ds, _ in os.walk(root) for x in ds]:
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(d)
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    if '/values' in f:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()
NEWER = ('lStar',)
for f in files:
    text = open(f, encoding='utf-8').read()
    new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    for _ in range(5):
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
    if '/layout' in f:
        new = new.replace('"@id/', '"@+id/')
    if '/values' in f:
        new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item name="\1" type="id"/>', new)
        new = re.sub(r'<attr (format="[^"]*" )name="(android:[^"]+)"', r'<attr name="\2"', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        for a in NEWER:
            new = re.sub(r'\s*<attr name="android:%s"\s*/>' % a, '', new)
            new = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % a, '', new)
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
