// Runs inside Maven (gmavenplus): an AAR is a zip that javac and kotlinc cannot read, so each one is
// unpacked under target/aar/<group>.<artifact>-<version>/ and its classes.jar stands in its place on the class
// path. R.txt, the manifest and res/values are kept beside it for the resource step, and all of
// glance-appwidget's resources, which are linked whole (its widget layouts), but for those that
// name resources newer than the framework that aapt links against (drawable-v31).
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def kept = ['classes.jar', 'R.txt', 'AndroidManifest.xml', 'res/values/values.xml'] as Set

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(project.build.directory, "aar/${a.groupId}.${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        new ZipFile(a.file).withCloseable { zip ->
            def whole = a.artifactId == 'glance-appwidget'
            zip.entries().findAll { kept.contains(it.name) || whole && it.name ==~ /res\/(layout(-v3[13])?|drawable(-anydpi-v24)?|color(-night-v8)?|anim|interpolator)\/.+/ }.each { e ->
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { it << zip.getInputStream(e) }
            }
        }
        dir.mkdirs()
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = jarHandler
    }
}
