/*
 * Callback contract for location updates, timeouts per location type, and provider enable, disable
 * and status changes. Subclasses must implement all five methods.
 */
package com.solrotix.remindme.view.ads;

import android.location.Location;
import android.os.Bundle;

public abstract class BestLocationListener
{
    public abstract void onLocationUpdateTimeoutExceeded(BestLocationProvider.LocationType type);

    public abstract void onLocationUpdate(Location location, BestLocationProvider.LocationType type, boolean isFresh);

    public abstract void onProviderEnabled(String provider);

    public abstract void onProviderDisabled(String provider);

    public abstract void onStatusChanged(String provider, int status, Bundle extras);
}
