// Stand-in for Firebase's FirebaseInstallations: the installation of one app, which registers
// itself an id.
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstallations {

    public final FirebaseApp app;
    public String id;

    public FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    /**
     * The installation of app.
     */
    public static Object a(FirebaseApp app) {
        return new FirebaseInstallations(app);
    }

    /**
     * Registers the installation: gives it an id when it has none yet.
     */
    public static void b(FirebaseInstallations installations) {
        synchronized (installations) {
            if (installations.id == null) {
                installations.id = UUID.randomUUID().toString();
            }
        }
    }
}
