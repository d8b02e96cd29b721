/*
 * Declares an empty final class with no members.
 */
package cn.jalsadex.hotelsdk.service;

public final class ServiceConstants {
}
