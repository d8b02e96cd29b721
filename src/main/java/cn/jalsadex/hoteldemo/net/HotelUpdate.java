/*
 * Plain holder with getters only; its private field names match the JSON keys, which
 * BaseApi.parseToObject writes straight into declared fields by name.
 */
package cn.jalsadex.hoteldemo.net;

/**
 * Answer of the update check: the newest version, its APK url, whether to update, and the
 * changelog text.
 */
public class HotelUpdate {
    private String ver;
    private String url;
    private boolean update;
    private String changelog;

    public String getVer() {
        return ver;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUpdate() {
        return update;
    }

    public String getChangelog() {
        return changelog;
    }
}
