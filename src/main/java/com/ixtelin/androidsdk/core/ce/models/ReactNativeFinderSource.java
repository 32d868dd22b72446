package com.ixtelin.androidsdk.core.ce.models;

/**
 * React Native renders native views, so its views are found as native ones; keyed tags also match
 * the views' ids.
 */
public class ReactNativeFinderSource extends DefaultFinderSource {
}
