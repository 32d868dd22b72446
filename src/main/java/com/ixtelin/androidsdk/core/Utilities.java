package com.ixtelin.androidsdk.core;

import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Utilities {

    private Utilities() {
    }

    /**
     * The JSON object stored in the file, or null when the file is absent or holds no JSON object.
     */
    public static JSONObject getJsonDataFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Logger.e("Utilities", "Unreadable JSON file " + path, e);
            return null;
        }
    }
}
