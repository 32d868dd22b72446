package com.ixtelin.androidsdk.core.ce;

import com.ixtelin.androidsdk.core.SDKController;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces the macros "{{name}}" in a text with the user attribute of that name, else the session
 * attribute. A macro with no value is left as it is.
 */
class MacroHelper {
    private static final Pattern MACRO = Pattern.compile("\\{\\{\\s*([^{}\\s]+)\\s*\\}\\}");

    String replaceAllMacros(String input) {
        if (input == null) {
            return null;
        }
        SDKController controller = SDKController.getInstance();
        JSONObject user = controller.getUserAttributes();
        JSONObject session = controller.getSessionAttributes();
        Matcher matcher = MACRO.matcher(input);
        StringBuffer output = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            Object value = user.has(name) ? user.opt(name) : session.opt(name);
            matcher.appendReplacement(output, Matcher.quoteReplacement(value != null ? String.valueOf(value) : matcher.group()));
        }
        matcher.appendTail(output);
        return output.toString();
    }
}
