package cn.jalsadex.hoteldemo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.net.URISyntaxException;

/**
 * 调用百度地图App
 *
 */
public class CallBaiduMapApp extends CallMapAppBase {
    /**
     * Used both for the installed-app check and as the package inside every intent URI, so each
     * intent targets only that app.
     */
    private final String mapPackage = "com.baidu.BaiduMap";

    private final String coordType = "bd0911";

    /**
     * CALL_ERROR is shown when a URI fails to parse; CALL_INCOMPLETE is shown when a required
     * argument is null or empty.
     */
    private final String CALL_ERROR = "调用百度地图失败！";
    private final String CALL_INCOMPLETE = "参数错误！";

    /**
     * Kept alongside the base class's copy; the Toasts use its application context, while
     * startActivity uses the context as given.
     */
    private Context context;

    public CallBaiduMapApp(Context c) {
        super(c);
        context = c;
    }

    /**
     * 判断是否安装了百度地图
     *
     * @return
     */
    @Override
    public boolean checkMap() {
        // Delegates to the base class's checkPackage with mapPackage.
        return checkPackage(mapPackage);
    }

    /**
     * 在地图上显示一个点
     *
     * @param location  纬度(lat)和经度(lng)以半角逗号分割
     * @param title     地点名称，用于显示在该点信息窗的标题部分
     * @param content   该地点描述信息，用于显示在该点信息窗的内容部分
     * @param callFrom  有调用方自己定义，格式规范为： 公司名称 + Android/iOS + APP名称
     */
    public void marker(String location, String title, String content, String callFrom) {
        // All four arguments are required; any null or empty one aborts with the CALL_INCOMPLETE
        // Toast and nothing is launched.
        if (StringHelper.isNullOrEmpty(location) || StringHelper.isNullOrEmpty(title) ||
                StringHelper.isNullOrEmpty(content) || StringHelper.isNullOrEmpty(callFrom)) {
            Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only title and content pass through Uri.encode; location and callFrom go in as given.
        // With location 39.915,116.404 and title A B, the query begins
        // location=39.915,116.404&title=A%20B.
        String bdIntentString = "intent://map/marker?location=" + location
                + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content) + "&coord_type=" + coordType + "&src=" + callFrom
                + "#Intent;scheme=bdapp;package=" + mapPackage + ";end";

        try {
            // Only a URISyntaxException is caught. If no app can handle the intent, the exception
            // from startActivity reaches the caller, so checkMap is the way to test beforehand.
            Intent intent = Intent.getIntent(bdIntentString);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 地址解析（地址->位置），用于将地理编码转成为对应的经纬度坐标
     *
     * @param address 地址
     * @param callFrom 有调用方自己定义，格式规范为： 公司名称 + Android/iOS + APP名称
     */
    public void geocoderByAddress(String address, String callFrom) {
        if (StringHelper.isNullOrEmpty(address) || StringHelper.isNullOrEmpty(callFrom)) {
            Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike marker, address is concatenated as given, without Uri.encode.
        String bdIntentString = "intent://map/geocoder?address=" + address + "&src=" + callFrom
                + "#Intent;scheme=bdapp;package=" + mapPackage + ";end";

        try {
            Intent intent = Intent.getIntent(bdIntentString);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 反向地址解析(位置->地址)，传入地图上某点的经纬度，得到对应的文字描述
     *
     * @param location 经纬度
     * @param callFrom 有调用方自己定义，格式规范为： 公司名称 + Android/iOS + APP名称
     */
    public void geocoderByLocation(String location, String callFrom) {
        if (StringHelper.isNullOrEmpty(location) || StringHelper.isNullOrEmpty(callFrom)) {
            Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
            return;
        }

        // Same geocoder path as geocoderByAddress, but keyed by location, so the map is given a
        // point instead of an address.
        String bdIntentString = "intent://map/geocoder?location=" + location + "&src=" + callFrom
                + "#Intent;scheme=bdapp;package=" + mapPackage + ";end";

        try {
            Intent intent = Intent.getIntent(bdIntentString);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据检索词在指定区域之内检索POI，显示在地图上。
     *
     * @param query    检索关键字-> 天安门,美食
     * @param region   指定搜索的城市-> 北京
     * @param location 以指定的纬度经度为圆心周边检索->39.915,116.404
     * @param radius   检索半径，单位米-> 1000
     * @param bounds   检索区域，左下角和右上角
     * @param callFrom 有调用方自己定义，格式规范为： 公司名称 + Android/iOS + APP名称
     */
    public void placeSearch(String query, String region, String location, String radius, String bounds, String callFrom) {
        // Only query and callFrom are checked here. Region, location, radius and bounds are handed
        // to the base class's optional helper, in that order, between the query and src.
        if (StringHelper.isNullOrEmpty(query) || StringHelper.isNullOrEmpty(callFrom)) {
            Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
            return;
        }

        String bdIntentString = "intent://map/place/search?query=" + query
                + optional("region", region)
                + optional("location", location)
                + optional("radius", radius)
                + optional("bounds", bounds)
                + "&src=" + callFrom
                + "#Intent;scheme=bdapp;package=" + mapPackage + ";end";

        try {
            Intent intent = Intent.getIntent(bdIntentString);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据POI的ID显示POI详情
     *
     * @param uid      POI的ID
     * @param callFrom 有调用方自己定义，格式规范为： 公司名称 + Android/iOS + APP名称
     */
    public void placeDetail(String uid, String callFrom) {
        if (StringHelper.isNullOrEmpty(uid) || StringHelper.isNullOrEmpty(callFrom)) {
            Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
            return;
        }

        // The uid goes into the URI as given and selects which POI's detail screen opens.
        String bdIntentString = "intent://map/place/detail?uid=" + uid
                + "&src=" + callFrom
                + "#Intent;scheme=bdapp;package=" + mapPackage + ";end";

        try {
            Intent intent = Intent.getIntent(bdIntentString);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 公交线路查询，用于在地图上显示路线
     *
     * @param region   线路所在区域（单一城市），如：北京、上海
     * @param name     线路名称
     * @param callFrom 有调用方自己定义，格式规范为： 公司名称 + Android/iOS + APP名称
     */
    public void line(String region, String name, String callFrom) {
        // Region, name and callFrom are all required, and each is appended as given.
        if (StringHelper.isNullOrEmpty(region) || StringHelper.isNullOrEmpty(name) || StringHelper.isNullOrEmpty(callFrom)) {
            Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
            return;
        }

        String bdIntentString = "intent://map/line?region=" + region
                + "&name=" + name
                + "&src=" + callFrom
                + "#Intent;scheme=bdapp;package=" + mapPackage + ";end";

        try {
            Intent intent = Intent.getIntent(bdIntentString);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
        }
    }


    /** 路线规划
     *
     * @param origin             起点坐标，不能为空，region和name可选
     * @param destination        终点坐标，不能为空，region和name可选
     * @param mode               导航模式，transit：公交路线；driving：驾车路线；walking：步行路线 ； riding：骑行路线
     * @param region             规划路线所在城市
     * @param origin_region      起点所在的城市名称
     * @param destination_region 终点所在的城市名称
     * @param callFrom           有调用方自己定义，格式规范为： 公司名称 + Android/iOS + APP名称
     */
    public void direction(String origin, String destination, String mode, String region, String origin_region, String destination_region, String callFrom) {
        // Origin, destination, mode and callFrom are required. The three region arguments go
        // through optional after mode, in the order region, origin_region, destination_region.
        if (StringHelper.isNullOrEmpty(origin) || StringHelper.isNullOrEmpty(destination)
                || StringHelper.isNullOrEmpty(mode) || StringHelper.isNullOrEmpty(callFrom)) {
            Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
            return;
        }

        String bdIntentString = "intent://map/direction?origin=" + origin
                + "&destination=" + destination
                + "&mode=" + mode
                + optional("region", region)
                + optional("origin_region", origin_region)
                + optional("destination_region", destination_region)
                + "&src=" + callFrom
                + "#Intent;scheme=bdapp;package=" + mapPackage + ";end";

        try {
            Intent intent = Intent.getIntent(bdIntentString);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
        }
    }
}
