package storage;

import extract.ExtractionInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Path-keyed storage; saveStream reports success through its boolean result.
 */
public interface FileStore {

    // Saves a stream into the store.
    boolean saveStream(String path, InputStream input, ExtractionInfo info) throws IOException;

    File get(String path);
}
