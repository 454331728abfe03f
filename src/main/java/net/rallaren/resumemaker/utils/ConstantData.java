/*
 * Holds string constants for the app name and a preference file and pattern key.
 */
package net.rallaren.resumemaker.utils;

public class ConstantData {
    public static final String APP_NAME = "ResumeMakerPro";
    public static final String PREF_NAME = "PreferenceFile";
    public static final String PREF_PATTERN = "Pattern";
    public ConstantData() {
    }
}
