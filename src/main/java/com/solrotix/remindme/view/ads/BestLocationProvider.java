package com.solrotix.remindme.view.ads;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Finds the newer of the GPS and network providers' last known locations and hands it to a
 * BestLocationListener with the type it came from.
 */
public class BestLocationProvider {

    public enum LocationType {
        GPS, CELL
    }

    private final LocationManager locationManager;
    private final BestLocationListener listener;

    public BestLocationProvider(Context context, BestLocationListener listener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    /**
     * Tells the listener nothing when neither provider knows a location.
     */
    public void requestLastKnownLocation() {
        Location gps = lastKnownLocation(LocationManager.GPS_PROVIDER);
        Location cell = lastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps != null && (cell == null || gps.getTime() >= cell.getTime())) {
            listener.onLocationUpdate(gps, LocationType.GPS, false);
        } else if (cell != null) {
            listener.onLocationUpdate(cell, LocationType.CELL, false);
        }
    }

    /**
     * A provider that is missing or not permitted knows no location.
     */
    private Location lastKnownLocation(String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
