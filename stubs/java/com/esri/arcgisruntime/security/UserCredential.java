// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.security;

/** A user name and password (with the third value the code gives); the stand-in's services ask for none. */
public class UserCredential {
    private final String username;
    private final String password;
    private final String referer;

    public UserCredential(String username, String password, String referer) {
        this.username = username;
        this.password = password;
        this.referer = referer;
    }

    public String getUsername() {
        return username;
    }
}
