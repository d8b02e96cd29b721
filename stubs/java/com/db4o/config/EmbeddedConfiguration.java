/*
 * Stand-in for db4o (com.db4o.config.EmbeddedConfiguration), which no package registry serves. The
 * app only passes it from newConfiguration to openFile.
 */
package com.db4o.config;

public interface EmbeddedConfiguration {
}
