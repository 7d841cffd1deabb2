/*
 * Stand-in for Google Mobile Ads' AdView: it reaches no ad service. Once loadAd is called it shows
 * a plain placeholder banner, and it keeps the last request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdRequest lastRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    /**
     * Empty here, while Google's AdView pauses its ad refresh.
     */
    public void pause() {
    }

    public void resume() {
    }
}
