package quran;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.ActivationState;
import unnamed.Images;
import unnamed.MenuPanel;
import unnamed.Settings;

/**
 * The MIDlet: opens the reading view and moves it to the ayat that the other screens ask for.
 */
public final class Quran extends MIDlet {

    public static Quran instance;

    ReadingView view;
    /** The first ayah of pages 1..604 of the Madani mushaf, as surah * 1000 + ayah. */
    private int[] pageStart = new int[604];

    protected void startApp() {
        if (view != null) return;
        instance = this;
        Settings.load();
        MenuPanel.initialize();
        ActivationState.activationCode = Settings.activationCode;
        MenuPanel.setActivated(ActivationState.isActivationValid());
        if (MenuPanel.isActivated()) {
            MenuPanel.setExtendedMenu();
        } else {
            MenuPanel.setBasicMenu();
        }
        view = new ReadingView();
        // Tall enough for the longest text screen, the activation text, plus a line.
        Images.helpImage = Image.createImage(view.getWidth(), 4 * view.getHeight());
        try {
            Images.scrollArrow = Image.createImage("/d/12");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String pages = Surah.read("/d/pages");
        int page = 0, surah = 0, number = 0;
        for (int i = 0; i < pages.length(); i++) {
            char c = pages.charAt(i);
            if (c == ':') {
                surah = number;
                number = 0;
            } else if (c == '\n') {
                pageStart[page++] = surah * 1000 + number;
                number = 0;
            } else {
                number = number * 10 + c - '0';
            }
        }
        gotoAyat(1, 1);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void gotoView() {
        Display.getDisplay(this).setCurrent(view);
    }

    public boolean gotoAyat(int surah, int ayah) {
        Surah found = Surah.load(surah);
        if (found == null || ayah < 1 || ayah > found.text.length) return false;
        view.show(found, ayah);
        gotoView();
        return true;
    }

    public boolean gotoPage(int page) {
        if (page < 1 || page > pageStart.length) return false;
        return gotoAyat(pageStart[page - 1] / 1000, pageStart[page - 1] % 1000);
    }

    int pageOf(int surah, int ayah) {
        int page = 0;
        while (page < pageStart.length && pageStart[page] <= surah * 1000 + ayah) page++;
        return page;
    }

    /** Finds the Arabic term, read without harakat and marks, in the ayat after the current one. */
    public boolean searchAyat(String term) {
        return search(plain(term), true);
    }

    /** Finds the term in the translations of the ayat after the current one, ignoring case. */
    public boolean searchTerjemah(String term) {
        return search(term.toLowerCase(), false);
    }

    /** Looks at every ayah once, from the one after the current ayah round to the current one. */
    private boolean search(String term, boolean arabic) {
        Surah surah = view.surah;
        int ayah = view.ayah;
        do {
            if (ayah == surah.text.length) {
                surah = Surah.load(surah.number % 114 + 1);
                ayah = 0;
            }
            ayah++;
            String text = arabic ? plain(surah.text[ayah - 1]) : surah.translation[ayah - 1].toLowerCase();
            if (text.indexOf(term) >= 0) {
                view.show(surah, ayah);
                gotoView();
                return true;
            }
        } while (surah.number != view.surah.number || ayah != view.ayah);
        return false;
    }

    /**
     * The Arabic text without harakat, Quranic marks and tatweel, with the forms of alif read as
     * alif, waw with hamza as waw and yeh with hamza as yeh.
     */
    private static String plain(String text) {
        StringBuffer plain = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '\u064B' && c <= '\u065F') || c == '\u0670' || (c >= '\u06D6' && c <= '\u06ED') || c == '\u0640') {
                continue;
            }
            if (c == '\u0671' || c == '\u0623' || c == '\u0625' || c == '\u0622') {
                c = '\u0627';
            } else if (c == '\u0624') {
                c = '\u0648';
            } else if (c == '\u0626') {
                c = '\u064A';
            }
            plain.append(c);
        }
        return plain.toString();
    }
}
