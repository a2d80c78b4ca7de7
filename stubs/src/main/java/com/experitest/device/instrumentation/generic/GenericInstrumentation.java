// Stand-in for the maker's device library: works on unpacked apps of any platform; takes out their
// language files.
package com.experitest.device.instrumentation.generic;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class GenericInstrumentation {
    /** Copies the language files (.strings, strings.xml in values folders, .properties) of an unpacked app, keeping their folders. */
    public static void extractLanguageFiles(File folder, File target) throws IOException {
        Path root = folder.toPath();
        List<Path> files;
        try (Stream<Path> all = Files.walk(root)) {
            files = all.filter(Files::isRegularFile).filter(GenericInstrumentation::isLanguageFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            Path out = target.toPath().resolve(root.relativize(file).toString());
            Files.createDirectories(out.getParent());
            Files.copy(file, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static boolean isLanguageFile(Path file) {
        String name = file.getFileName().toString();
        String parent = file.getParent() != null ? file.getParent().getFileName().toString() : "";
        return name.endsWith(".strings") || name.endsWith(".properties")
                || name.equals("strings.xml") && parent.startsWith("values");
    }
}
