/*
 * Integer codes for hotel star level: 0 is the default, 1 is chain hotels, and 2 to 5 are star
 * counts.
 */
package cn.jalsadex.hoteldemo.param;

/**
 * 酒店星级
 *
 */
public class HotelLevel {
    public static final int DEFAULT = 0;
    public static final int LEVEL_CHAIN = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVLE_FOUR = 4;
    public static final int LEVLE_FIVE = 5;
}
