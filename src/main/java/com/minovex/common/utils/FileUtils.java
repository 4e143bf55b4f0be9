/*
 * Static helpers for files in app storage: copying, creating paths, recursive deletion, reading
 * and writing text, and packing or unpacking zip archives. Most methods report failure by
 * returning false or null and printing the stack trace rather than throwing. Unzipping goes
 * through unzip, which checks each entry with isInsideDir, resolves its target through
 * getZipEntryFile, then deletes the source archive whether or not extraction succeeded.
 * unzipActiveResource wraps it for the "active" path built by getFilePath. Zipping goes through
 * zipFile, which walks directories with the recursive addToZip.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minovex.adsdk.common.log.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * Closes the resource if it is non-null. An IOException from close is printed and swallowed,
     * so callers can use this in finally blocks without a nested try.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //copies resourceFile to destinationFile
    public static boolean copyFile(File resourceFile, File destinationFile) {
        if (resourceFile == null || destinationFile == null) return false;
        // Any existing destination is deleted and recreated empty before copying. A createNewFile
        // failure is only printed, and the copy below is still attempted.
        if (destinationFile.exists()) {
            destinationFile.delete();
        }

        try {
            destinationFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileChannel src = null;
        FileChannel dst = null;

        // The whole source goes in one transferTo call from position 0, and true is returned once
        // it completes. Both channels are closed in finally on success or failure.
        try {
            src = new FileInputStream(resourceFile).getChannel();
            dst = new FileOutputStream(destinationFile).getChannel();
            src.transferTo(0, src.size(), dst);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(src);
            closeQuietly(dst);
        }
        return false;
    }

    /**
     * Returns a File for the given path, creating its parent directories if needed.
     * If the given path is an existing directory, it is returned as is.
     */
    @Nullable
    public static File createFile(String path) {
        // Null or empty paths give null. Only the parent directories are created, not the file
        // itself, so callers get a path they can open for writing.
        if (TextUtils.isEmpty(path)) return null;

        File file = new File(path);
        if (file.exists()) return file;
        if (file.isDirectory()) {
            file.mkdirs();
            return file;
        }

        // getParentFile is null for a bare relative name such as "a.txt"; this is logged and
        // yields null.
        File parent = file.getParentFile();
        if (parent == null) {
            Logger2.log("FileUtil", "createFile error: parent file is null");
            return null;
        }
        if (!parent.isDirectory() || !parent.exists()) {
            parent.mkdirs();
        }

        return file;
    }

    //delete Path and file under that path
    public static void deleteRecursively(File path) {
        if (path == null || !path.exists()) {
            return;
        }
        // Children are deleted depth-first before the directory itself, because File.delete does
        // not remove a non-empty directory. An empty or unlistable directory is deleted directly.
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null || files.length == 0) {
                path.delete();
                return;
            }
            for (File file : files) {
                deleteRecursively(file);
            }
        }
        path.delete();
    }

    public static void deletePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        deleteRecursively(file);
    }

    @Nullable
    public static File getFileInDir(Context context, String fileName, boolean tmp) {
        // Resolves the path with getFilePath and hands it to createFile, so the parent "file"
        // directory exists on return. Returns null when filesDir is unavailable.
        String dirPath = getFilePath(context, fileName, tmp);
        if (!TextUtils.isEmpty(dirPath)) {
            return createFile(dirPath);
        }
        return null;
    }

    @Nullable
    public static String getFilePath(Context context, String fileName, boolean tmp) {
        File fileDir = context.getFilesDir();
        // For fileName "active" this builds "<filesDir>/file/active", or
        // "<filesDir>/file/active.temp" when tmp is true. Returns null if getFilesDir returns
        // null.
        String filePath = "file" + File.separator + fileName;
        filePath += (tmp ? ".temp" : "");
        return fileDir != null ? fileDir.getAbsolutePath() + File.separator + filePath : null;
    }

    /**
     * Resolves the output file for a zip entry under filesDir, creating the needed directories.
     *
     * @param isFilename for an entry name without directories, whether to return a file named
     *                   after the entry instead of filesDir itself
     */
    private static File getZipEntryFile(String filesDir, String zipEntryName, boolean isFilename) {
        // Example: entry "img/a/b.png" under filesDir D creates D/img/a and returns D/img/a/b.png.
        // An entry name with no slash returns D/name when isFilename is true, and D itself
        // otherwise.
        String[] paths = zipEntryName.split("/");
        File resultFile = new File(filesDir);
        if (paths.length > 1) {
            for (int i = 0; i < paths.length - 1; i++) {
                String directory = paths[i];
                try {
                    directory = new String(directory.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resultFile = new File(resultFile, directory);
            }
            if (!resultFile.exists()) {
                resultFile.mkdirs();
            }

            String directory = paths[paths.length - 1];
            try {
                directory = new String(directory.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new File(resultFile, directory);
        } else {
            if (isFilename) {
                if (!resultFile.exists()) {
                    resultFile.mkdirs();
                }
                return new File(resultFile, zipEntryName);
            }
            return resultFile;
        }
    }

    public static boolean isFileExists(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    public static boolean isZipFile(File src) {
        if (src == null || src.isDirectory()) return false;
        String fileName = src.getName();
        // The name is split on dots and only the second piece is compared. So "pack.zip" is
        // accepted, while "pack" and "pack.txt" are not.
        String[] singleNameArray = fileName.split("\\.");
        if (singleNameArray.length >= 2 && "zip".equals(singleNameArray[1])) {
            return true;
        }
        return false;
    }

    @Nullable
    public static String readFileToString(File file) {
        // Lines are appended without their line terminators, so multi-line content comes back
        // joined. A missing file or a read error gives null.
        if (!file.exists()) return null;
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            StringBuilder json = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                json.append(line);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return null;
    }

    public static boolean unzipActiveResource(File zipFile, int activeId, Context context) {
        Logger2.log("ActiveService", "unzipActiveResource :" + activeId);
        // Extracts into "<filesDir>/file/active" with isFilename false. On failure it removes the
        // activeId subdirectory there; unzip has already deleted zipFile by then.
        String unzipPath = getFilePath(context, "active", false);
        boolean unzip = unzip(zipFile, unzipPath, false);
        if (!unzip && unzipPath != null) {
            deleteZipQuietly(new File(unzipPath + "/" + activeId));
        }
        return unzip;
    }

    /**
     * An empty descDir returns false without touching zipFile. Otherwise every entry is written in
     * order and true is returned. Any IOException, including one for an entry outside descDir,
     * stops extraction and returns false, and files already written stay in place.
     */
    public static boolean unzip(File zipFile, String descDir, boolean isFilename) {
        if (TextUtils.isEmpty(descDir)) {
            return false;
        }
        boolean flag;
        try {
            ZipFile zip = new ZipFile(zipFile);
            byte[] buf = new byte[262144];
            for (Enumeration entries = zip.entries();
                 entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                // Directory entries only make sure descDir itself exists. Nested directories are
                // created later by getZipEntryFile when a file entry needs them.
                if (entry.isDirectory()) {
                    String rootPath = new String(descDir.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                    File decompressDirFile = new File(rootPath);
                    decompressDirFile.mkdir();
                    continue;
                }
                String zipEntryName = entry.getName();
                OutputStream os;
                InputStream is;
                // The canonical target must lie inside descDir. A name such as "../x" resolves
                // outside it and aborts the whole extraction through the IOException handler.
                if (!isInsideDir(new File(descDir), new File(descDir, zipEntryName))) {
                    throw new IOException("zip entry outside target dir: " + zipEntryName);
                }
                File file = getZipEntryFile(descDir, zipEntryName, isFilename);
                os = new BufferedOutputStream(new FileOutputStream(file));
                is = new BufferedInputStream(zip.getInputStream(entry));
                int readLen = 0;
                while ((readLen = is.read(buf, 0, 1024)) != -1) {
                    os.write(buf, 0, readLen);
                }
                is.close();
                os.close();
            }
            // The archive is closed before it is deleted. The source zip is deleted on success
            // here and also in the catch block, so the same file cannot be extracted again.
            zip.close();
            flag = true;
            // 扫描完文件后，删除该zip包文件;
            deleteZipQuietly(zipFile);
        } catch (IOException e) {
            flag = false;
            // 出现异常也删除
            deleteZipQuietly(zipFile);
            e.printStackTrace();
            Logger2.log("FileUtil", "zip parse fail");
        }
        return flag;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the comparison. The separator is
        // appended to the prefix so that "/data/app2/x" is not taken as inside "/data/app".
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
    }

    private static void deleteZipQuietly(File zipFile) {
        try {
            // Uses deleteRecursively, so directories such as the activeId folder are removed too.
            // A runtime exception is logged instead of thrown.
            deleteRecursively(zipFile);
            Logger2.log("FileUtil", "unzip zip parse delete success");
        } catch (Exception e) {
            Logger2.log("FileUtil", "unzip zip parse delete fail");
            e.printStackTrace();
        }
    }

    public static boolean writeString(File destFile, Object content, boolean append) {
        if (destFile == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // With append false the file is truncated first. The text is content.toString()
            // encoded with the platform default charset; a null destFile gives false.
            fileOutputStream = new FileOutputStream(destFile, append);
            fileOutputStream.write(content.toString().getBytes());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }
        return false;
    }

    /**
     * zip所有文件
     */
    public static void zipFile(File dst, File resultFile) {
        // A single file becomes one entry at the archive root. For a directory, its children go at
        // the root, so the directory's own name is not part of any entry name. An unlistable
        // directory returns early, and the finally close leaves an archive with no entries.
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(resultFile));
            if (dst.isFile()) {
                addToZip(zipOutputStream, dst, "");
            } else {
                File[] files = dst.listFiles();
                if (files == null) return;
                for (File srcFileItem : files) {
                    addToZip(zipOutputStream, srcFileItem, "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zipOutputStream);
        }
    }

    /**
     * zip单个文件
     */
    private static void addToZip(ZipOutputStream zos, File file, String dir) {
        // Recurses into directories, extending the prefix so that dst/sub/x.txt is stored as
        // "sub/x.txt". Empty directories produce no entry. An IOException on one file is printed,
        // and the walk continues with the remaining files.
        final int bufferSize = 4096;
        ZipEntry entry;
        byte[] buffer = new byte[bufferSize];
        FileInputStream fis = null;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null) return;
                for (File f : files) {
                    addToZip(zos, f, dir + file.getName() + "/");
                }
                return;
            }

            fis = new FileInputStream(file);
            entry = new ZipEntry(dir + file.getName());
            zos.putNextEntry(entry);

            int length;
            while ((length = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, length);
            }
            zos.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
    }
}
