/*
 * Holds the full endpoint prefixes that HotelService appends query strings to, each built once
 * from a single base address. The fields are computed when the class is initialized, so the
 * hotel.api.url property has to be set before this class is first used; later changes to it are
 * ignored.
 */
package cn.jalsadex.hotelsdk.service;

public final class ApiUrls {
	/**
	 * The JVM system property hotel.api.url, when set, points the SDK at another server.
	 */
	private static String baseUrl = System.getProperty("hotel.api.url", "http://app.api.hotels.example/v10/");

    /**
     * No separator is added, so the base must end with a slash; the trailing question mark lets a
     * query string be appended directly.
     */
    static String searchHotelUrl = new StringBuilder(baseUrl).append("searchHotel.php?").toString();

    static String hotelInfoUrl = new StringBuilder(baseUrl).append("getHotelInfo.php?").toString();

    static String hotelRoomUrl = new StringBuilder(baseUrl).append("getHotelRoom.php?").toString();

    static String orderLinkUrl = new StringBuilder(baseUrl).append("getOrderLink.php?").toString();

    static String hotelCommentsUrl = new StringBuilder(baseUrl).append("getHotelComment.php?").toString();

    static String locationUrl = new StringBuilder(baseUrl).append("getLocation.php?").toString();

    static String filterOptionUrl = new StringBuilder(baseUrl).append("getFilterOption.php?").toString();

    static String suggestKeyUrl = new StringBuilder(baseUrl).append("getSuggestKey.php?").toString();

    static String checkSdkUrl = new StringBuilder(baseUrl).append("checkSdk.php?").toString();
}
