/*
 * Stand-in for db4o (com.db4o.Db4oEmbedded), which no package registry serves. The app only opens
 * the object file and never stores or queries, so openFile just creates the file.
 */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

import java.io.File;
import java.io.IOException;

public class Db4oEmbedded {

    public static EmbeddedConfiguration newConfiguration() {
        return new EmbeddedConfiguration() {
        };
    }

    public static EmbeddedObjectContainer openFile(EmbeddedConfiguration config, String databaseFileName) {
        try {
            // Ignores config; the file stays empty, not a db4o database.
            new File(databaseFileName).createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return new EmbeddedObjectContainer() {
        };
    }
}
