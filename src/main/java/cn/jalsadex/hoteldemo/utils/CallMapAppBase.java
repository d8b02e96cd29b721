package cn.jalsadex.hoteldemo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class CallMapAppBase {
	private Context context;
	
	public CallMapAppBase(Context context){
		this.context = context;
	}
	
	/**
	 * Returns true only when the package manager finds pgk. A null or empty name returns false
	 * without a lookup.
	 */
	public boolean checkPackage(String pgk){
		boolean ret = false;
		if(pgk == null || "".equals(pgk)){
			return ret;
		}
		
		try {
			context.getPackageManager().getApplicationInfo(pgk,PackageManager.GET_UNINSTALLED_PACKAGES);
			ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			System.out.print("checkPackage:error");
		}
		
		return ret;
	}
	
	public abstract boolean checkMap();

	/**
	 * "&name=value" for a URI query, or nothing when the value is null, so that an optional
	 * parameter left out is not sent as the text "null".
	 */
	protected static String optional(String name, String value) {
		return value == null ? "" : "&" + name + "=" + value;
	}

}
