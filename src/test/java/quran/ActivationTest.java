/*
 * Drives the activation screen against a local licence server, started on a free port and set as
 * the HTTP proxy so that the activation request reaches it. A refused code sets rejected and
 * leaves activated false, and two right soft key presses return to the reading view.
 */
package quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static quran.Phone.*;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import licence.LicenceServer;
import unnamed.ActivationCanvas;

public class ActivationTest {

    @Test
    public void theLicenceServerRefusesAndWithoutItTheRequestFails() throws Exception {
        HttpServer server = LicenceServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        Quran quran = Phone.start(true);
        menu(0);
        ActivationCanvas activation = (ActivationCanvas) current();
        press(DOWN);
        assertEquals(1, field(activation, "scrollPos"));
        type("123456");
        press(CLEAR);
        assertEquals("12345", field(activation, "codeInput").toString());
        press(SOFT_LEFT);
        assertEquals(true, field(activation, "rejected"));
        assertEquals(false, field(activation, "activated"));
        press(SOFT_RIGHT, SOFT_RIGHT);
        assertSame(quran.view, current());
        menu(0);
        assertTrue(current() instanceof ActivationCanvas);

        // With the server stopped the request itself fails, so the screen shows the exception
        // message instead of a rejection.
        server.stop(0);
        activation = (ActivationCanvas) current();
        type("1");
        press(SOFT_LEFT);
        assertEquals(false, field(activation, "rejected"));
        assertTrue(((String) field(activation, "resultMessage")).startsWith("Exception: "));
    }
}
