package com.galletra.opbms.networkconnections;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {

	/**
	 * True if Wi-Fi or mobile is connected. A device without one of them (a Wi-Fi-only tablet)
	 * has no info for it, which counts as not connected.
	 */
	public static boolean hasNetworkConnection(Context context) {

		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		try {

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo wifi = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			haveConnectedWifi = wifi != null && wifi.isConnected();

			// mobile
			NetworkInfo mobile = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			haveConnectedMobile = mobile != null && mobile.isConnected();

			if (haveConnectedWifi == true || haveConnectedMobile == true)
				return true;
		} catch (Exception e) {
			return false;
		}

		return false;

	}

}
