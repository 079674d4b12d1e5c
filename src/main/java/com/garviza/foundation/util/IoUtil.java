package com.garviza.foundation.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    /**
     * Closes the stream if there is one, ignoring any error while closing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed. Runtime exceptions from close() still propagate.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
