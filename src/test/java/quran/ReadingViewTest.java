/*
 * Drives the reading view with simulated key presses and menu picks, then checks where it lands.
 * Each test starts the Quran MIDlet through Phone.start(true) in start. The view's private state
 * (tilawah, scroll, textBottom, info) is read by name through field, and the position is checked
 * with assertAt. Two tests start again with Phone.start(false) to show that a mark or setting
 * outlives the process.
 */
package quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static quran.Phone.*;

import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.ActivationCanvas;
import unnamed.Settings;

public class ReadingViewTest {

    private Quran quran;

    @Before
    public void start() throws Exception {
        quran = Phone.start(true);
    }

    @Test
    public void menuCancelsWrapsAndRunsItsItem() throws Exception {
        // Soft left opens the menu and soft right cancels it, so the Fire that follows must leave
        // the reading view current.
        press(SOFT_LEFT, SOFT_RIGHT, FIRE);
        assertSame(quran.view, current());
        // From the first item, UP wraps to the last and DOWN wraps back to the first, which opens
        // the ActivationCanvas.
        press(SOFT_LEFT, UP, DOWN, FIRE);
        assertTrue(current() instanceof ActivationCanvas);
    }

    @Test
    public void tilawahTarjamahAndSteppingAcrossASurahsEnd() throws Exception {
        menu(4);
        assertEquals(true, field(quran.view, "tilawah"));
        menu(5);
        assertEquals(false, field(quran.view, "tilawah"));
        // The view starts at 1:1, so LEFT has nowhere to go and stays there.
        press(LEFT);
        assertAt(1, 1);
        // Al-Fatihah has seven ayahs: six RIGHTs reach 1:7 and the seventh crosses into 2:1, and
        // LEFT then returns to the last ayah of the surah before.
        press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        assertAt(2, 1);
        press(LEFT);
        assertAt(1, 7);
    }

    @Test
    public void everyLineOfALongAyahCanBeReached() throws Exception {
        gotoAyat(2, 282);
        // The condition compares the old scroll with the newly read one, and -1 is never a scroll
        // value, so the loop runs at least once and stops when a DOWN leaves scroll unchanged.
        int scroll = -1;
        while (scroll != (scroll = (Integer) field(quran.view, "scroll"))) press(DOWN);
        // 2:282 needs more than 40 steps, and at its end the text must still fit on the screen.
        assertTrue(scroll > 40);
        assertTrue((Integer) field(quran.view, "textBottom") <= quran.view.getHeight());
        press(UP);
        assertEquals(scroll - 1, field(quran.view, "scroll"));
    }

    @Test
    public void indexGoesToTheChosenSurahsFirstAyah() throws Exception {
        // Menu item 3 shows the surahs as a List, indexed from zero, so entry 113 is surah 114.
        menu(3);
        List index = (List) current();
        assertEquals("114. An-Nas", index.getString(113));
        index.setSelectedIndex(113, true);
        // Selecting the entry does not run the command, so SELECT_COMMAND is sent to the display
        // by hand and sync is called before the check.
        MIDletBridge.getMIDletAccess(quran).getDisplayAccess().commandAction(List.SELECT_COMMAND, index);
        sync();
        assertAt(114, 1);
    }

    @Test
    public void keAyatGoesToTheTypedAyahOrShowsTheError() throws Exception {
        gotoAyat(2, 255); // 5 twice, without a pause
        assertAt(2, 255);
        // translation is indexed from zero, so ayah 255 is entry 254.
        assertEquals(42, quran.pageOf(2, 255));
        assertTrue(quran.view.surah.translation[254].startsWith("Allah, tidak ada tuhan selain Dia"));
        Thread.sleep(300); // a left screen's inputs end their threads at the next tick
        // The count taken after the first input screen has closed is the baseline; the two failed
        // lookups must leave it unchanged once their threads have had time to end.
        int threads = inputThreads();
        gotoAyat(115, 1);
        assertError("Surat dan ayat tidak ditemukan !!!");
        gotoAyat(1, 8);
        assertError("Surat dan ayat tidak ditemukan !!!");
        Thread.sleep(300);
        assertEquals(threads, inputThreads());
    }

    @Test
    public void keHalamanGoesToThePagesFirstAyahOrShowsTheError() throws Exception {
        // Page 604 starts at 112:1, while 605 is past the last page.
        menu(7);
        type("604");
        press(FIRE);
        assertAt(112, 1);
        menu(7);
        type("605");
        press(FIRE);
        assertError("Halaman tidak ditemukan !!!");
    }

    @Test
    public void tandaiAndKeTandaAreKeptAfterARestart() throws Exception {
        gotoAyat(36, 1);
        // Menu item 11 marks 36:1, and after moving to 1:1, menu item 14 returns to the mark.
        menu(11);
        gotoAyat(1, 1);
        menu(13);
        assertAt(1, 1);
        menu(14);
        assertAt(36, 1);
        Settings.marks[1] = 0; // a new process starts without it
        // The second start has no mark in memory, so 36:1 can only come from what was stored.
        quran = Phone.start(false);
        menu(14);
        assertAt(36, 1);
    }

    @Test
    public void infoShowsTheJadsNameVersionAndVendor() throws Exception {
        menu(1);
        assertEquals(true, field(quran.view, "info"));
        assertEquals("Quran 1.0 Pembuat Quran", quran.getAppProperty("MIDlet-Name") + " "
            + quran.getAppProperty("MIDlet-Version") + " " + quran.getAppProperty("MIDlet-Vendor"));
        press(SOFT_RIGHT);
        assertEquals(false, field(quran.view, "info"));
    }

    @Test
    public void keluarEndsTheMidlet() throws Exception {
        press(SOFT_LEFT, UP); // the last item, Keluar
        // Fire is sent straight to the display; the loop then polls up to 100 times, 50 ms apart
        // (5 seconds), until another MIDlet is current.
        MIDletBridge.getMIDletAccess(quran).getDisplayAccess().keyPressed(FIRE);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == quran; i++) Thread.sleep(50);
        assertNotSame(quran, MIDletBridge.getCurrentMIDlet());
    }
}
