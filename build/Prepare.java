/*
 * The main method runs the whole step in a fixed order. It reads each main AAR and runs jetify
 * first for names that match the prefix list. It then unpacks each AAR and keeps the package from
 * its manifest and its res folder. After that it unpacks test-only AARs and writes ids.xml from
 * the app's own resources. Last, it runs aapt once over every resource folder and package it
 * collected, and writes the Robolectric config that points at the aapt output. All of these steps
 * share only the layout under target/, and the stamp file decides whether class jars are extracted
 * again.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling: puts each AAR's classes on the class paths (main AARs in
 * target/classes, test-only ones in target/test-classes), runs Jetifier over the AARs that still name
 * the old support library, and runs Debian's aapt over the app's and the AARs' resources to make the
 * R classes, the resource table that Robolectric reads, and its test_config.properties.
 */
public class Prepare {
    /**
     * These are file-name prefixes of main AARs that go through jetify. They are matched with
     * startsWith against the AAR's file name, not against what the AAR contains.
     */
    static final List<String> SUPPORT_LIBS = List.of("com.sothree", "com.beardedhen", "com.orhanobut");
    /** Packages whose R classes are held as sources (src/main/java/androidx/...). */
    static final Set<String> HAND_HELD_R = Set.of("androidx.lifecycle.runtime", "androidx.browser");
    /**
     * This is passed to aapt with -I, so the framework's attributes and resources resolve as an
     * include and are not packed into the output.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] must be the project base directory. Every other path, both input and output, is
        // resolved from it.
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        // The stamp lives inside target/classes. A clean that wipes that folder also removes the
        // stamp, and the jars are then extracted again.
        Path resRoot = target.resolve("aar-res"), stamp = target.resolve("classes/.aars");
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        Set<String> mainNames = new HashSet<>();
        // This is decided once, before both loops. Class extraction is skipped while the stamp
        // exists, but main AAR resources are rewritten on every run because a resDir is always
        // passed.
        boolean unpack = !Files.exists(stamp);
        // list returns paths in sorted order, so the AARs, and with them the -S folders handed to
        // aapt, come in the same order on every run.
        for (Path aar : list(target.resolve("aars/main"))) {
            mainNames.add(aar.getFileName().toString());
            // The jetified copy keeps the AAR's file name. It replaces the AAR for both classes
            // and resources, while the file name is still used for the aar-res folder.
            Path used = SUPPORT_LIBS.stream().anyMatch(aar.getFileName().toString()::startsWith) ? jetify(aar, target) : aar;
            Path res = resRoot.resolve(aar.getFileName().toString());
            // Every main AAR needs a manifest with a package attribute. unpackAar returns null
            // otherwise, and a naturally ordered TreeSet throws NullPointerException when given
            // null.
            packages.add(unpackAar(used, unpack ? target.resolve("classes") : null, res));
            // Only AARs that carry a res/ folder add a -S folder. unpackAar keeps the res/ prefix,
            // which is why the path is resolved once more.
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
        }
        for (Path aar : list(target.resolve("aars/test"))) {
            // A test AAR that is also a main AAR, matched by file name, is skipped so its classes
            // are not copied twice. Test-only AARs get no resDir, so their resources never reach
            // aapt.
            if (!mainNames.contains(aar.getFileName().toString()) && unpack) {
                unpackAar(aar, target.resolve("test-classes"), null);
            }
        }
        // The stamp is written only after both loops finish. An exception during extraction
        // therefore leaves no stamp, and the next run extracts again.
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, "unpacked\n");
        Path genRes = target.resolve("gen-res/values");
        Files.createDirectories(genRes);
        // ids.xml goes under gen-res/values, and gen-res itself is the folder handed to aapt with
        // -S below.
        Files.writeString(genRes.resolve("ids.xml"), idsOf(base.resolve("src/main/res")));

        Path rDir = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        Files.createDirectories(rDir);
        // The app's own package gets its R class from the manifest given with -M, so it is dropped
        // here. HAND_HELD_R packages are dropped too, so aapt does not generate a second copy of R
        // classes that are kept as sources.
        packages.remove("com.drarerix.musiconline");
        packages.removeAll(HAND_HELD_R);
        // -m places each R class under package folders in -J. --extra-packages writes an R class
        // for every library package with the same ids. --auto-add-overlay lets the later -S
        // folders add new resources instead of only overriding existing ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", rDir.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages),
                "-S", genRes.getParent().toString(), "-S", base.resolve("src/main/res").toString()));
        // The assets folder is optional and is passed only if it exists.
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        // inheritIO sends aapt's output and errors into the build log. A nonzero exit stops the
        // step before the config file is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The file goes on the test class path under this fixed resource path, where Robolectric
        // loads it. It points at the manifest, the resources.ap_ that aapt just wrote, and the
        // app's R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=com.drarerix.musiconline\n");
    }

    /**
     * A missing folder gives an empty list, so a project without aars/test, or without aars/main,
     * still builds.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().toList();
        }
    }

    /** Rewrites the support-library names in an AAR to AndroidX with Jetifier's default mapping. */
    static Path jetify(Path aar, Path target) throws Exception {
        // The output is cached by file name alone. An existing jetified file is reused without
        // checking it against the input, so a changed AAR with the same name needs target/jetified
        // cleared.
        Path out = target.resolve("jetified").resolve(aar.getFileName());
        if (Files.exists(out)) return out;
        Files.createDirectories(out.getParent());
        // The Jetifier classes are looked up by reflection, so Jetifier has to be on the class
        // path Prepare runs with but not on the one it compiles with.
        Class<?> parser = Class.forName("com.android.tools.build.jetifier.core.config.ConfigParser");
        Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
        Class<?> proc = Class.forName("com.android.tools.build.jetifier.processor.Processor");
        Class<?> companion = Class.forName("com.android.tools.build.jetifier.processor.Processor$Companion");
        Class<?> configClass = Class.forName("com.android.tools.build.jetifier.core.config.Config");
        // Every argument but the config takes its Kotlin default (mask bits 1 to 6).
        Object processor = companion.getMethod("createProcessor3$default", companion, configClass, boolean.class,
                boolean.class, boolean.class, boolean.class, boolean.class, String.class, int.class, Object.class)
                .invoke(null, proc.getField("Companion").get(null), config, false, false, false, false, false, null, 126, null);
        Class<?> mapping = Class.forName("com.android.tools.build.jetifier.processor.FileMapping");
        // A FileMapping pairs the input AAR with the output file. transform2 then writes the
        // rewritten AAR to out.
        Object files = Set.of(mapping.getConstructor(File.class, File.class).newInstance(aar.toFile(), out.toFile()));
        proc.getMethod("transform2", Set.class, boolean.class, boolean.class).invoke(processor, files, true, false);
        return out;
    }

    /** Extracts classes.jar and libs/*.jar into classesDir (when given) and res/ into resDir; returns the package. */
    static String unpackAar(Path aar, Path classesDir, Path resDir) throws IOException {
        // This stays null when the AAR has no AndroidManifest.xml or its manifest has no package
        // attribute.
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                // Only classes.jar and jars directly inside libs/ are taken. [^/]+ rules out jars
                // in nested folders.
                if (classesDir != null && (name.equals("classes.jar") || name.matches("libs/[^/]+\\.jar"))) {
                    extractJar(zip.getInputStream(e), classesDir);
                } else if (resDir != null && name.startsWith("res/")) {
                    // name still starts with res/, so files land in resDir/res/..., which is the
                    // folder main checks for.
                    Path out = resDir.resolve(name);
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // For example, <attr name="android:textSize" format="dimension"/> becomes
                    // <attr name="android:textSize"/>, and <attr format="color" name="android:x"
                    // becomes <attr name="android:x". Files outside res/values are written byte
                    // for byte.
                    if (name.startsWith("res/values") && name.endsWith(".xml")) {
                        // aapt v1 rejects a format on an android: attribute the framework already defines.
                        data = new String(data, "UTF-8").replaceAll("(<attr [^>]*name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1").getBytes("UTF-8");
                    }
                    Files.write(out, data);
                } else if (name.equals("AndroidManifest.xml")) {
                    // The manifest is matched with a regex, not parsed as XML, so the first
                    // package="..." in the text wins.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        return pkg;
    }

    /**
     * The nested jar is read from the AAR's entry stream without being written to disk first. Each
     * of its entries is copied under dir.
     */
    static void extractJar(InputStream in, Path dir) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                // The jar's own manifest is skipped, so manifests from several jars do not
                // overwrite one another in the classes folder.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = dir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry from the ZipInputStream.
                // REPLACE_EXISTING lets a later jar overwrite a class file of the same name that
                // an earlier jar wrote.
                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Declares every id the app's resources name, so forward references and pinned ids resolve. */
    static String idsOf(Path res) throws IOException {
        // The TreeSet removes duplicates and sorts the ids, so the generated file is the same from
        // run to run.
        Set<String> ids = new TreeSet<>();
        // The first alternative matches both @id/x and @+id/x references and fills group 1. The
        // second matches <public type="id"> declarations and fills group 2. For example,
        // android:id="@+id/tv_title" yields tv_title.
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)|<public type=\"id\" name=\"([A-Za-z0-9_]+)\"");
        // The walk covers the whole res tree, so layouts, menus and values files all contribute
        // ids.
        try (var s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".xml")).toList()) {
                Matcher m = idRef.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Each id becomes one <item type="id">. With no ids found, the result is just an empty
        // resources element.
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        return sb.append("</resources>\n").toString();
    }
}
