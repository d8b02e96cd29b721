/*
 * Coordinate system tag for SearchParams' lat/lng, which default to COMMON.
 */
package cn.jalsadex.hotelsdk.param;

public enum CoordType {
    COMMON, BAIDU0911
}
