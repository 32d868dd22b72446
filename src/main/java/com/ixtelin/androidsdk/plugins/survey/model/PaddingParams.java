/*
 * Adds nothing to models.PaddingParams and has only its default, all-zero constructor.
 */
package com.ixtelin.androidsdk.plugins.survey.model;

public class PaddingParams extends com.ixtelin.androidsdk.plugins.survey.models.PaddingParams {
}
