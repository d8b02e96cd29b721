/*
 * Reads facts about the host app through Android's PackageManager and resources: a resource id
 * found by reflection on the app's generated R class, the app label, a manifest meta-data value
 * and the version name. Every method is static and uses the Context only to reach the package
 * name, resources and PackageManager, so calls share no state. Lookup failures are caught and
 * printed, and the caller gets 0 or null instead of an exception.
 */
package cn.jalsadex.hotelsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;

/**
 * 应用程序信息相关类库
 * 
 */
public final class AppInfoUtils {

	/**
	 * Throwing here also stops reflective instantiation of this static-only holder.
	 */
	private AppInfoUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	
	/**
	 * 根据资源类型获得资源ID 
	 * @param context
	 * @param rClassName 资源类名称
	 * @param resourceName 资源名称
	 * @return
	 */
	private static int getResourceId(Context context, String rClassName,
			String resourceName) {
		int resId = 0;
		String pkgName = context.getPackageName();
		try {
			// Nested resource classes such as R$string are public member classes of <package>.R;
			// the part after '$' is compared with rClassName, so passing "string" selects
			// R$string.
			Class<?> clz = Class.forName(pkgName + ".R");
			Class<?>[] classes = clz.getClasses();
			Class<?> rClass = null;
			for (int i = 0; i < classes.length; i++) {
				String rClassNameTmp = classes[i].getName().split("\\$")[1];
				if (rClassNameTmp.equals(rClassName)) {
					rClass = classes[i];
					break;
				}
			}
			if (rClass != null) {
				Field field = rClass.getField(resourceName);
				// Resource fields are static, so the object argument is ignored; a missing nested
				// class or field leaves resId at 0.
				resId = field.getInt(rClass);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		return resId;
	}
	
	/**
	 * 获取Android App名称(getString获得)
	 * 
	 * @param context
	 * @return
	 */
	private static String getAppLabel(Context context) {
		String applicationName = null;
		try {
			// labelRes is the string resource id of the manifest label, which getString then
			// resolves for the current locale.
			int labelRes = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).applicationInfo.labelRes;
			applicationName = context.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return applicationName;
	}

	/**
	 * 获取返回类型为<meta-data>标签的数据
	 * 
	 * @param context
	 * @param metaDataKey
	 * @return
	 */
	public static String getMetaData(Context context, String metaDataKey) {
		String value = null;

		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				return value;
			}
			// A numeric meta-data value is not returned by getString, so the int form is tried
			// next; a missing key then yields "0" because getInt defaults to 0.
			value = info.metaData.getString(metaDataKey);
			if (value == null) {
				value = String.valueOf(info.metaData.getInt(metaDataKey));
			}
			return value;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return value;
		}
	}

	/**
	 * 获取Android App程序版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}
}
