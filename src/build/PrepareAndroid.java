/*
 * Drives the whole step from main, in a fixed order. The dependency lists are read with list, and
 * each archive is extracted once through unzip and unzipClasses and then patched with fixRes.
 * After that, aapt runs a single time over the app and library resources, and its symbol table is
 * read back. The ids in that table are the only values written: writeR copies the names from each
 * library's own R.txt but takes every value from that table, so library R fields hold the same ids
 * as the app's R. A ".done" file in each extraction folder is the only state kept between runs,
 * and it is created last.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources with the JDK's source launcher):
 * unpacks the AARs that maven-dependency-plugin listed into target/aars.txt and target/test-aars.txt,
 * puts their classes on the class paths (target/classes, test-only ones in target/test-classes),
 * rewrites the three aapt2-only forms in their res, runs Debian's aapt to make the app's R and
 * target/resources.ap_, and writes one R per library package with the final ids.
 * Args: the module folder [, an output folder for R.java only (no unpacking, no .ap_)].
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        // Any second argument switches to R-only mode: nothing is unpacked and no resources.ap_ is
        // written, but folders that an earlier full run extracted are still read for res and
        // R.txt.
        boolean onlyR = args.length > 1;
        Path gen = onlyR ? Paths.get(args[1]).toAbsolutePath() : target.resolve("generated-sources/r");
        Set<String> main = list(target.resolve("aars.txt"));
        // The test list is read first and the main list is merged in after it. The LinkedHashSet
        // therefore keeps the test-list order and appends main-only archives at the end. Where
        // classes and res go depends on membership in main, not on position.
        Set<String> all = list(target.resolve("test-aars.txt"));
        all.addAll(main);
        List<Path> resDirs = new ArrayList<>();
        Map<Path, String> libs = new LinkedHashMap<>();
        for (String aar : all) {
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aars").resolve(name);
            // .done is created only after extraction, class copying and res patching have all
            // finished. An interrupted run therefore redoes this archive the next time.
            if (!onlyR && !Files.exists(dir.resolve(".done"))) {
                unzip(Paths.get(aar), dir);
                Path classes = target.resolve(main.contains(aar) ? "classes" : "test-classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { s.forEach(jars::add); }
                for (Path jar : jars) unzipClasses(jar, classes);
                if (Files.isDirectory(dir.resolve("res"))) fixRes(dir.resolve("res"));
                Files.createFile(dir.resolve(".done"));
            }
            // Only archives in the main list add resource folders, so test-only resources are
            // neither packaged nor given ids.
            if (Files.isDirectory(dir.resolve("res")) && main.contains(aar)) resDirs.add(dir.resolve("res"));
            Path rtxt = dir.resolve("R.txt");
            // A library gets its own R only if it is a main dependency with a non-empty R.txt. Its
            // package comes from the first package="..." in its manifest, and a manifest with no
            // such attribute is skipped.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0 && main.contains(aar)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) libs.put(rtxt, m.group(1));
            }
        }
        Files.createDirectories(gen);
        Path symbols = Files.createTempDirectory("aapt-symbols");
        // -f overwrites existing output and -m creates package folders under -J.
        // --auto-add-overlay lets the library -S folders add resources that the app's res does not
        // declare.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (!onlyR) cmd.addAll(List.of("-F", target.resolve("resources.ap_").toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        Map<String, String> ids = new HashMap<>();
        try {
            // inheritIO sends aapt's output to the build log. A non-zero exit aborts before any
            // library R is written, and the finally block still removes the temporary symbols
            // folder.
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
            for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
                // The limit of 4 keeps a styleable array whole. "int[] styleable Foo { 0x7f010000,
                // 0x7f010001 }" splits into "int[]", "styleable", "Foo" and "{ 0x7f010000,
                // 0x7f010001 }", giving the key "styleable Foo". Shorter lines are ignored.
                String[] f = line.split(" ", 4);
                if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
            }
        } finally {
            try (var w = Files.walk(symbols)) { w.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
        }
        String app = appPackage(base);
        // Seeding the set with the app package stops writeR from replacing the R.java that aapt
        // just generated for the app. Because Set.add returns false for a package already present,
        // the first R.txt seen for each package wins.
        Set<String> done = new HashSet<>(Set.of(app));
        for (Map.Entry<Path, String> lib : libs.entrySet())
            if (done.add(lib.getValue())) writeR(gen, lib.getValue(), lib.getKey(), ids);
    }

    static String appPackage(Path base) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(base.resolve("src/main/AndroidManifest.xml")));
        m.find();
        return m.group(1);
    }

    /**
     * Splits the file's text on the platform path separator (":" on Unix, ";" on Windows). For
     * example, "a.aar:b.aar\n" gives [a.aar, b.aar]. Empty pieces are dropped, and a missing file
     * gives an empty set.
     */
    static Set<String> list(Path file) throws IOException {
        Set<String> out = new LinkedHashSet<>();
        if (Files.exists(file))
            for (String s : Files.readString(file).trim().split(File.pathSeparator)) if (!s.isEmpty()) out.add(s);
        return out;
    }

    /**
     * Entries whose normalized path would leave dir, such as "../x", are skipped. Folders come
     * from createDirectories on each file's parent rather than from directory entries. Copying
     * from the ZipInputStream reads only the current entry.
     */
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Works like unzip but merges into a shared class folder and skips META-INF, so jar manifests
     * and signature files never land among the classes. A later jar overwrites same-named files
     * from an earlier one.
     */
    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt v1 reads neither <id name=""/> in values, formats on android: attrs in styleables, nor forward @id refs. */
    static void fixRes(Path res) throws IOException {
        try (var files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String s = Files.readString(f, StandardCharsets.UTF_8), t;
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // For example, <id name="foo"/> becomes <item type="id" name="foo"/>. Likewise
                    // <attr format="color" name="android:textColor" loses its format whichever of
                    // the two attributes comes first. Both attr patterns need exactly one space
                    // between the attributes.
                    t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                         .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                         .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                } else {
                    t = s.replace("\"@id/", "\"@+id/");
                }
                if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * Keeps each R.txt line's Java type and name but takes the value from ids, and drops lines
     * that aapt did not produce. For example, "int string hello 0x7f0b0002" with "string hello"
     * mapped to "0x7f0c0005" becomes "public static int hello = 0x7f0c0005;" inside class string.
     * The TreeMap sorts the inner classes by type name.
     */
    static void writeR(Path gen, String pkg, Path rtxt, Map<String, String> ids) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4 || !ids.containsKey(f[1] + " " + f[2])) continue;
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                 .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                 .append(ids.get(f[1] + " " + f[2])).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((t, b) -> out.append("  public static final class ").append(t).append(" {\n").append(b).append("  }\n"));
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.append("}\n").toString());
    }
}
