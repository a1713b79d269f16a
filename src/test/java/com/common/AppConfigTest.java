/*
 * Checks where AppConfig gets its H5 addresses. Before a login the getters return the R.string
 * defaults. A stored address replaces the default, while empty and null values leave it as it was.
 * After a login the addresses come from the stub server's guider record.
 */
package com.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppConfig's stored H5 addresses: the login's, or the built-in default until one is stored */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void h5AddressIsTheLoginsOrTheDefault() throws Exception {
        Screens s = new Screens();
        // The guide is passed but there is no login yet, so no address is stored and the defaults
        // apply.
        s.start();
        s.passGuide();
        String fallback = app.getString(R.string.DEFAULT_DG_H5_URL);
        assertEquals(fallback, AppConfig.getDgH5Url());
        // The logo address is the current DgH5 address with the image path appended.
        assertEquals(fallback + "/resources/images/logo_144.png", AppConfig.getLogoUrl());
        assertEquals(app.getString(R.string.DEFAULT_LDY_H5_URL_Test), AppConfig.getLdyH5Url());

        // an address kept from before; empty ones are not stored
        AppConfig.setDgH5Url("http://127.0.0.1:18080/h5/before");
        AppConfig.setDgH5Url("");
        AppConfig.setDgH5Url(null);
        assertEquals("http://127.0.0.1:18080/h5/before", AppConfig.getDgH5Url());

        // logging in stores the server's addresses
        s.login("13800138000", "123456");
        JSONObject guider = StubServer.guider();
        assertEquals(guider.getString("html5Url"), AppConfig.getDgH5Url());
        assertEquals(guider.getString("ldyHtml5Url"), AppConfig.getLdyH5Url());
        assertEquals(guider.getString("html5Url") + "/resources/images/img_default-avatar02.png",
                AppConfig.getDefaultAvatarUrl());
    }
}
