/*
 * Passes platform location fixes on to one app-level listener. start registers this object for GPS
 * updates only when that provider is enabled, and always for network updates, with zero minimum
 * time and distance. stop removes every registration through removeUpdates. Each fix goes to the
 * listener set by setLocationListener, if any, and is then logged.
 */
package cn.jalsadex.hoteldemo.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The interface is fully qualified because the nested LocationListener below has the same simple
 * name.
 */
public class NativeLocationManager implements android.location.LocationListener {

	protected LocationManager locationManager;

	public NativeLocationManager(Context ctx) {

		locationManager = (LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void start() {

		if (locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, this);

		}

		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, this);

	}

	public void stop() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (mLocationListener != null) {
			mLocationListener.onReceiveLocation(location);
		}
		Loger.println("Latitude:" + location.getLatitude() + ", Longitude:"
				+ location.getLongitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Loger.println("onStatusChanged");
	}

	@Override
	public void onProviderEnabled(String provider) {
		Loger.println("onProviderEnabled");
	}

	@Override
	public void onProviderDisabled(String provider) {
		Loger.println("onProviderDisabled");
	}

	/**
	 * This is the nested interface, not the platform one. While it is null, fixes are only logged.
	 */
	private LocationListener mLocationListener;

	public void setLocationListener(LocationListener l) {
		this.mLocationListener = l;
	}

	public interface LocationListener {
		public void onReceiveLocation(Location location);
	}
}
