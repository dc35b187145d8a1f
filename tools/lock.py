#!/usr/bin/env python3
"""Flatten the Android (AAR) dependency closure into pom.xml.

Why: many androidx POMs name AAR-only artifacts without <type>aar</type>, so Maven asks
for .jar files that do not exist; and exact-version ranges ([1.7.0,1.7.0]) clash.
This script collects the graph (mvn dependency:tree, POMs only), keeps the highest
version of every group:artifact (as Gradle would), takes the type from the artifact's
own POM packaging, and writes one <dependency> per artifact, with all transitive
dependencies excluded, between the LOCK markers of pom.xml.
Usage: python3 tools/lock.py [extra mvn args, e.g. -Dmaven.repo.local=...]"""
import os, re, subprocess, sys, tempfile
HERE = os.path.dirname(os.path.abspath(__file__)); ROOT = os.path.dirname(HERE)
mvn_args = sys.argv[1:]
repo = next((a.split('=', 1)[1] for a in mvn_args if a.startswith('-Dmaven.repo.local=')),
            os.path.expanduser('~/.m2/repository'))
tops = [l.split() for l in open(os.path.join(HERE, 'aar-deps.txt')) if l.strip() and not l.startswith('#')]

def vkey(v):
    return [(0, int(x)) if x.isdigit() else (1, x) for x in re.split(r'[.\-]', v)]

def packaging(g, a, v):
    p = os.path.join(repo, g.replace('.', '/'), a, v, '%s-%s.pom' % (a, v))
    if not os.path.exists(p):
        subprocess.run(['mvn', '-B', '-q', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get',
                        '-Dtransitive=false', '-Dartifact=%s:%s:%s:pom' % (g, a, v)] + mvn_args)
    m = re.search(r'<packaging>\s*(\w+)\s*</packaging>', open(p).read()) if os.path.exists(p) else None
    return m.group(1) if m else 'jar'

def closure(coords, managed=None):
    deps = ''.join('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>'
                   % (g, a, v, packaging(g, a, v) if os.path.exists(os.path.join(repo, g.replace('.', '/'), a, v)) else 'aar')
                   for g, a, v in coords)
    d = tempfile.mkdtemp(); pins = dict(managed or {})
    while True:   # exact-version ranges like [1.7.0,1.7.0] clash: pin the highest (both types) and retry
        mgmt = ''.join('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s</dependency>'
                       % (g, a, v, t) for (g, a), v in pins.items() for t in ('', '<type>aar</type>'))
        open(os.path.join(d, 'pom.xml'), 'w').write(
            '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version>'
            '<dependencyManagement><dependencies>%s</dependencies></dependencyManagement>'
            '<dependencies>%s</dependencies></project>' % (mgmt, deps))
        # collection only (POMs, no jars): -Dverbose shows every node, also the losers of conflicts
        out = subprocess.run(['mvn', '-B', '-f', os.path.join(d, 'pom.xml'), 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose'] + mvn_args,
                             capture_output=True, text=True).stdout
        m = re.search(r'Could not resolve version conflict among \[(.*)\]', out)
        if not m:
            break
        ends = [re.findall(r'([\w.\-]+):([\w.\-]+):(?:jar|aar):\[?([\w.\-]+)', c)[-1]
                for c in re.split(r', (?=[\w.]+:[\w\-.]+:(?:jar|aar):)', m.group(1))]
        ga = max(set((g, a) for g, a, v in ends), key=lambda k: sum(1 for e in ends if e[:2] == k))
        pins[ga] = max((v for g, a, v in ends if (g, a) == ga), key=vkey)
        # keep whole families (androidx.lifecycle, ...) on one version where they share one
        print('pin', ga, pins[ga], file=sys.stderr)
    if 'BUILD SUCCESS' not in out:
        sys.exit(out[-5000:])
    best = {}
    for g, a, t, v in re.findall(r'[\\+]- \(?([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):', out):
        if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
            best[(g, a)] = v
    for g, a, v in coords:
        best[(g, a)] = v   # declared versions win
    return best

# families that androidx keeps on one version (Gradle does it with constraints in .module files)
FAMILIES = {'compose': ('androidx.compose.runtime:', 'androidx.compose.ui:', 'androidx.compose.foundation:',
                       'androidx.compose.animation:', 'androidx.compose.material:'),
            'lifecycle': ('androidx.lifecycle:',), 'navigation': ('androidx.navigation:',), 'room': ('androidx.room:',),
            'work': ('androidx.work:',), 'activity': ('androidx.activity:',), 'fragment': ('androidx.fragment:',),
            'coroutines': ('org.jetbrains.kotlinx:kotlinx-coroutines',)}
def align(best):
    fam = lambda g, a: next((f for f, ps in FAMILIES.items() if (g + ':' + a).startswith(ps)), None)
    top = {}
    for (g, a), v in best.items():
        f = fam(g, a)
        if f and (f not in top or vkey(v) > vkey(top[f])):
            top[f] = v
    return {(g, a): top.get(fam(g, a), v) for (g, a), v in best.items()}

SKIP = ('org.jetbrains.kotlin:', 'junit:junit:',   # declared by hand in pom.xml
        'com.squareup.okhttp3:', 'com.squareup.okio:',   # okhttp 4 and its okio, by hand (picasso names okhttp 3)
        'com.android.support:')   # pre-androidx support libraries (old AARs' POMs): not served, androidx has them
coords = lambda scopes: [tuple(c.split(':')) for s, c in tops if s in scopes]
def stable(scopes):
    """collect, align families, and collect again with the aligned versions managed, until nothing changes
    (an aligned, newer version can bring new modules, e.g. lifecycle-runtime 2.8 -> lifecycle-runtime-android)"""
    best = align(closure(coords(scopes)))
    while True:
        again = align(closure(coords(scopes), best))
        if again == best:
            return best
        best = again
main = stable(('compile',))
own = stable(('compile', 'test'))
allc = stable(('compile', 'test', 'versions'))   # 'versions': e.g. robolectric's own AAR needs
lines = []
for (g, a), v in sorted(allc.items()):
    if (g + ':' + a + ':').startswith(SKIP) or any((g, a) == c[:2] for c in coords(('versions',))):
        continue
    t = packaging(g, a, v)
    if (g, a) not in own and t != 'aar':
        continue   # plain jars that only the 'versions' entries need: Maven resolves those itself
    lines.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s%s</dependency>'
                 % (g, a, v, '<type>aar</type>' if t == 'aar' else '',
                    '' if (g, a) in main else '<scope>test</scope>', '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'))
pom = open(os.path.join(ROOT, 'pom.xml')).read()
pom = re.sub(r'(<!-- BEGIN LOCK[^>]*-->\n).*?(\s*<!-- END LOCK -->)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), pom, flags=re.S)
open(os.path.join(ROOT, 'pom.xml'), 'w').write(pom)
print('%d artifacts locked (%d aar)' % (len(lines), sum('<type>aar' in l for l in lines)))
