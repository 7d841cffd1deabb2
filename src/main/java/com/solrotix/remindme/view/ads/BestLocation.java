package com.solrotix.remindme.view.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * The best last known location, or null when none is known or location is not permitted.
 */
public class BestLocation extends BestLocationListener {

    private final BestLocationProvider provider;
    private Location location;

    public BestLocation(Context context) {
        this.provider = new BestLocationProvider(context, this);
    }

    public Location get() {
        location = null;
        provider.requestLastKnownLocation();
        return location;
    }

    @Override
    public void onLocationUpdate(Location location, BestLocationProvider.LocationType type, boolean isFresh) {
        this.location = location;
    }

    @Override
    public void onLocationUpdateTimeoutExceeded(BestLocationProvider.LocationType type) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
