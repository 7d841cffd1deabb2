/*
 * Shows a banner ad only while a network connection exists, and tracks whether an ad is active.
 * toggle() resumes the view and, when connected, shows it and loads a request that carries the
 * last known location if one exists; otherwise it hides the view. The isActive flag stops repeat
 * toggles from reloading, and pause() clears it.
 */
package com.solrotix.remindme.view.ads;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solrotix.remindme.R;

public class Ads {

    private final AdView mAdView;
    private final Activity activity;
    private boolean isActive;

    public Ads(Activity activity) {
        mAdView = (AdView) activity.findViewById(R.id.adView);
        this.activity = activity;
        this.isActive = false;
    }

    public void pause() {
        mAdView.pause();
        isActive = false;
    }

    public void toggle() {
        // Once an ad has loaded, later toggles do nothing until pause() resets the flag.
        if (!isActive) {
            mAdView.resume();
            if (isNetworkAvailable(activity)) {
                mAdView.setVisibility(View.VISIBLE);

                AdRequest.Builder builder = new AdRequest.Builder();
                BestLocation bestLocation = new BestLocation(activity);
                Location location = bestLocation.get();
                // A null location just leaves the request without location targeting.
                if (location != null){
                    builder = builder.setLocation(location);
                }
                AdRequest adRequest = builder.build();

                mAdView.loadAd(adRequest);
                isActive = true;
            } else {
                // isActive stays false here, so the next toggle checks the network again.
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, which counts as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }

        return false;
    }
}
