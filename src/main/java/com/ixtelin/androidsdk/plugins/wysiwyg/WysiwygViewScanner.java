/*
 * Walks a view tree and turns it into a JSON array describing each visible view. Each entry holds
 * its on-screen bounds, id, tag, class, actionability and a path string that locates it.
 * extractViews resets shared WysiwygManager flags and the static view lists, then calls
 * extractChildViews, which recurses through ViewGroups. The recursion records leaf views in
 * collectedViews and SurfaceViews in surfaceViews, and readers receive copies of both lists.
 * WebViews are not walked natively: an injected script reports their content asynchronously. The
 * Jetpack helper describes the contents of Compose hosts. Because the lists are static, each new
 * scan discards the previous scan's lists.
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.IxtelinJetpackHelper;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WysiwygViewScanner {
	private static final String logTag = "d";
	/**
	 * Both lists are cleared at the start of every extractViews call and filled during the walk.
	 */
	private final static CopyOnWriteArrayList<View> surfaceViews = new CopyOnWriteArrayList<>();
	private final static CopyOnWriteArrayList<View> collectedViews = new CopyOnWriteArrayList<>();

	public static CopyOnWriteArrayList<View> getCollectedViews() {
		return new CopyOnWriteArrayList<>(collectedViews);
	}

	public static CopyOnWriteArrayList<View> getSurfaceViews() {
		return new CopyOnWriteArrayList<>(surfaceViews);
	}

	/**
	 * Appends the scanned children of root to layout and returns that same array. With a null
	 * root, layout comes back unchanged after the lists and the enabled and screenshotBlocker
	 * flags are reset. initialized is false while the walk runs and is set back to true
	 * afterwards.
	 */
	static JSONArray extractViews(View root, Rect rect, int yOffset, JSONArray layout) {
		surfaceViews.clear();
		collectedViews.clear();
		WysiwygManager.getInstance().enabled = false;
		WysiwygManager.getInstance().screenshotBlocker = 0;
		if (null == root) {
			return layout;
		}
		WysiwygManager.getInstance().initialized = false;
		JSONArray children = extractChildViews(root, rect, "", yOffset);
		if (children.length() > 0) {
			for (int i = 0; i < children.length(); i++) {
				try {
					WysiwygManager.safePut(layout, children.get(i));
				} catch (JSONException e) {
					Logger.debug(logTag, "Error while add jc views to layout");
				}
			}
		}
		WysiwygManager.getInstance().initialized = true;
		return layout;
	}

	/**
	 * Keeps printable ASCII from space to '~' and turns every other char into "?". A valid
	 * surrogate pair, such as an emoji, becomes one "?", and a lone surrogate is dropped. For
	 * example, "é" gives "?".
	 */
	private static String sanitize(CharSequence cs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cs.length(); i++) {
			char c = cs.charAt(i);
			if (c >= 0xD800 && c <= 0xDFFF) {
				if (c < 0xDC00 && i + 1 < cs.length()) {
					char d = cs.charAt(i + 1);
					if (d >= 0xDC00 && d <= 0xDFFF) {
						sb.append("?");
						i++;
						continue;
					}
				}
				continue;
			}
			// Non-printable characters become "?"
			if (c <= '~' && c >= ' ') {
				sb.append(c);
			} else {
				sb.append("?");
			}
		}

		return sb.toString();
	}

	/**
	 * Returns one JSON object per visible child of viewTree, with that child's own children nested
	 * under "views". A non-ViewGroup viewTree yields an empty array. Bounds are clipped to
	 * visibleRect, and yOffset is subtracted from top and bottom. For recursive calls, path is the
	 * parent's prefix ending in "#".
	 */
	private static JSONArray extractChildViews(View viewTree, Rect visibleRect, String path, int yOffset) {
		JSONArray viewHierarchy = new JSONArray();
		if (viewTree instanceof ViewGroup) {

			final String viewSimpleName = viewTree.getClass().getSimpleName();
			// Android Base64 without NO_WRAP ends its output with a newline, which is stripped so
			// the encoded class name can sit inside a path.
			final String newlineRemovedViewName = new String(Base64.encode(viewSimpleName.getBytes(), Base64.URL_SAFE)).replaceAll("\n", "");
			ViewGroup parentViewGroup = (ViewGroup) viewTree;
			// When viewTree sits inside a Compose host, the helper adds an entry for that host.
			// parentPath steps back one level. For path "A_1_<0>#B_2_<3>#", the trailing "#" is
			// cut and everything after the previous "#" is removed, giving "A_1_<0>#".
			if ((viewTree.getParent() instanceof View) && isJetpackComposeView((View) viewTree.getParent())) {
				String parentPath = path.substring(0, path.substring(0, path.length() - 1).lastIndexOf("#") + 1);
				addJetpackViews((View) viewTree.getParent(), parentPath, viewHierarchy, (ViewGroup) viewTree.getParent());
			}

			// The WebView's own entry is added to this array only when the callback runs, after
			// the injected script answers and after this method has returned. The answer arrives
			// JSON-encoded, so single quotes become double quotes and the outer quote characters
			// are cut before parsing.
			if (parentViewGroup instanceof WebView) {
				WysiwygManager.getInstance().enabled = true;
				boolean[] captured = {false};
				ValueCallback<String> callback = new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						try {
							value = value.replaceAll("'", "\"");
							value = value.substring(1, value.length() - 1);
							JSONObject childView = new JSONObject(value);
							viewHierarchy.put(childView);
							captured[0] = true;
						} catch (JSONException e) {
							captured[0] = false;
							Logger.e(logTag, "Error when parsing webView child views", null);
						}
					}
				};
				collectWebViewViews((WebView) parentViewGroup, callback);
			} else {
				// Example: path "", encoded class E and id 5 give childPath "E_5_". A group child
				// at index 2 then gets path "E_5_<2>", and its own children start from "E_5_<2>#".
				final String childPath = path + newlineRemovedViewName + "_" + parentViewGroup.getId() + "_";
				boolean isReactNativeApp = SDKController.getInstance().isRNApp();
				int virtualIndex = 0;
				JSONObject lastViewBounds = null;
				for (int i = 0; i < parentViewGroup.getChildCount(); ++i) {
					View childView = parentViewGroup.getChildAt(i);
					// Hidden or off-screen children get no entry, but their index i still counts
					// in later siblings' paths.
					if (childView.getVisibility() != View.VISIBLE || !childView.isShown()) {
						continue;
					}
					AccessibilityNodeInfo infoCompat;
					try {
						infoCompat = AccessibilityNodeInfo.obtain();
						childView.onInitializeAccessibilityNodeInfo(infoCompat);
						if (!infoCompat.isVisibleToUser()) {
							continue;
						}
					} catch (Exception me) {
						continue;
					}
					try {
						if (childView instanceof SurfaceView) {
							surfaceViews.add(childView);
						}
						// A HARDWARE bitmap is replaced in the ImageView itself by an ARGB_8888
						// copy, because hardware bitmaps can't be drawn into a software Canvas. If
						// the config can't be read or the copy fails, the child is left out.
						if (childView instanceof ImageView && ((ImageView) childView).getDrawable() instanceof BitmapDrawable) {
							BitmapDrawable drawable = (BitmapDrawable) ((ImageView) childView).getDrawable();
							Bitmap bitmap = drawable.getBitmap();
							Bitmap.Config config;
							try {
								config = bitmap.getConfig();
							} catch (Exception e) {
								continue;
							}
							try {
								if (config == Bitmap.Config.HARDWARE) {
									Bitmap softwareBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
									((ImageView) childView).setImageBitmap(softwareBitmap);
								}
							} catch (Exception e) {
								continue;
							}
						}
					} catch (Exception e) {
						continue;
					}

					JSONObject bounds;
					boolean isNAF;
					try {
						final Rect infoBounds = new Rect();
						infoCompat.getBoundsInScreen(infoBounds);
						// naf is true only for a clickable, enabled node that has neither content
						// description nor text.
						isNAF = !isNotActionable(infoCompat);
						// If the bounds don't overlap visibleRect, intersect returns false and the
						// unclipped screen bounds are kept.
						infoBounds.intersect(visibleRect);
						bounds = new JSONObject();
						try {
							int top = infoBounds.top - yOffset;
							int left = infoBounds.left;
							int bottom = infoBounds.bottom - yOffset;
							int right = infoBounds.right;
							bounds.put("top", top);
							bounds.put("left", left);
							bounds.put("bottom", bottom);
							bounds.put("right", right);
							// In React Native apps, an empty child group whose bounds equal
							// lastViewBounds gets no entry and increments virtualIndex. Later
							// group siblings then close the gap: if child 2 is skipped, child 3 is
							// given index 2 in its path.
							if (isReactNativeApp) {
								if (childView instanceof ViewGroup) {
									ViewGroup childViewGroup = (ViewGroup) childView;
									if (childViewGroup.getChildCount() == 0 && lastViewBounds != null) {
										if (lastViewBounds.getInt("top") == top &&
												lastViewBounds.getInt("left") == left &&
												lastViewBounds.getInt("right") == right &&
												lastViewBounds.getInt("bottom") == bottom
										) {
											virtualIndex++;
											continue;
										}
									}
								}
							}
						} catch (JSONException e) {
							// Keep the bounds filled so far
						}
						// lastViewBounds keeps the first bounds recorded in this group, not the
						// previous sibling's.
						if (lastViewBounds == null) {
							lastViewBounds = bounds;
						}
						infoCompat.recycle();
					} catch (Exception e) {
						continue;
					}
					JSONObject viewJson;
					JSONArray childViews;

					String fullyQualifiedViewName = "";
					int viewId;
					try {
						viewId = childView.getId();
						// React Native views take their name from the native-id tag. Other views
						// use their resource name when the id is positive, and "" if the lookup
						// fails.
						if (isReactNativeApp) {
							Object nativeTag = childView.getTag(R.id.view_tag_native_id);
							if (nativeTag instanceof String && !TextUtils.isEmpty((String) nativeTag)) {
								fullyQualifiedViewName = ((String) nativeTag).trim();
							}
						} else if (viewId > 0) {
							try {
								fullyQualifiedViewName = parentViewGroup.getContext().getResources().getResourceName(childView.getId());
							} catch (Exception e) {
								fullyQualifiedViewName = "";
							}
						}
					} catch (Exception e) {
						continue;
					}
					try {
						// Only the part after "id/" is kept, so "app:id/title" becomes "title"; a
						// name without "id/" is kept whole.
						String viewName = fullyQualifiedViewName.substring(fullyQualifiedViewName.contains("id/") ? fullyQualifiedViewName.indexOf("id/") + 3 : 0);
						String tag = null;

						// The R.id.apx_tag tag takes precedence over the plain view tag, and blank
						// tags are left out of the JSON.
						Object tagVal = childView.getTag(R.id.apx_tag);
						if (tagVal != null) {
							tag = String.valueOf(tagVal);
						}
						if (tag == null) {
							tagVal = childView.getTag();
							if (tagVal != null) {
								tag = String.valueOf(tagVal);
							}
						}
						String childSimpleName = childView.getClass().getSimpleName();
						final String viewSimpleName1 = new String(Base64.encode(childSimpleName.getBytes(), Base64.URL_SAFE));
						final String newLineRemovedViewName = viewSimpleName1.replaceAll("\n", "");
						if (childView instanceof ViewGroup) {
							viewJson = new JSONObject();
							viewJson.put("id", viewName);
							boolean isEmbedCardArena = false;
							boolean isStoriesArena = false;
							if (tag != null && !tag.trim().isEmpty()) {
								viewJson.put("tag", tag);
								isEmbedCardArena = tag.startsWith("apx_card");
								isStoriesArena = tag.startsWith("apx_story");
							}
							String nextPath = "";
							// A named React Native group is addressed as "[apx_name_apx]",
							// independent of the parent path, so its descendants' paths start
							// afresh from it.
							if (isReactNativeApp && !viewName.equals("")) {
								nextPath = "[apx_" + viewName + "_apx]";
							} else {
								nextPath = new StringBuilder().append(childPath).append("<").append(i - virtualIndex).append(">").toString();
							}

							viewJson.put("path", nextPath);
							viewJson.put("naf", isNAF);
							viewJson.put("view", newLineRemovedViewName);
							viewJson.put("type", childView.getClass().getSimpleName());
							viewJson.put("bounds", bounds);
							String nextChildPath;
							if (isReactNativeApp && !viewName.equals("")) {
								nextChildPath = "[apx_" + viewName + "_apx]#";
							} else {
								nextChildPath = childPath + "<" + (i - virtualIndex) + ">#";
							}
							childViews = extractChildViews(childView, visibleRect, nextChildPath, yOffset);
							JSONObject additionalInfo = new JSONObject();
							additionalInfo.put("sdk_variant", "android");
							additionalInfo.put("is_stories_arena", isStoriesArena);
							additionalInfo.put("is_embed_card_arena", isEmbedCardArena);
							additionalInfo.put("type", childView.getClass().getSimpleName());
							additionalInfo.put("z_index", childView.getZ());
							additionalInfo.put("id", viewName);
							if (tag != null && !tag.trim().isEmpty()) {
								additionalInfo.put("tag", tag);
							}
							additionalInfo.put("path", nextPath);
							viewJson.put("additional_info", additionalInfo);
							viewJson.put("views", childViews);

						} else {
							collectedViews.add(childView);
							String content = null;
							if (childView instanceof TextView) {
								CharSequence charSequence = ((TextView) childView).getText();
								if (!TextUtils.isEmpty(charSequence)) {
									content = charSequence.toString().replaceAll("\"", "");
								}
							} else if (childView instanceof ImageView) {
								CharSequence contentDescription = childView.getContentDescription();
								if (!TextUtils.isEmpty(contentDescription)) {
									content = contentDescription.toString();
								}
							}
							viewJson = new JSONObject();
							viewJson.put("id", viewName);
							if (tag != null && !tag.trim().isEmpty()) {
								viewJson.put("tag", tag);
							}
							// Leaf paths use i directly, followed by the encoded class and id.
							// Example: under prefix "E_5_" at index 1, with encoding F, id 7 and
							// text "Hello world!", the path is "E_5_<1>#F_7_:::Hello worl",
							// keeping only the first ten characters of content.
							String nextPath = new StringBuilder().append(childPath).append("<").append(i).append(">#").append(newLineRemovedViewName).append("_").append(viewId).append("_").toString();
							if (!TextUtils.isEmpty(content)) {
								nextPath += ":::" + (content.length() > 10 ? content.substring(0, 10) : content);
							} else {
								content = "";
							}
							viewJson.put("path", nextPath);
							viewJson.put("naf", isNAF);
							viewJson.put("view", newLineRemovedViewName);
							viewJson.put("bounds", bounds);
							JSONObject additionalInfo = new JSONObject();
							additionalInfo.put("type", childView.getClass().getSimpleName());
							additionalInfo.put("z_index", childView.getZ());
							additionalInfo.put("id", viewName);
							if (tag != null && !tag.trim().isEmpty()) {
								additionalInfo.put("tag", tag);
							}
							additionalInfo.put("path", nextPath);
							additionalInfo.put("content", content);
							additionalInfo.put("sdk_variant", "android");
							viewJson.put("additional_info", additionalInfo);
							viewJson.put("views", new JSONArray());

						}
					} catch (Exception e) {
						continue;
					}
					try {
						viewHierarchy.put(viewJson);
					} catch (Exception e) {
						// The view is left out of the hierarchy
					}
				}
			}

		}
		return viewHierarchy;
	}

	/**
	 * Names the Compose host by the part of its resource name after "id/". Without one, the name
	 * is path minus its trailing "#" and "p" is passed as allViewsPath. A null helper result adds
	 * nothing to layout.
	 */
	private static void addJetpackViews(View rootView, String path, JSONArray layout, ViewGroup viewGroup) {
		String fullyQualifiedViewName = "";
		String allViewsPath = "";
		try {
			int viewId = viewGroup.getId();
			if (viewId > 0) {
				fullyQualifiedViewName = rootView.getContext().getResources().getResourceName(viewGroup.getId());
			}
		} catch (Exception e) {
			fullyQualifiedViewName = "";
		}
		String viewName = fullyQualifiedViewName.substring(fullyQualifiedViewName.contains("id/") ? fullyQualifiedViewName.indexOf("id/") + 3 : 0);
		if ("".equals(viewName)) {
			viewName = path.substring(0, path.length() - 1);
			allViewsPath = "p";
		}

		JSONObject jcViewsBlock = SDKController.getInstance().getIxtelinJetpackHelper().getAllViews(viewGroup, viewName, allViewsPath);
		if (jcViewsBlock != null) {
			WysiwygManager.safePut(layout, jcViewsBlock);
		}
	}

	private static boolean isJetpackComposeView(View view) {
		if (SDKController.getInstance().isJetpackCompose()) {
			IxtelinJetpackHelper IxtelinJetpackHelper = SDKController.getInstance().getIxtelinJetpackHelper();
			return IxtelinJetpackHelper != null && IxtelinJetpackHelper.isComposeView(view);
		}
		return false;
	}

	/**
	 * Injects the WYSIWYG script, using the downloaded copy if present or else the bundled raw
	 * resource. Once the script has run, it calls getViews with the WebView's screen position, its
	 * String tag as path, and its scale, for example "getViews(0,210,'home','android',2.0)". The
	 * result string goes to resultCallback.
	 */
	static void collectWebViewViews(WebView webView, ValueCallback<String> resultCallback) {
		int[] position = new int[2];
		webView.getLocationOnScreen(position);
		String Js = "";
		if (WysiwygManager.getInstance().wysiwygJsSource != null) {
			Js = WysiwygManager.getInstance().wysiwygJsSource;
			Logger.debug(logTag, "Using downloaded WYSIWYG JS");
		} else {
			Js = WysiwygManager.getInstance().readRawResource(R.raw.wysiwyg);
			Logger.debug(logTag, "Using default WYSIWYG JS");
		}
		String path = "";
		if (webView.getTag() instanceof String) {
			path = (String) webView.getTag();
		}
		final String finalPath = path;
		webView.evaluateJavascript(Js, (s) -> {
			float scale = webView.getScale();
			String js = "getViews(" + position[0] + "," + position[1] + ",'" + finalPath + "','android'," + scale + ")";
			webView.evaluateJavascript(js, resultCallback);
		});
	}

	/**
	 * Any one of these makes the node count as not actionable: not clickable, disabled, or
	 * carrying a non-empty sanitized content description or text.
	 */
	private static boolean isNotActionable(AccessibilityNodeInfo nodeInfo) {
		return !nodeInfo.isClickable() || !nodeInfo.isEnabled() || !safeText(nodeInfo.getContentDescription()).isEmpty() || !safeText(nodeInfo.getText()).isEmpty();
	}

	private static String safeText(CharSequence cs) {
		if (cs == null) {
			return "";
		}
		return sanitize(cs);
	}

}
