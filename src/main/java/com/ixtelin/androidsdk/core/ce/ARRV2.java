package com.ixtelin.androidsdk.core.ce;

import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.models.IxtelinView;
import com.ixtelin.androidsdk.core.ce.models.ComposeFinderSource;
import com.ixtelin.androidsdk.core.ce.models.DefaultFinderSource;
import com.ixtelin.androidsdk.core.ce.models.FlutterFinderSource;
import com.ixtelin.androidsdk.core.ce.models.ReactNativeFinderSource;
import com.ixtelin.androidsdk.core.ce.models.ViewFinderSource;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Allows for getting handles to all the root views (i.e. decor views)
 * from the applications process.
 */
public class ARRV2 {
    private final static ARR instance = new ARR();
    public static final String TAG = "ARRV2";
    private boolean reflectionReady;

    private Object windowManagerGlobal;
    private Field viewsField;
    private Field layoutParamsField;


    public static ARR getInstance() {
        return instance;
    }

    /**
     * Finds a view using the input view finder
     *
     * @param finder The view finder to query the view
     * @param viewFinderSource A view finder source which abstracts out how views are found
     * @return view found using the finder
     */
    private static Pair<IxtelinView, IxtelinView> findInRootViews(FinderV2 finder, ViewFinderSource viewFinderSource) {
        var res = new Pair<IxtelinView, IxtelinView>(null, null);
        if (finder == null) {
            Logger.debug(TAG, "Finder is null, cannot find the view");
            return res;
        }
        //Get the list of root views from the current window.
        List<IxtelinView> rootViews = viewFinderSource.getRootViews();
        if (rootViews == null) {
            Logger.debug(TAG, "Could not get Root View from window");
            return res;
        }

        // Roots are searched in the order the source returns them; the first root that yields a
        // target is returned alongside it.
        for (IxtelinView rootView : rootViews) {
            var result = findFromViewWithFinder(rootView, finder, viewFinderSource);
            var targetView = result.first;
            if (targetView != null) {
                return new Pair<>(targetView, rootView);
            }
        }
        return res;
    }

    /**
     * This method is to traverse through the given root view to find a target view.
     * Each search criteria of the finder is tried in turn and the view found is validated against the finder.
     *
     * @param rootView the root view to traverse through
     * @param finder   the view finder to query the view
     * @param viewFinderSource the source of views for the platform
     * @return pair of the target view found using the finder and the root view
     *
     */
    private static Pair<IxtelinView, IxtelinView> findFromViewWithFinder(IxtelinView rootView, FinderV2 finder, ViewFinderSource viewFinderSource) {
        var res = new Pair<IxtelinView, IxtelinView>(null, null);
        List<String> searchCriteria = finder.getSearchCriteria();
        List<String> validationCriteria = finder.getValidationCriteria();
        JSONObject data = finder.getFindConfig();
        if (data == null) {
            Logger.debug(TAG, "data is null cannot find view");
            return res;
        }
        // An empty config only logs; the search still runs, and each criterion reads its defaults.
        if (data.length() == 0) {
            Logger.debug(TAG, "data is empty to find the view");
        }
        //Look for the target view using view finder data
        for (String criteria : searchCriteria) {
            IxtelinView targetView = findByCriteria(data, criteria, rootView, viewFinderSource);
            if (targetView != null) {
                if (matchesValidation(targetView, validationCriteria, data)) {
                    // Walk up from the validated match by nth_level_parent levels (default 0 keeps
                    // the match itself). If the chain ends first, the pair carries a null target,
                    // which findInRootViews treats as not found and moves on to the next root.
                    int nthLevelParent = data.optInt("nth_level_parent", 0);
                    while (nthLevelParent != 0 && targetView != null) {
                        targetView = targetView.getParent();
                        nthLevelParent--;
                    }
                    return new Pair<>(targetView, rootView);
                }
            }
        }
        return res;
    }

    /**
     * Finds a view using a given finder criteria
     * This method finds a target view using a given finder criteria with the root view that was considered to find the target view.
     *
     * @param data         the view finder data
     * @param viewCriteria the selected criteria using which the view has to be searched
     * @param rootView     the root view on which the target view search has to be done
     * @param viewFinderSource source of views found
     * @return target view found using the criteria
     */
    private static IxtelinView findByCriteria(JSONObject data, String viewCriteria, IxtelinView rootView, ViewFinderSource viewFinderSource) {
        IxtelinView rView;
        JSONObject parentViewFindConfig = data.optJSONObject("parent_find_config");
        /*
         If parent findConfig is provided first find the parent with AVF
         This will return the IxtelinView which will be considered as rootView for the child
         */
        if (parentViewFindConfig != null) {
            try {
                if (parentViewFindConfig.length() > 0) {
                    FinderV2 parentFinderList = getFinderV2(parentViewFindConfig);
                    var result = findFromViewWithFinder(rootView, parentFinderList, viewFinderSource);
                    rView = result.first;
                    if (rView == null) {
                        Logger.debug(TAG, "Failed to find the parent view using avf");
                        return null;
                    }
                } else {
                    rView = rootView;
                }
            } catch (Exception e) {
                Logger.e(TAG, "Exception when finding the parent view." + e.getMessage(), null);
                return null;
            }
        } else {
            rView = rootView;
        }

        switch (viewCriteria) {
            case "tag": {
                String tag = data.optString("view_tag", "");
                if (tag != null && tag.length() > 0)
                    return viewFinderSource.findByTag(rView, tag);
                else
                    return null;
            }
            case "path": {
                // The path is always resolved from the decor view of rView, not from rView itself,
                // and an empty path is passed on as is.
                String path = data.optString("view_path", "");
                IxtelinView decorView = viewFinderSource.getDecorView(rView);
                if (decorView != null) {
                    //find using path
                    return viewFinderSource.findByPath(decorView, path);
                } else
                    return null;
            }
            case "id": {
                String id = data.optString("view_id", "");
                if (id != null && id.length() > 0)
                    return viewFinderSource.findById(rView, id);
                else
                    return null;
            }
            case "index":
                try {
                    // view_index defaults to 0, meaning the first child of the decor view. Errors
                    // from the source are logged and give null.
                    int index = data.optInt("view_index", 0);

                    if (rView != null) {
                        //view finding based on index is possible only with decor view
                        IxtelinView decorView = viewFinderSource.getDecorView(rView);
                        if (decorView == null) return null;
                        if (decorView.getChildCount() >= index)
                        {
                            return decorView.getChildAt(index);
                        } else {
                            Logger.debug(TAG, "View finding based on index is not possible if parent is not a ViewGroup");
                        }
                    } else {
                        Logger.debug(TAG, "Could not find parent for give config");
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, "Exception when finding view based on index due to " + e.getMessage());
                }
                return null;
            case "content":
                try {
                    if (rView != null) {
                        //view with content resides with decor view only
                        return viewFinderSource.findByContent(rView, data.optJSONObject("eval"));
                    } else {
                        Logger.debug(TAG, "Could not find parent for given config");
                        return null;
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, "Exception when finding view based on content due to " + e.getMessage());
                }
                return null;
            case "child_based":
                //find using children
                if (rView.getChildCount() > 0) {
                    int childCount = rView.getChildCount();

                    for (int i = 0; i < childCount; i++) {

                        IxtelinView child = rView.getChildAt(i);
                        String combineOperator = data.optString("combine_operator", "ALL");
                        int eligibleChildCount = 0;
                        JSONArray childConditions = data.optJSONArray("child_conditions");
                        if (childConditions == null)
                            continue;
                        // count includes array entries that are not objects, so with "ALL" such an
                        // entry means no child can qualify.
                        int count = childConditions.length();

                        for (int j = 0; j < count; j++) {
                            JSONObject childCondition = childConditions.optJSONObject(j);
                            if (childCondition != null) {
                                FinderV2 childViewFinderSource = getFinderV2(childCondition);
                                List<String> childViewFinderCriteria = childViewFinderSource.getSearchCriteria();
                                try {
                                    IxtelinView targetView = findByCriteria(childViewFinderSource.getFindConfig(), childViewFinderCriteria.get(0), child, viewFinderSource);
                                    if (targetView != null)
                                        eligibleChildCount++;
                                } catch (Exception e) {
                                    Logger.debug(TAG, "Exception when finding the child view." + e.getMessage());
                                }
                            }
                        }
                        if (eligibleChildCount > 0)
                        {
                            // "ALL" needs every condition to match; any other operator returns a
                            // child once at least one condition matches.
                            if (combineOperator.equals("ALL")) {
                                if (eligibleChildCount == count) return child;
                            } else return child;
                        }
                    }
                    return null;
                } else {
                    Logger.debug(TAG, "Could not perform child based view finding since parent is not a ViewGroup");
                }
                return null;
            case "keyed_tag":
                String keyedTag = data.optString("view_keyed_tag", "");
                // The keyed-tag lookup is told whether the app is React Native.
                boolean isRnApp = SDKController.getInstance().isRNApp();
                return keyedTag != null && !keyedTag.isEmpty() ? viewFinderSource.findByKeyedTag(rView, keyedTag, isRnApp) : null;
            default:
                return null;
        }
    }

    public static Pair<IxtelinView, IxtelinView> findView(
            JSONObject query,
            String host,
            JSONObject registeredComposables
    ){
        var res = new Pair<IxtelinView, IxtelinView>(null, null);

        FinderV2 viewFinderList = getFinderV2(query);
        ViewFinderSource viewFinderSource;
        // A React Native app always uses the React Native source, whatever host was passed.
        if (SDKController.getInstance().isRNApp())
            host = "react_native";

        switch(host) {
            case "flutter":
                viewFinderSource = new FlutterFinderSource(registeredComposables, SDKController.getInstance().getContext());
                break;
            case "react_native":
                viewFinderSource = new ReactNativeFinderSource();
                break;
            case "jetpack_compose":
                viewFinderSource = new ComposeFinderSource(registeredComposables, SDKController.getInstance().getContext());
                break;
            default: viewFinderSource = new DefaultFinderSource();
        }

        // Errors thrown anywhere in the search become an empty pair, so callers only need to check
        // for nulls.
        try {
            return findInRootViews(viewFinderList, viewFinderSource);
        }catch (Exception e){
            Logger.debug(TAG, "Failed to find the view using avf due to " + e.getMessage());
        }
        return res;
    }

    /**
     * Returns null for a null config. The criteria lists are rebuilt from the JSON on each call,
     * so later edits to data are seen. Entries are read with optString, so non-string entries
     * become their string form.
     */
    public static FinderV2 getFinderV2(JSONObject data) {
        if (data == null) {
            Logger.debug(TAG, "Config is null, cannot create finder");
            return null;
        }
        return new FinderV2() {
            @Override
            public JSONObject getFindConfig() {
                return data;
            }

            @Override
            public List<String> getSearchCriteria() {
                JSONArray criteria = data.optJSONArray("search_criteria");
                List<String> searchCriteria = new ArrayList<>();
                if (criteria == null)
                    return searchCriteria;
                for (int i = 0; i < criteria.length(); i++) {
                    searchCriteria.add(criteria.optString(i));
                }
                return searchCriteria;
            }

            @Override
            public List<String> getValidationCriteria() {
                JSONArray validation_criteria = data.optJSONArray("validation_criteria");
                List<String> validationCriteria = new ArrayList<>();
                if (validation_criteria == null)
                    return validationCriteria;
                for (int i = 0; i < validation_criteria.length(); i++) {
                    validationCriteria.add(validation_criteria.optString(i));
                }
                return validationCriteria;
            }
        };
    }

    /**
     * An empty or unrecognised criteria list passes. "type" compares the simple class name of the
     * IxtelinView object with "type", default "".
     */
    private static boolean matchesValidation(IxtelinView targetView, List<String> validationCriteria, JSONObject data) {
        //Look if the target view passes through other criteria validations as well:
        for (String criteria : validationCriteria) {
            switch (criteria) {
                case "type":
                    String expectedClassName = data.optString("type", "");
                    String targetViewType = targetView.getClass().getSimpleName();
                    if (!targetViewType.equals(expectedClassName)) {
                        return false;
                    }
                    break;
                case "content":
                    // When both content and eval exist, the text check result is returned at once
                    // and later criteria are not checked. When either is missing or the check
                    // throws, this criterion passes.
                    String content = targetView.getContent();
                    JSONObject eval = data.optJSONObject("eval");
                    if (eval != null && content != null) {
                        try {
                            return ApxUtils.validateText(content, eval);
                        } catch (Exception e) {
                            Logger.debug(TAG, "Exception occurred when validating Text : " + e.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private void initReflection() {
        /*
         * This method is called lazily if reflection is required.
         */
        reflectionReady = true;
        try {
            // WindowManagerGlobal is a hidden platform class, reachable only by reflection. Its
            // mViews and mParams lists hold the root view and layout params of each window added
            // in this process.
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getInstanceMethod =  windowManagerGlobalClass.getMethod("getInstance");
            windowManagerGlobal = getInstanceMethod.invoke(null);

            viewsField = windowManagerGlobalClass.getDeclaredField("mViews");
            viewsField.setAccessible(true);

            layoutParamsField = windowManagerGlobalClass.getDeclaredField("mParams");
            layoutParamsField.setAccessible(true);
        } catch (InvocationTargetException
                | IllegalAccessException
                | RuntimeException
                | NoSuchMethodException
                | NoSuchFieldException
                | ClassNotFoundException e) {
        }
    }

    /**
     * Returns the root views of the process's windows together with their layout params.
     *
     * @return A list of WindowViewInfo, or null if it could not be read
     */
    public List<WindowViewInfo> getList() {
        if (!reflectionReady) {
            initReflection();
        }

        if (windowManagerGlobal == null) {
            return null;
        }
        if (viewsField == null) {
            return null;
        }
        if (layoutParamsField == null) {
            return null;
        }

        List<View> views;
        List<WindowManager.LayoutParams> params;
        try {
            // The two lists are read at the same moment and paired by index, so entry i of params
            // belongs to entry i of views.
            views = (List<View>) viewsField.get(windowManagerGlobal);
            params = (List<WindowManager.LayoutParams>) layoutParamsField.get(windowManagerGlobal);
        } catch (RuntimeException | IllegalAccessException e) {
            Logger.e(TAG, "Runtime Exception/IllegalAccessException in ARR.getList, Error message: "+e.getMessage(), null);
            return null;
        }

        // Returns a new list, so callers can iterate it while windows are added or removed. The
        // views and params inside are the same objects.
        final List<WindowViewInfo> returnList = new ArrayList<>();
        int listSize = views.size();
        for (int i = 0; i < listSize; i++) {
            returnList.add(new WindowViewInfo(views.get(i), params.get(i)));
        }
        return returnList;
    }

    /**
     * Pairs a window's root view with the layout params it was added with.
     */
    private static class WindowViewInfo {
        private WindowViewInfo(View view, WindowManager.LayoutParams layoutParams) {
            this.view = view;
            this.layoutParams = layoutParams;
        }

        public final WindowManager.LayoutParams layoutParams;
        public final View view;
    }
}
