// Stand-in for the maker's Windows Phone agent: imports the Windows Phone sample applications, which
// come with the Windows Phone SDK; without the SDK on this machine there is nothing to import.
package com.experitest.image.agent.wp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class WpAppImporter {

    /** The application packages found in the Windows Phone SDK; fails when the SDK is missing. */
    public static List<File> importApps() throws IOException {
        String programs = System.getenv("ProgramFiles(x86)");
        File sdk = new File(programs != null ? programs : "C:\\Program Files (x86)", "Microsoft SDKs\\Windows Phone");
        if (!sdk.isDirectory()) {
            throw new IOException("No Windows Phone SDK in " + sdk);
        }
        try (Stream<java.nio.file.Path> files = Files.walk(sdk.toPath())) {
            List<File> packages = files.map(java.nio.file.Path::toFile)
                    .filter(f -> f.isFile() && WpPackages.isPackageFile(f.getName().toLowerCase()))
                    .collect(Collectors.toList());
            WPDevice._log.info("Windows Phone packages found: " + packages);
            return packages;
        }
    }
}
