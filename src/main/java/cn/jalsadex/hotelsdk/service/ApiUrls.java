package cn.jalsadex.hotelsdk.service;

public final class ApiUrls {
	private static String baseUrl = "http://app.api.hotels.example/v10/";

    private static String searchHotelUrl = new StringBuilder(baseUrl).append("searchHotel.php?").toString();

    private static String hotelInfoUrl = new StringBuilder(baseUrl).append("getHotelInfo.php?").toString();

    private static String hotelRoomUrl = new StringBuilder(baseUrl).append("getHotelRoom.php?").toString();

    private static String orderLinkUrl = new StringBuilder(baseUrl).append("getOrderLink.php?").toString();

    private static String hotelCommentsUrl = new StringBuilder(baseUrl).append("getHotelComment.php?").toString();

    private static String locationUrl = new StringBuilder(baseUrl).append("getLocation.php?").toString();

    private static String filterOptionUrl = new StringBuilder(baseUrl).append("getFilterOption.php?").toString();

    private static String suggestKeyUrl = new StringBuilder(baseUrl).append("getSuggestKey.php?").toString();

    private static String checkSdkUrl = new StringBuilder(baseUrl).append("checkSdk.php?").toString();
}
