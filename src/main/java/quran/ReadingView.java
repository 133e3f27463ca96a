/*
 * Shows one ayah at a time and turns key presses into moves between ayat, scrolling and menu
 * actions. show sets the surah and ayah that paint draws, and paint records where the text ended
 * so that keyPressed knows whether Down may scroll further. keyPressed gives keys first to the
 * info screen, then to an open menu, then to reading, and run carries out the chosen menu item by
 * switching the display or calling back into Quran.
 */
package quran;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import unnamed.ActivationCanvas;
import unnamed.HelpCanvas;
import unnamed.KeyMapper;
import unnamed.MenuPanel;
import unnamed.Palette;
import unnamed.SearchCanvas;
import unnamed.Settings;
import unnamed.TextRenderer;

/**
 * The reading view: the current ayah, in Arabic (Tilawah) or in translation (Tarjamah), under a
 * line with the surah, surah:ayah and page. Left and Right step to the previous and next ayah,
 * Up and Down scroll a long one. The left soft key opens the menu, whose items this view runs.
 */
final class ReadingView extends Canvas implements CommandListener {

    /**
     * Quran's search and pageOf read these as the current position; ayah counts from 1.
     */
    Surah surah;
    int ayah;
    private boolean tilawah;
    private boolean menuOpen;
    private boolean info;
    /**
     * Scroll offset in whole text lines; show and a change of language set it back to 0.
     */
    private int scroll;
    /**
     * The y just below the last drawn line, set by paint; Down scrolls only while this lies past
     * the screen's bottom.
     */
    private int textBottom;
    /**
     * Built on first use and then kept, since filling it loads all 114 surahs.
     */
    private List index;
    private Command back = new Command("Kembali", Command.BACK, 1);

    ReadingView() {
        setFullScreenMode(true);
    }

    void show(Surah surah, int ayah) {
        this.surah = surah;
        this.ayah = ayah;
        scroll = 0;
        repaint();
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int lineHeight = TextRenderer.font.getHeight();
        g.setColor(Palette.get(24));
        g.fillRect(0, 0, width, getHeight());
        if (info) {
            TextRenderer.drawLine(g, Quran.instance.getAppProperty("MIDlet-Name"), 5, 10);
            TextRenderer.drawLine(g, "Versi " + Quran.instance.getAppProperty("MIDlet-Version"), 5, 10 + lineHeight);
            TextRenderer.drawLine(g, Quran.instance.getAppProperty("MIDlet-Vendor"), 5, 10 + 2 * lineHeight);
            MenuPanel.paintBackButton(this, g);
            return;
        }
        int top = lineHeight + 4;
        // Each scroll step moves the text up one line: with lineHeight 16, top 20 and scroll 2, y
        // is -10.
        int y = top + 2 - scroll * lineHeight;
        if (tilawah) {
            // Arabic is drawn right to left with its first glyph's left edge here, one cell plus
            // the margin in from the right edge.
            textBottom = TextRenderer.draw(g, surah.text[ayah - 1], width - TextRenderer.altFont.getWidth() - 5, y);
        } else {
            textBottom = TextRenderer.draw(g, surah.translation[ayah - 1], 5, y, width - 10);
        }
        // The bar is filled after the text, so lines scrolled above top are hidden under it.
        g.setColor(Palette.get(29));
        g.fillRect(0, 0, width, top);
        TextRenderer.drawLine(g, surah.name + " " + surah.number + ":" + ayah
            + "  Hal. " + Quran.instance.pageOf(surah.number, ayah), 5, 2);
        if (menuOpen) {
            MenuPanel.paintMenu(this, g);
        }
    }

    protected void keyPressed(int keyCode) {
        // Keys assigned to digits become digit codes first, so such a key no longer matches the
        // navigation codes below.
        int key = KeyMapper.map(keyCode);
        if (info) {
            if (key == -7) info = false;
        } else if (menuOpen) {
            if (key == -1) {
                MenuPanel.moveUp();
            } else if (key == -2) {
                MenuPanel.moveDown();
            } else if (key == -7) {
                menuOpen = false;
            } else if (key == -5 || key == -6) {
                menuOpen = false;
                run(MenuPanel.getDisplayIndex());
            }
        } else if (key == -6) {
            menuOpen = true;
        } else if (key == -2 && textBottom > getHeight()) {
            scroll++;
        } else if (key == -1 && scroll > 0) {
            scroll--;
        } else if (key == -4) {
            // Moves to the next ayah, or to ayah 1 of the next surah; at the last ayah of surah
            // 114 the position stays.
            if (ayah < surah.text.length) {
                show(surah, ayah + 1);
            } else if (surah.number < 114) {
                show(Surah.load(surah.number + 1), 1);
            }
        } else if (key == -3) {
            if (ayah > 1) {
                show(surah, ayah - 1);
            } else if (surah.number > 1) {
                // From ayah 1 this goes to the previous surah's last ayah, its text.length; at 1:1
                // the position stays.
                Surah previous = Surah.load(surah.number - 1);
                show(previous, previous.text.length);
            }
        }
        repaint();
    }

    /** Runs the menu item at its position in the basic list. */
    private void run(int item) {
        Display display = Display.getDisplay(Quran.instance);
        if (item == 0) {
            display.setCurrent(new ActivationCanvas());
        } else if (item == 1) {
            info = true;
        } else if (item == 2) {
            display.setCurrent(new HelpCanvas());
        } else if (item == 3) {
            if (index == null) {
                index = new List("Index", List.IMPLICIT);
                for (int i = 1; i <= 114; i++) {
                    index.append(i + ". " + Surah.load(i).name, null);
                }
                index.addCommand(back);
                index.setCommandListener(this);
            }
            display.setCurrent(index);
        } else if (item <= 5) {
            // Item 4 shows the Arabic and item 5 the translation.
            tilawah = item == 4;
            scroll = 0;
        } else if (item <= 9) {
            // Items 6 to 9 open the search screen in modes 1 to 4.
            display.setCurrent(new SearchCanvas(item - 5));
        } else if (item <= 12) {
            // Bookmarks hold surah * 1000 + ayah, so 2:255 is stored as 2255 and split back below
            // with / and %.
            Settings.marks[item - 10] = surah.number * 1000 + ayah;
            Settings.save();
        } else if (item <= 15) {
            int mark = Settings.marks[item - 13];
            // A value of 0 means the bookmark is unset, so going to it does nothing.
            if (mark != 0) Quran.instance.gotoAyat(mark / 1000, mark % 1000);
        } else {
            Quran.instance.notifyDestroyed();
        }
    }

    /** The Index: choosing a surah goes to its first ayah; Kembali returns. */
    public void commandAction(Command command, Displayable displayable) {
        if (command == List.SELECT_COMMAND) {
            Quran.instance.gotoAyat(index.getSelectedIndex() + 1, 1);
        } else {
            Quran.instance.gotoView();
        }
    }
}
