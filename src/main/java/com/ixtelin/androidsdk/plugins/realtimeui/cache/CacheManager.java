package com.ixtelin.androidsdk.plugins.realtimeui.cache;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.plugins.realtimeui.FontPaths;

import java.io.File;

/**
 * The real-time UI's file cache under the app's files folder. UIManager.init prepares it once:
 * the folder the campaigns' custom fonts are downloaded into (FontPaths) is made if missing.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        File fontFile = new File(SDKController.getInstance().getFilesDirPath() + FontPaths.FONT_PATH_PREFIX);
        File fontDir = fontFile.getParentFile();
        if (fontDir != null && !fontDir.exists()) {
            fontDir.mkdirs();
        }
    }
}
