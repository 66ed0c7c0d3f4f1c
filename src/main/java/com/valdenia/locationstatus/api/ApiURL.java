package com.valdenia.locationstatus.api;

/**
 * Where the location library validates its key, and the key and application it validates.
 */
public class ApiURL {
    public static final String VALIDATE_KEY_URL = "https://locationstatus.valdenia.example/api/validateKey";
    public static String apiKey = "";
    public static String aplicationId = "";
}
