package cn.jalsadex.hoteldemo.param;

/**
 * 搜索结果排列方式
 *
 */
public class OrderBy {
    /**
     * 默认
     */
    public static final int DEFAULT = 0;
    /**
     * 价格低到高
     */
    public static final int PRICE_LOW_TO_HIGH = 1;

    /**
     * 价格高到低
     */
    public static final int PRICE_HIGH_TO_LOW = 2;

    /**
     * 点评高到低
     */
    public static final int COMMENT_HIGH_TO_LOW = 3;

    /**
     * 装修新到旧
     */
    public static final int DECORATE_NEW_TO_OLD = 4;

    /**
     * 由近及远
     */
    public static final int DISTANCE_NEAR_TO_FAR = 5;

}
