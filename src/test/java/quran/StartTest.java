/*
 * Starts the MIDlet and checks its first screen: the reading view at Al-Fatihah's first ayah with
 * its translation, and that menu item 0 opens the ActivationCanvas.
 */
package quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.ActivationCanvas;

public class StartTest {

    @Test
    public void opensTheReadingViewAtTheFirstAyahWithTheBasicMenu() throws Exception {
        Quran quran = Phone.start(true);
        assertTrue(Phone.current() instanceof ReadingView);
        assertEquals("Al-Fatihah", quran.view.surah.name);
        assertEquals(1, quran.view.ayah);
        assertEquals("Dengan nama Allah Yang Maha Pengasih, Maha Penyayang", quran.view.surah.translation[0]);
        Phone.menu(0);
        assertTrue(Phone.current() instanceof ActivationCanvas);
    }
}
