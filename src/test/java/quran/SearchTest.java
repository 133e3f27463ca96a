/*
 * Tests the two searches and the keypad setting, each entered through the menus of the MIDlet
 * started in start. cariAyat steers a letter grid with the arrow keys and keeps the cursor in
 * column and row from one key to the next; cariPuji types a word by multi-tap. A hit moves the
 * reading view to the ayah found, and a miss shows an error.
 */
package quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static quran.Phone.*;

import org.junit.Before;
import org.junit.Test;

import unnamed.HelpCanvas;
import unnamed.Settings;

public class SearchTest {

    private Quran quran;
    private int column, row;

    @Before
    public void start() throws Exception {
        quran = Phone.start(true);
    }

    /** Cari Ayat: moves the cursor of the keyboard to each key, given as column and row, and presses Fire. */
    private void cariAyat(int... keys) throws Exception {
        menu(8);
        // The grid cursor is taken to be at column 1, row 1 when menu item 8 opens it.
        column = 1;
        row = 1;
        for (int i = 0; i < keys.length; i += 2) {
            // LEFT raises the column and RIGHT lowers it; for (2, 1) then (6, 3), one LEFT, then
            // four LEFTs and two DOWNs.
            for (; column < keys[i]; column++) press(LEFT);
            for (; column > keys[i]; column--) press(RIGHT);
            for (; row < keys[i + 1]; row++) press(DOWN);
            for (; row > keys[i + 1]; row--) press(UP);
            press(FIRE);
        }
        press(SOFT_LEFT);
    }

    /** Cari Tarjamah "puji", by multi-tap. */
    private void cariPuji() throws Exception {
        menu(9);
        // The first press of a key gives its digit, so two 7s give p, three 8s u, two 5s j and
        // four 4s i.
        press('7', '7', '8', '8', '8', '5', '5', '4', '4', '4', '4');
        press(FIRE);
    }

    @Test
    public void cariAyatFindsTheLettersWithoutTheirMarks() throws Exception {
        cariAyat(2, 1, 6, 3, 2, 2, 7, 1, 7, 3, 8, 3); // alif lam ra ha mim nun
        assertAt(1, 3);
        cariAyat(9, 2, 9, 2); // zha zha
        assertError("Ayat tidak ditemukan !!!");
    }

    @Test
    public void cariTarjamahFindsTheNextMatchAndWrapsRound() throws Exception {
        // The search runs forward from the current ayah: 1:2, then 2:267, and from 114:6, the last
        // ayah, it wraps to 1:2.
        cariPuji();
        assertAt(1, 2);
        assertTrue(quran.view.surah.translation[1].startsWith("Segala puji bagi Allah"));
        cariPuji();
        assertAt(2, 267);
        gotoAyat(114, 6);
        cariPuji();
        assertAt(1, 2);
        menu(9);
        press('9', '9', '9', '7', '7', '7', '9', '9', '9', '9', '9', FIRE); // xqz
        assertError("Kata tidak ditemukan !!!");
    }

    @Test
    public void keypadAssignsKeysToDigitsAndKeepsThem() throws Exception {
        menu(2);
        // Soft left keeps the key assigned to the first line; the second assignment is left with
        // soft right, so savedKey2 stays 0.
        press(DOWN, 'w', SOFT_LEFT);
        menu(2);
        press(DOWN, DOWN, 'q', SOFT_RIGHT);
        assertEquals(0, Settings.savedKey2);
        Settings.savedKey1 = 0; // a new process starts without it
        quran = Phone.start(false);
        // After the restart, 'w' types 1 in menu item 6's entry, so the kept key came back from
        // storage.
        menu(6);
        press('w');
        assertEquals("1", field(current(), "suratInput").toString());
        press(SOFT_RIGHT);
        menu(2);
        assertTrue(current() instanceof HelpCanvas);
        // The keypad screen reads the kept key back as its code.
        assertEquals((int) 'w', field(current(), "savedKey1"));
    }
}
