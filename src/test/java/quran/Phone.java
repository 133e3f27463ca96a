package quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.SearchCanvas;

/**
 * The phone of the tests: MicroEmulator's headless device running the packaged MIDlet from
 * target/Quran.jad, with its record stores in files under target/home (user.home), and its keys.
 */
public class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8;

    /** The menu's selected item, which it keeps between openings; 0 at start. */
    private static int selected;

    /** Starts the MIDlet; fresh first deletes what earlier runs saved. */
    static Quran start(boolean fresh) throws Exception {
        if (fresh) delete(new File(System.getProperty("user.home"), ".microemulator"));
        Quran before = Quran.instance;
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "quran.Quran", "--propertiesjad", "target/Quran.jad"});
        for (int i = 0; i < 100 && (Quran.instance == before || current() == null); i++) Thread.sleep(50);
        sync();
        selected = 0;
        return Quran.instance;
    }

    static Displayable current() {
        return Quran.instance == null ? null : Display.getDisplay(Quran.instance).getCurrent();
    }

    /** Presses and releases each key, then waits until the phone has handled them. */
    static void press(int... keys) throws Exception {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess(Quran.instance).getDisplayAccess().keyPressed(key);
            MIDletBridge.getMIDletAccess(Quran.instance).getDisplayAccess().keyReleased(key);
        }
        sync();
    }

    /** Types text on the keypad, one key press a character. */
    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) press(text.charAt(i));
    }

    /** The idle threads of multi-tap inputs that still run. */
    static int inputThreads() {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack) if (frame.getClassName().equals("unnamed.MultiTapInput")) count++;
        return count;
    }

    /** Opens the menu, moves to the item at position item and runs it with Fire. */
    static void menu(int item) throws Exception {
        press(SOFT_LEFT);
        for (; selected < item; selected++) press(DOWN);
        for (; selected > item; selected--) press(UP);
        press(FIRE);
    }

    /** Ke Ayat: types surah and ayah on the keypad and presses Fire. */
    static void gotoAyat(int surah, int ayah) throws Exception {
        menu(6);
        type("" + surah);
        press(DOWN);
        type("" + ayah);
        press(FIRE);
    }

    /** The reading view is shown at surah:ayah. */
    static void assertAt(int surah, int ayah) {
        assertSame(Quran.instance.view, current());
        assertEquals(surah + ":" + ayah, Quran.instance.view.surah.number + ":" + Quran.instance.view.ayah);
    }

    /** The search screen shows message; Kembali then returns to the view. */
    static void assertError(String message) throws Exception {
        assertTrue(current() instanceof SearchCanvas);
        assertEquals(message, field(current(), "errorMessage"));
        press(SOFT_RIGHT);
    }

    /** Waits for the events queued so far, then for those that they queued (a new screen's). */
    static void sync() throws Exception {
        final CountDownLatch done = new CountDownLatch(2);
        Display.getDisplay(Quran.instance).callSerially(new Runnable() {
            public void run() {
                done.countDown();
                if (done.getCount() > 0) Display.getDisplay(Quran.instance).callSerially(this);
            }
        });
        done.await(10, TimeUnit.SECONDS);
    }

    /** A private field of one of the screens, as its paint method reads it. */
    static Object field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
