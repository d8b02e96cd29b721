/*
 * Stand-in for db4o (com.db4o.EmbeddedObjectContainer), which no package registry serves. The app
 * calls none of its members.
 */
package com.db4o;

public interface EmbeddedObjectContainer extends ObjectContainer {
}
