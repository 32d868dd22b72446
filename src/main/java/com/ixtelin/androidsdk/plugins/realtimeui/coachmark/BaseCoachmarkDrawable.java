/*
 * Empty abstract Drawable subclass that declares no members of its own.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.graphics.drawable.Drawable;

public abstract class BaseCoachmarkDrawable extends Drawable {
}
