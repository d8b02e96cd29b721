/*
 * Mutable holder of hotel search criteria: text and id filters, services, rank, distance, a date
 * range, a position with its coordinate system, a price range, sort order and paging. Callers fill
 * it through setters and read it back through getters. It does no checking, so empty, null or
 * reversed values pass through as given.
 */
package cn.jalsadex.hotelsdk.param;

import java.util.Date;
import java.util.List;

public class SearchParams {

    private String keyword;
    private String cityId;
    private String areaId;
    private String esdId;
    private String locationId;
    private String hotelId;
    private String chainId;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * later changes to it by either side show up here.
     */
    private List<String> services;
    /**
     * Unset int fields such as rank, price_min, price_max, orderBy, page and pageSize read back as
     * 0 by Java's field default; only distance is initialised explicitly.
     */
    private int rank;
    private int distance = 0;
    /**
     * Date objects are mutable and kept by reference, so changing one after setDate_from or
     * setDate_to also changes what this object holds.
     */
    private Date date_from;
    private Date date_to;
    /**
     * lng and lat start at 0.0 when unset, so by value alone an unset point cannot be told apart
     * from one at 0,0.
     */
    private double lng;
    private double lat;
    /**
     * Names the coordinate system of lng and lat; it stays COMMON unless setGpsType changes it,
     * and setGpsType(null) is stored as is.
     */
    private CoordType gpsType = CoordType.COMMON;
    private int price_min;
    private int price_max;
    private int orderBy;
    private int page;
    private int pageSize;

    public String getAreaId() {
        return areaId;
    }

    public String getChainId() {
        return chainId;
    }

    public String getCityId() {
        return cityId;
    }

    public Date getDate_from() {
        return date_from;
    }

    public Date getDate_to() {
        return date_to;
    }

    public int getDistance() {
        return distance;
    }

    public String getEsdId() {
        return esdId;
    }

    public CoordType getGpsType() {
        return gpsType;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getKeyword() {
        return keyword;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLocationId() {
        return locationId;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPrice_max() {
        return price_max;
    }

    public int getPrice_min() {
        return price_min;
    }

    public int getRank() {
        return rank;
    }

    public List<String> getServices() {
        return services;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDate_from(Date date_from) {
        this.date_from = date_from;
    }

    public void setDate_to(Date date_to) {
        this.date_to = date_to;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEsdId(String esdId) {
        this.esdId = esdId;
    }

    public void setGpsType(CoordType gpsType) {
        this.gpsType = gpsType;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPrice_max(int price_max) {
        this.price_max = price_max;
    }

    public void setPrice_min(int price_min) {
        this.price_min = price_min;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

}
