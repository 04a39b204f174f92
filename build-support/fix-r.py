#!/usr/bin/env python3
"""Puts back into the generated R classes the styleable entries of framework attributes newer than aapt's API 29
framework (fix-aar-res.py drops them from the AAR res): the attribute's id goes into the sorted array and the later
indices move up by one. Arg: the generated-sources/r folder."""
import os, re, sys
NEWER = [('ColorStateListItem', 'lStar', 0x01010647)]  # android.R.attr.lStar (API 31)
for d, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        path = os.path.join(d, f); text = open(path).read(); orig = text
        for styleable, attr, ident in NEWER:
            m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, text)
            if not m or '%s_android_%s' % (styleable, attr) in text:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
            pos = sum(1 for i in ids if i < ident)
            ids.insert(pos, ident)
            text = text[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        ' + text[m.end(2):]
            text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable,
                          lambda x: x.group(1) + str(int(x.group(2)) + (1 if int(x.group(2)) >= pos else 0)) + ';', text)
            text = text.replace(m.group(1), '        public static final int %s_android_%s = %d;\n' % (styleable, attr, pos) + '        ' + m.group(1), 1)
        if text != orig:
            open(path, 'w').write(text)
