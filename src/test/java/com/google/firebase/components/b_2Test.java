/*
 * Checks both b_2 codes: code 0 builds an instance of the named class, and code 1 gives
 * installations tied to the same app.
 */
package com.google.firebase.components;

import static org.junit.Assert.*;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.ArrayList;

import org.junit.Test;

public class b_2Test {

    @Test
    public void providersGiveARegistrarOrTheAppsInstallations() {
        assertTrue(new b_2(0, "java.util.ArrayList").get() instanceof ArrayList);
        FirebaseApp app = new FirebaseApp("default");
        assertSame(app, ((FirebaseInstallations) new b_2(1, app).get()).app);
    }
}
