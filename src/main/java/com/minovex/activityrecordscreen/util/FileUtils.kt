/*
 * Helpers for files in the app's private storage. downloadFile fetches a URL through newCall and
 * writes the body to the path from getFilesPath, with prepareFile creating its folders. unzipFile
 * extracts an archive under that same folder, passing each entry name through resolveZipEntry,
 * then deletes the archive. zipFiles packs a file or folder tree through addToZip. Errors are
 * mostly printed and turned into null, false or a silent return.
 */
package com.minovex.activityrecordscreen.util

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.File.separator
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Enumeration
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

object FileUtils {

    /**
     * 确保文件存在,如果文件不存在,尝试创建上级文件夹
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    fun prepareFile(filePath: String?): File? {
        if (filePath.isNullOrEmpty()) return null

        File(filePath).let { file ->
            if (file.exists()) return file

            // Only an absolute path gets its parent folders created; a relative one yields null.
            if (!filePath.startsWith(separator)) return null

            // Only the parent folders are created, never the file itself; the later
            // FileOutputStream creates it. For /x/y/z.bin, /x/y is made with mkdirs.
            val dir = file.parentFile ?: return null
            if (!dir.isDirectory || !dir.exists()) dir.mkdirs()
            return file
        }
    }

    fun deleteRecursively(file: File?) {
        if (file == null || !file.exists()) return
        when {
            file.isFile -> {
                file.delete()
            }
            file.isDirectory -> {
                // Children are deleted before their folder because File.delete fails on a
                // non-empty directory; when listFiles returns null, the folder delete is still
                // attempted.
                file.listFiles()?.let { list ->
                    if (list.isNotEmpty()) {
                        list.forEach {
                            deleteRecursively(it)
                        }
                        file.delete()
                    } else {
                        file.delete()
                    }
                } ?: file.delete()
            }
        }
    }

    fun downloadFile(url: String?, context: Context?, fileName: String?): File? {
        if (url.isNullOrEmpty() ||
            context == null ||
            fileName.isNullOrEmpty()
        ) return null
        try {
            // execute blocks the calling thread, and bytes() reads the whole body into memory
            // before anything is written.
            val response = newCall(url).execute()
            if (!response.isSuccessful || response.body == null) return null
            // The path is absolute, so prepareFile creates the shared file folder if it is
            // missing; any exception here is printed and null is returned.
            val path = getFilesPath(context, fileName) ?: return null
            val file = prepareFile(path)!!
            val stream = FileOutputStream(file)
            stream.write(response.body!!.bytes())
            stream.flush()
            stream.close()
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun newCall(url: String): Call {
        // A new OkHttpClient is built for each call; the language header carries the default
        // locale's language code, such as en.
        val call = OkHttpClient.Builder().build().newCall(
            Request.Builder()
                .url(url)
                .get()
                .addHeader("language", Locale.getDefault().language)
                .addHeader("apiVersion", "1")
                .addHeader("platform", "Android")
                .build()
        )
        return call
    }

    fun getFilesPath(context: Context, fileName: String): String? {
        return context.filesDir?.let {
            // With filesDir /data/files and fileName a.zip, this gives /data/files/file/a.zip.
            it.absolutePath + separator + "file" + separator + fileName
        }
    }

    private fun utf8(string: String): String {
        return try {
            String(string.toByteArray(Charsets.UTF_8), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            string
        }
    }

    private fun resolveZipEntry(zipFilePath: String, zipEntryPath: String): File {
        // Each folder segment of the entry name becomes a nested child of zipFilePath, so unzip
        // with a/b/c.txt gives unzip/a/b/c.txt.
        val entryParts = zipEntryPath.split("/")
        val baseDir = File(zipFilePath)
        var zipEntryFile = baseDir
        if (entryParts.size > 1) {
            for (i in 0 until entryParts.size - 1) {
                zipEntryFile = File(zipEntryFile, utf8(entryParts[i]))
            }
            val parentDir = zipEntryFile
            zipEntryFile = File(zipEntryFile, utf8(entryParts[entryParts.size - 1]))
            val basePath = baseDir.canonicalPath + separator
            // Canonical paths resolve .. segments, so a name such as a/../../x.txt lands outside
            // the base and is rejected; the IOException makes unzipFile return false.
            if (!zipEntryFile.canonicalPath.startsWith(basePath)) {
                throw IOException("Zip entry is outside of the target directory: $zipEntryPath")
            }
            // Missing folders are created only after the check passes, so a rejected entry leaves
            // no folders behind.
            if (!parentDir.exists()) {
                parentDir.mkdirs()
            }
        }
        return zipEntryFile
    }

    fun unzipFile(zipFile: File?, context: Context): Boolean {
        zipFile ?: return false
        val path = getFilesPath(context, "unzip") ?: return false
        try {
            val zf = ZipFile(zipFile)
            val enumeration: Enumeration<*> = zf.entries()
            val buffer = ByteArray(256 * 1024)
            while (enumeration.hasMoreElements()) {
                val entry = enumeration.nextElement() as ZipEntry
                // A directory entry only creates the unzip root; nested folders are made by
                // resolveZipEntry when a file inside them is written.
                if (entry.isDirectory) {
                    File(utf8(path)).mkdir()
                    continue
                }
                val zipEntryName = entry.name
                val zipEntryFile = resolveZipEntry(path, zipEntryName)
                val stream = FileOutputStream(zipEntryFile)
                val out = BufferedOutputStream(stream)
                var len = 0
                val input = BufferedInputStream(zf.getInputStream(entry))
                while (input.read(buffer, 0, 1024).also { len = it } != -1) {
                    out.write(buffer, 0, len)
                }
                input.close()
                out.close()
            }
            zf.close()
            // The source archive is deleted both on success and after an IOException, so it is
            // gone after either outcome.
            deleteQuietly(zipFile)
        } catch (e: IOException) {
            deleteQuietly(zipFile)
            e.printStackTrace()
            return false
        }
        return true
    }

    private fun deleteQuietly(file: File?) {
        try {
            deleteRecursively(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun zipFiles(src: File, dst: File) {
        val out = try {
            ZipOutputStream(FileOutputStream(dst))
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        try {
            // A single file becomes one root entry; for a folder, its children go in at the root,
            // so the folder's own name never appears in entry paths.
            if (src.isFile) {
                addToZip(out, src, "")
            } else {
                src.listFiles()?.forEach {
                    addToZip(out, it, "")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun addToZip(out: ZipOutputStream, file: File, dir: String) {
        var fin: FileInputStream? = null
        try {
            if (file.isDirectory) {
                val files = file.listFiles() ?: return
                // Each level appends its folder name and a slash, so src/a/b.txt becomes entry
                // a/b.txt; folders get no entries of their own, so empty ones are left out.
                files.forEach { addToZip(out, it, dir + file.name + "/") }
            } else {
                var length: Int
                fin = FileInputStream(file)
                val buffer = ByteArray(4096)
                out.putNextEntry(ZipEntry(dir + file.name))
                while (((fin.read(buffer)).also { length = it }) != -1) {
                    out.write(buffer, 0, length)
                }
                out.closeEntry()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fin?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
