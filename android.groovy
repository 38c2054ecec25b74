// Android steps Maven lacks (run at initialize): copies the in-build sources to target/src, puts each
// AAR's classes.jar on the class paths, links the resources with Debian's aapt into target/resources.ap_
// and R classes for the app and library packages, merges the manifests and writes Robolectric's test config.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def src = new File(target, 'src')
// Out of the build (README says why).
def excluded = [
    'app/compat/ApiSelector.java', 'app/ui/callbacks/', 'zip/ExtendedTimestampReader.kt',
    'app/data/model/AdEcpmModelSerializer.kt', 'app/data/model/AdPriorityResponseModelSerializer.kt',
    'app/data/model/AppConfigModel.kt', 'app/data/model/AppConfigModelSerializer.kt',
    'app/ui/screens/TopBarContent.java', 'app/ui/screens/AboutScreenComposables.java',
    'app/ui/screens/BackNavigationButton.java', 'app/ui/screens/HomeScreenComposables.java',
    'app/ui/screens/PlayerScreenComposables.java', 'app/ui/screens/SettingsScreenComposables.java',
    'app/ui/screens/ResetTrimmerAction.java', 'app/ui/screens/TrimmerPositionAction.java',
]
src.deleteDir()
[new File(base, 'src/main/java'), new File(base, 'stubs')].findAll { it.exists() }.each { root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = root.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        if (!excluded.any { rel == it || (it.endsWith('/') && rel.startsWith(it)) }) {
            def out = new File(src, rel); out.parentFile.mkdirs(); out.bytes = f.bytes
        }
    }
}

def resDirs = [new File(base, 'src/main/res')]
def packages = ['com.baidu.oauth.sdk']
def permissions = new StringBuilder(), activities = new StringBuilder()
def jarHandler = new DefaultArtifactHandler('aar')
jarHandler.addedToClasspath = true
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}")
    if (!dir.exists()) new java.util.zip.ZipFile(a.file).withCloseable { zip ->
        zip.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name); out.parentFile.mkdirs(); out.bytes = zip.getInputStream(e).bytes
        }
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    def text = new File(dir, 'AndroidManifest.xml').text.replace('${applicationId}', 'com.bradelin.recordelf')
    packages << (text =~ /package="([^"]+)"/)[0][1]
    (text =~ /(?s)<(uses-)?permission[^>]*\/>/).each { permissions << it[0] << '\n' }
    (text =~ /(?s)<activity[^>]*?(\/>|>.*?<\/activity>)/).each { activities << it[0].replaceAll(/tools:\w+="[^"]*"/, '') << '\n' }
    def res = new File(dir, 'res')
    if (!res.exists()) return
    def filtered = new File(dir, 'res-filtered')
    if (!filtered.exists()) res.eachDir { d ->
        def v = (d.name =~ /-v(\d+)/)
        if (v.find() && v.group(1).toInteger() > 29) return
        d.eachFile { f ->
            def out = new File(filtered, "${d.name}/${f.name}"); out.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { out.bytes = f.bytes; return }
            def t = f.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .replaceAll(/<item name="android:lStar">[^<]*<\/item>/, '')
                .replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            out.text = t
        }
    }
    resDirs << filtered
}

def manifest = new File(base, 'src/main/AndroidManifest.xml').text
    .replaceFirst(/(<application[^>]*>)/, java.util.regex.Matcher.quoteReplacement(permissions.toString()) + '$1\n' +
        java.util.regex.Matcher.quoteReplacement(activities.toString()))
def merged = new File(target, 'AndroidManifest.xml')
merged.text = manifest
// aapt links against API 29's framework, which has no "microphone" service type; Robolectric reads the full manifest.
def linked = new File(target, 'aapt/AndroidManifest.xml')
linked.parentFile.mkdirs()
linked.text = manifest.replace(' android:foregroundServiceType="microphone"', '')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', linked.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', src.path, '-F',
           new File(target, 'resources.ap_').path, '--extra-packages', packages.unique().join(':')]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${merged.path}\nandroid_resource_apk=${new File(target, 'resources.ap_').path}\n" +
    "android_custom_package=com.bradelin.recordelf\n"
