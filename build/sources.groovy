/*
 * sources.groovy -- run by gmavenplus-plugin at 'generate-sources'.
 *
 * The first commit's sources are not all in the build yet.  build/not-yet-built.txt is
 * the ONE list of first-commit files (paths under src/main/java) that are still left
 * out; every other file under src/main/java is compiled.  This script copies the built
 * ones to target/built-src and makes that the compile source root in place of
 * src/main/java (kotlinc and javac both read it), adds stubs/ (stand-ins for outside
 * libraries that no registry serves), and prints how many first-commit files are built.
 */
def base = project.basedir
def src = new File(base, 'src/main/java')
def out = new File(project.build.directory, 'built-src')
def listFile = new File(base, 'build/not-yet-built.txt')
def left = listFile.isFile() ? listFile.readLines('UTF-8').collect { it.trim() }.findAll { it && !it.startsWith('#') } as Set : [] as Set
out.deleteDir()
int built = 0, all = 0
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    all++
    if (rel in left) return
    def to = new File(out, rel)
    to.parentFile.mkdirs()
    to.bytes = f.bytes
    built++
}
def unknown = left.findAll { !new File(src, it).isFile() }
if (unknown) throw new IllegalStateException("not-yet-built.txt names files that do not exist: ${unknown.take(5)}")
project.compileSourceRoots.remove(src.absolutePath)
project.addCompileSourceRoot(out.absolutePath)
def stubs = new File(base, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.absolutePath)
log.info("sources: ${built} of ${all} files under src/main/java are built; ${left.size()} listed in build/not-yet-built.txt")
