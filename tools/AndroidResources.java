/*
 * main runs once per build and takes the project directory as its only argument. unpack fills the
 * resource directories and package names from the main AARs, and aapt then receives them as extra
 * -S overlays and as --extra-packages, so it also writes an R class for each library package. The
 * test AARs are unpacked into throwaway lists, so only their classes reach test-classes. The
 * properties file is written only after aapt exits with 0, and it points Robolectric at the
 * manifest and at the resources.ap_ that aapt has just made.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin in generate-sources, with the JDK's single-file launcher):
 * unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes on the
 * class path (target/classes, or target/test-classes for the test-only ones), runs Debian's aapt
 * over the app's resources and assets and the AARs' resources to make R.java for the app and each
 * library package and the resource APK, and writes the test config that Robolectric reads.
 */
public class AndroidResources {
    /**
     * Only the first match is used, so the first package="..." text in the manifest gives the
     * library's package.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        List<String> resDirs = new ArrayList<>();
        // A TreeSet drops a package named by more than one AAR and sorts the rest, so the
        // --extra-packages argument is the same on every run.
        TreeSet<String> packages = new TreeSet<>();
        unpack(target.resolve("aar/main"), target.resolve("classes"), resDirs, packages);
        unpack(target.resolve("aar/test"), target.resolve("test-classes"), new ArrayList<>(), new TreeSet<>());

        Path rDir = Files.createDirectories(target.resolve("generated-sources/r"));
        // -m makes aapt write R.java under package folders inside rDir, and --auto-add-overlay
        // lets the library overlays add resources that the app's own res lacks.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-A", base.resolve("src/main/assets").toString(),
                "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            aapt.add("-S");
            aapt.add(res);
        }
        aapt.add("--extra-packages");
        aapt.add(String.join(":", packages));
        // inheritIO sends aapt's output to the build log, and waitFor blocks until aapt exits and
        // returns its exit code.
        int code = new ProcessBuilder(aapt).inheritIO().start().waitFor();
        if (code != 0) {
            throw new IllegalStateException("aapt failed with exit code " + code);
        }

        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"))
                .resolve("test_config.properties");
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_custom_package=net.rallaren.resumemaker\n");
    }

    /** Unzips each AAR, copies its jars' classes into classes, and collects its res and package. */
    private static void unpack(Path aars, Path classes, List<String> resDirs, TreeSet<String> packages)
            throws IOException {
        if (!Files.isDirectory(aars)) {
            return;
        }
        List<Path> files;
        try (Stream<Path> list = Files.list(aars)) {
            // Sorting fixes the order in which resource folders and packages are collected,
            // whatever order the file system lists them in; the filter also skips the exploded
            // folder made below.
            files = list.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : files) {
            // String.replace removes every ".aar" in the name, not only the suffix.
            Path dir = aars.resolve("exploded").resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(Files.newInputStream(aar), dir);
            try (Stream<Path> jars = Files.walk(dir)) {
                // Jars at any depth of the AAR are unzipped into the same classes folder, so a
                // later jar overwrites a class file of the same path.
                for (Path jar : jars.filter(p -> p.toString().endsWith(".jar")).toList()) {
                    unzip(Files.newInputStream(jar), classes);
                }
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                resDirs.add(res.toString());
            }
            // readString throws if an AAR has no AndroidManifest.xml at its root.
            Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) {
                packages.add(m.group(1));
            }
        }
    }

    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(entry.getName()).normalize();
                // Directory entries need no handling because parents are created for each file,
                // and META-INF entries are skipped so that jar manifests and signatures never
                // reach the class folders.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (OutputStream os = Files.newOutputStream(out)) {
                    // ZipInputStream ends its stream at the end of the current entry, so this
                    // copies that one entry's bytes.
                    zip.transferTo(os);
                }
            }
        }
    }
}
