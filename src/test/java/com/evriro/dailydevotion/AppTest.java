/*
 * Robolectric tests that check the built app's resources against its generated R class. One test
 * counts the entries in the packed archive, and another checks the manifest's application
 * attributes. A third walks every R field, maps its name to its resource, loads it, and checks a
 * few fixed values and the splash theme's attributes. The last checks that the module's R class
 * has no resource kinds. A shared helper reads which resource a theme attribute points to.
 */
package com.evriro.dailydevotion;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Returns the resource id that the style's attribute refers to, or 0 when the attribute is
     * unset.
     */
    private int ref(int style, int attr) {
        return app.obtainStyledAttributes(style, new int[] {attr}).getResourceId(0, 0);
    }

    @Test
    public void buildPacksEveryResourceFile() throws Exception {
        // Needs an exact entry count, so adding or removing any packed file fails this test.
        assertEquals(2 + 26, new ZipFile("target/app.apk").size());
    }

    @Test
    public void startsFromManifest() {
        var info = app.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
        assertEquals(R.xml.network_security_config, info.networkSecurityConfigRes);
        assertEquals(R.color.colorPrimary, ref(info.theme, android.R.attr.colorPrimary));
    }

    @Test
    public void everyFieldResolvesAndReadsBack() throws Exception {
        for (var type : R.class.getClasses()) {
            String kind = type.getSimpleName();
            for (var field : type.getFields()) {
                int id = field.getInt(null);
                // Style fields use underscores where resource names use dots, so for example
                // Theme_App_SplashScreen becomes style/Theme.App.SplashScreen before the round
                // trip by name and id.
                String name = "com.evriro.dailydevotion:" + kind + "/"
                        + (kind.equals("style") ? field.getName().replace('_', '.') : field.getName());
                assertEquals(name, res.getResourceName(id));
                assertEquals(id, res.getIdentifier(name, null, null));
                // Opening each loadable kind proves the file parses; other kinds are checked only
                // by name and id.
                switch (kind) {
                    case "color" -> res.getColor(id, null);
                    case "drawable", "mipmap" -> res.getDrawable(id, null);
                    case "raw" -> res.openRawResource(id).close();
                    case "xml" -> res.getXml(id).close();
                }
            }
        }
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
        int splash = R.style.Theme_App_SplashScreen;
        assertEquals(R.color.colorPrimary, ref(splash, android.R.attr.colorPrimary));
        assertEquals(R.color.splashscreen_background, ref(splash, android.R.attr.windowSplashScreenBackground));
        assertEquals(R.drawable.splashscreen_logo, ref(splash, android.R.attr.windowSplashScreenAnimatedIcon));
    }

    @Test
    public void moduleHoldsNoResources() {
        // No nested R classes means the module declares no resource kinds at all.
        assertEquals(0, expo.modules.ddvaudioroute.R.class.getClasses().length);
    }
}
