// Stand-in for firebase-ml-common's FirebaseMLException (Firebase ML Kit is not served): a plain checked exception.
package com.google.firebase.ml.common;

public class FirebaseMLException extends Exception {
    public FirebaseMLException(String message) {
        super(message);
    }
}
