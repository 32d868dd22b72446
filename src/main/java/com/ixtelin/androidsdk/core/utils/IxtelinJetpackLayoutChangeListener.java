package com.ixtelin.androidsdk.core.utils;

import android.graphics.Rect;

/**
 * Told the new window rect of a labelled composable, or null when it went off screen.
 */
public interface IxtelinJetpackLayoutChangeListener {

    void onLayoutChange(Rect rect);
}
