/*
 * Maps a URI to a file name through FileNameGenerator and writes streams to that file. It uses
 * cacheDir and falls back to fallbackDir when cacheDir is missing and can't be created. saveStream
 * writes into a .tmp sibling and renames it over the target only after a complete copy. get and
 * resolveFile return the path whether or not a file exists there.
 */
package app.diskcache;

import extract.ExtractionInfo;
import app.naming.FileNameGenerator;
import app.util3.ViewUtilsBase;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import storage.FileStore;

/**
 * Stores files on disk using a key - file name mapping.
 */
public final class DiskCache implements FileStore {

    public final File cacheDir;
    public final File fallbackDir;
    public final FileNameGenerator fileNameGenerator;

    public final static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    /**
     * @param cacheDir primary dir for cached files.
     * @param fallbackDir fallback dir for cached files if {@code cacheDir} isn't available.
     * @param fileNameGenerator name generator for cached files.
     */
    @SuppressWarnings("SameParameterValue")
    public DiskCache(File cacheDir, File fallbackDir, FileNameGenerator fileNameGenerator) {
        // Only the generator is checked. cacheDir must also be non-null because resolveFile calls
        // exists on it, while fallbackDir may be null.
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = cacheDir;
        this.fallbackDir = fallbackDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @SuppressWarnings("all")
    @Override
    public final boolean saveStream(String url, InputStream imageStream, ExtractionInfo extractionInfo)
            throws IOException {
        File originFile = resolveFile(url);
        File dstFile = new File(originFile.getAbsolutePath() + ".tmp");
        boolean savedSuccessfully = false;
        // Write to a temp file and rename if success to avoid retrieving incomplete file.
        try {
            // The copy goes through a 32 KiB buffer. Success is whatever copyStream returns for
            // the stream and extractionInfo.
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(dstFile), 32 * 1024);
            try
            {
                savedSuccessfully = ViewUtilsBase.copyStream(imageStream, os, extractionInfo);
            }
            finally
            {
                ViewUtilsBase.closeQuietly(os);
            }
        } finally {
            // A false copy result, a failed rename or an exception during the copy all leave
            // savedSuccessfully false, so the .tmp file is deleted. Exceptions still reach the
            // caller after this cleanup.
            if (savedSuccessfully && !dstFile.renameTo(originFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                dstFile.delete();
            }
        }
        return savedSuccessfully;
    }

    public File resolveFile(String imageUri) {
        String fileName = fileNameGenerator.generate(imageUri);
        File dir = cacheDir;
        // The fallback is used only when cacheDir is missing and mkdirs fails. If fallbackDir
        // can't be made either, the path still points into cacheDir.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (fallbackDir != null && (fallbackDir.exists() || fallbackDir.mkdirs())) {
                dir = fallbackDir;
            }
        }
        return new File(dir, fileName);
    }

    @Override
    public final File get(String imageUri) {
        return resolveFile(imageUri);
    }

}
