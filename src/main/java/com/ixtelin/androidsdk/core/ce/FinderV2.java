package com.ixtelin.androidsdk.core.ce;

import org.json.JSONObject;

import java.util.List;

/**
 * An advanced find config with its search and validation criteria, as ARRV2 reads them.
 */
public interface FinderV2 {

    JSONObject getFindConfig();

    List<String> getSearchCriteria();

    List<String> getValidationCriteria();
}
