// Stand-in for the maker's support-server client: files bug reports in a folder under the user's home (setting lcmt.report.dir).
package com.experitest.lcmt.client;

import com.experitest.lcmt.report.ReportClient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LcmtClient implements ReportClient {
    private final File root;

    public LcmtClient() throws IOException {
        root = new File(System.getProperty("lcmt.report.dir", new File(System.getProperty("user.home"), "bug-reports").getPath()));
        if (!root.isDirectory() && !root.mkdirs())
            throw new IOException("Cannot create " + root);
    }

    @Override
    public synchronized File submit(String report, List<File> attachments) throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
        File dir = new File(root, "report-" + stamp);
        if (!dir.mkdirs())
            throw new IOException("Cannot create " + dir);
        Files.write(new File(dir, "report.txt").toPath(), report.getBytes(StandardCharsets.UTF_8));
        for (File f : attachments)
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return dir;
    }
}
