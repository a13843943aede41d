#!/usr/bin/env python3
"""Rewrite AAR res/ folders (in place) so that Debian's aapt 10, linking against the API-29
framework-res.apk, accepts them.  usage: aapt-compat.py FRAMEWORK_APK OUT_RES_DIR RES_DIR...
OUT_RES_DIR receives values/compat_attrs.xml (attrs that stand in for unknown android: attrs)."""
import os, re, shutil, subprocess, sys
fw, out, dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True, check=True).stdout
known = set(re.findall(r'spec resource 0x\w+ android:(\w+/[\w.]+):', dump))     # {'attr/theme', ...}
def ok(typ, name): return f'{typ}/{name}' in known
REF = re.compile(r'[@?]android:(?:(\w+)/)?([\w.]+)')
def refs_ok(s): return all(ok(t or 'attr', n) for t, n in REF.findall(s))
def is_values(f): return os.path.basename(os.path.dirname(f)).startswith('values')

files = []
for d in dirs:
    for sub in os.listdir(d):
        m = re.search(r'-v(\d+)(-|$)', sub)
        if m and int(m.group(1)) > 29:          # values-v31, drawable-v33 ...: newer than the framework
            shutil.rmtree(os.path.join(d, sub)); continue
        files += [os.path.join(d, sub, f) for f in os.listdir(os.path.join(d, sub)) if f.endswith('.xml')]
text = {f: open(f, encoding='utf-8').read() for f in files}
macros = {n: v.strip() for f, s in text.items() if is_values(f)          # <macro> is aapt2-only: inline it
          for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s)}
newattrs = set()

def fix_values(s):
    s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
    s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',                  # aapt 1: no fraction in <dimen>
               r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)  # aapt 1: no <id> tag
    def styleable(m):
        seen = set()
        def attr(a):
            name = a.group(1)
            if not ok('attr', name[8:]):             # android:lStar & co: keep the R.styleable field
                name = 'android_' + name[8:]; newattrs.add(name)   # name (Foo_android_lStar) via a local attr
            if name in seen: return ''               # aapt 1: no duplicate attr in one styleable
            seen.add(name); return f'<attr name="{name}"/>'        # aapt 1: no format= on android: attrs
        return m.group(1) + re.sub(r'<attr\b[^>]*?name="(android:\w+)"[^>]*/>', attr, m.group(2)) + '</declare-styleable>'
    s = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
    def item(m):                                     # drop style items that set/reference unknown android: things
        name = (re.findall(r'name="([^"]+)"', m.group(1)) or [''])[0]
        if name.startswith('android:') and not ok('attr', name[8:]): return ''
        return m.group(0) if refs_ok(m.group(0)) else ''
    s = re.sub(r'(<item\b[^>]*?(?<!/)>)(.*?)</item>', item, s, flags=re.S)
    return re.sub(r'<item\b[^>]*/>', lambda m: m.group(0) if refs_ok(m.group(0)) else '', s)

def fix_other(s):                                    # layout, drawable, color, anim, xml ...
    s = re.sub(r'"@id/', '"@+id/', s)                # aapt 1 wants an id defined before it is referenced
    return re.sub(r'\sandroid:(\w+)="([^"]*)"',      # drop unknown android: attributes
                  lambda m: m.group(0) if ok('attr', m.group(1)) and refs_ok(m.group(2)) else '', s)

for f, s0 in text.items():
    s = s0
    for _ in range(3): s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    s = fix_values(s) if is_values(f) else fix_other(s)
    if s != s0: open(f, 'w', encoding='utf-8').write(s)
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'compat_attrs.xml'), 'w') as o:
    o.write('<resources>\n' + ''.join(f'  <attr name="{n}" format="string"/>\n' for n in sorted(newattrs)) + '</resources>\n')
