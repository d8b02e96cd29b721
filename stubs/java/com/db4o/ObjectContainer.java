/*
 * Stand-in for db4o (com.db4o.ObjectContainer), which no package registry serves. The app calls
 * none of its members.
 */
package com.db4o;

public interface ObjectContainer {
}
