/*
 * A full-screen Canvas that lets the user bind a pressed key to each digit row 0 to 9 for a qwerty
 * keypad. The constructor copies the ten key codes from Settings into local fields, draws the
 * instructions and all ten rows once into Images.helpImage, and works out how many font lines the
 * content can scroll. paint copies the visible window of that image and draws over it each
 * captured key, a selection underline and the Ok/Batal bar. keyPressed moves the selection,
 * scrolls and captures codes. It then either writes the positive codes back to Settings or
 * discards them before returning to the Quran view.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import quran.Quran;

public final class HelpCanvas extends Canvas {

    /**
     * Shared Images.helpImage: the constructor paints over all of it and paint only copies regions
     * out, so the layout is drawn once per instance.
     */
    private Image buffer;
    /**
     * Scroll position counted in font lines, not pixels; paint and keyPressed turn it into pixels
     * by multiplying by the font height, and it stays between 0 and maxScroll.
     */
    private int scrollRow;
    /**
     * Height of the window copied from the buffer: the screen height less one font line and 13
     * pixels, which keeps the content clear of the bottom button bar. With a 320-pixel screen and
     * a 16-pixel font it is 291.
     */
    private int visibleHeight;
    /**
     * Y just past the last row in buffer coordinates, used only to derive maxScroll.
     */
    private int contentEnd;
    private int maxScroll;
    /**
     * Index of the row that receives the next captured key; Down raises it only while it is below
     * 9, and Up lowers it only while it is above 0.
     */
    private int selectedRow;

    // Key codes assigned to rows 0..9
    private int savedKey0, savedKey1, savedKey2, savedKey3, savedKey4,
                savedKey5, savedKey6, savedKey7, savedKey8, savedKey9;

    // Layout positions
    private int rowHeight;
    private int row0Y, row1Y, row2Y, row3Y, row4Y;
    private int row5Y, row6Y, row7Y, row8Y, row9Y;

    public HelpCanvas() {
        setFullScreenMode(true);
        // Starts from the stored codes so rows already assigned show their key; edits stay in
        // these fields until Ok.
        savedKey0 = Settings.savedKey0;
        savedKey1 = Settings.savedKey1;
        savedKey2 = Settings.savedKey2;
        savedKey3 = Settings.savedKey3;
        savedKey4 = Settings.savedKey4;
        savedKey5 = Settings.savedKey5;
        savedKey6 = Settings.savedKey6;
        savedKey7 = Settings.savedKey7;
        savedKey8 = Settings.savedKey8;
        savedKey9 = Settings.savedKey9;
        selectedRow = 0;
        scrollRow = 0;
        visibleHeight = getHeight() - TextRenderer.font.getHeight() - 13;
        buffer = Images.helpImage;

        Graphics g = buffer.getGraphics();
        // Clears the whole image to the background colour so nothing left in the shared image from
        // earlier shows through.
        g.setColor(Palette.get(24));
        g.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());

        int textWidth = getWidth() - 10;
        int y = 5;

        // TextRenderer.draw wraps the text to textWidth and its return value becomes the y for the
        // next block, so the row positions below depend on how many lines the instructions take.
        y = TextRenderer.draw(g, "Pengaturan keypad qwerty. Gunakan navigasi atas/bawah", 5, y, textWidth);
        y += 2;
        y = TextRenderer.draw(g,
            "Pada setiap kotak tekan keypad ponsel yang terdapat nomor yang sesuai dengan nomor yang ada pada kotak pasangannya.",
            5, y, textWidth);
        y += 5;

        // Each row is rowHeight tall and rows sit rowHeight + 4 apart, so row k starts at row0Y +
        // k * (rowHeight + 4); paint and keyPressed rebuild the selected row's y from that formula
        // rather than reading row0Y..row9Y.
        rowHeight = TextRenderer.font.getHeight() + 4;

        // Row 0: key "0" + space + period
        row0Y = y;
        // Each row has a left box with the digit and a right box at x = 40, which paint fills with
        // the captured key at x = 45. A short line joins the boxes at mid-height, and the label
        // listing the digit's characters starts at x = 70.
        g.setColor(Palette.get(27));
        g.drawRect(5, row0Y, 20, rowHeight);
        g.drawRect(40, row0Y, 20, rowHeight);
        g.drawLine(27, row0Y + rowHeight / 2, 38, row0Y + rowHeight / 2);
        TextRenderer.drawLine(g, "0", 10, row0Y + 2);
        TextRenderer.drawLine(g, "sbg key 0, spasi, titik", 70, row0Y + 2);
        y += rowHeight + 4;

        // Row 1
        row1Y = y;
        g.setColor(Palette.get(27));
        g.drawRect(5, row1Y, 20, rowHeight);
        g.drawRect(40, row1Y, 20, rowHeight);
        g.drawLine(27, row1Y + rowHeight / 2, 38, row1Y + rowHeight / 2);
        TextRenderer.drawLine(g, "1", 10, row1Y + 2);
        TextRenderer.drawLine(g, "sbg key 1", 70, row1Y + 2);
        y += rowHeight + 4;

        // Row 2
        row2Y = y;
        g.setColor(Palette.get(27));
        g.drawRect(5, row2Y, 20, rowHeight);
        g.drawRect(40, row2Y, 20, rowHeight);
        g.drawLine(27, row2Y + rowHeight / 2, 38, row2Y + rowHeight / 2);
        TextRenderer.drawLine(g, "2", 10, row2Y + 2);
        TextRenderer.drawLine(g, "sbg key 2, a, b, c", 70, row2Y + 2);
        y += rowHeight + 4;

        // Row 3
        row3Y = y;
        g.setColor(Palette.get(27));
        g.drawRect(5, row3Y, 20, rowHeight);
        g.drawRect(40, row3Y, 20, rowHeight);
        g.drawLine(27, row3Y + rowHeight / 2, 38, row3Y + rowHeight / 2);
        TextRenderer.drawLine(g, "3", 10, row3Y + 2);
        TextRenderer.drawLine(g, "sbg key 3, d, e, f", 70, row3Y + 2);
        y += rowHeight + 4;

        // Row 4
        row4Y = y;
        g.setColor(Palette.get(27));
        g.drawRect(5, row4Y, 20, rowHeight);
        g.drawRect(40, row4Y, 20, rowHeight);
        g.drawLine(27, row4Y + rowHeight / 2, 38, row4Y + rowHeight / 2);
        TextRenderer.drawLine(g, "4", 10, row4Y + 2);
        TextRenderer.drawLine(g, "sbg key 4, g, h, i", 70, row4Y + 2);
        y += rowHeight + 4;

        // Row 5
        row5Y = y;
        g.setColor(Palette.get(27));
        g.drawRect(5, row5Y, 20, rowHeight);
        g.drawRect(40, row5Y, 20, rowHeight);
        g.drawLine(27, row5Y + rowHeight / 2, 38, row5Y + rowHeight / 2);
        TextRenderer.drawLine(g, "5", 10, row5Y + 2);
        TextRenderer.drawLine(g, "sbg key 5, j, k, l", 70, row5Y + 2);
        y += rowHeight + 4;

        // Row 6
        row6Y = y;
        g.setColor(Palette.get(27));
        g.drawRect(5, row6Y, 20, rowHeight);
        g.drawRect(40, row6Y, 20, rowHeight);
        g.drawLine(27, row6Y + rowHeight / 2, 38, row6Y + rowHeight / 2);
        TextRenderer.drawLine(g, "6", 10, row6Y + 2);
        TextRenderer.drawLine(g, "sbg key 6, m, n, o", 70, row6Y + 2);
        y += rowHeight + 4;

        // Row 7
        row7Y = y;
        g.setColor(Palette.get(27));
        g.drawRect(5, row7Y, 20, rowHeight);
        g.drawRect(40, row7Y, 20, rowHeight);
        g.drawLine(27, row7Y + rowHeight / 2, 38, row7Y + rowHeight / 2);
        TextRenderer.drawLine(g, "7", 10, row7Y + 2);
        TextRenderer.drawLine(g, "sbg key 7, p, q, r, s", 70, row7Y + 2);
        y += rowHeight + 4;

        // Row 8
        row8Y = y;
        g.setColor(Palette.get(27));
        g.drawRect(5, row8Y, 20, rowHeight);
        g.drawRect(40, row8Y, 20, rowHeight);
        g.drawLine(27, row8Y + rowHeight / 2, 38, row8Y + rowHeight / 2);
        TextRenderer.drawLine(g, "8", 10, row8Y + 2);
        TextRenderer.drawLine(g, "sbg key 8, t, u, v", 70, row8Y + 2);
        y += rowHeight + 4;

        // Row 9
        row9Y = y;
        g.setColor(Palette.get(27));
        g.drawRect(5, row9Y, 20, rowHeight);
        g.drawRect(40, row9Y, 20, rowHeight);
        g.drawLine(27, row9Y + rowHeight / 2, 38, row9Y + rowHeight / 2);
        TextRenderer.drawLine(g, "9", 10, row9Y + 2);
        TextRenderer.drawLine(g, "sbg key 9, w, x, y, z", 70, row9Y + 2);
        y += rowHeight + 4;

        contentEnd = y;
        if (contentEnd > visibleHeight) {
            // Extra lines needed to reach the bottom, rounded up by adding one after integer
            // division. Example: contentEnd 400, visibleHeight 291 and a 16-pixel font give 109 /
            // 16 = 6, plus 1, so 7 lines; content that fits gives 0 and hides the scroll arrow.
            maxScroll = (contentEnd - visibleHeight) / TextRenderer.font.getHeight() + 1;
        } else {
            maxScroll = 0;
        }
    }

    protected final void paint(Graphics g) {
        int scrollOffset = scrollRow * TextRenderer.font.getHeight();

        g.setColor(Palette.get(24));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Palette.get(27));
        // Two frames: an inner one inset by 2 pixels and one on the screen edge.
        g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);

        // drawRegion rejects a source area that runs past the image, so near the end only the rows
        // left in the buffer are copied. Example: image height 400, offset 112 and visibleHeight
        // 291 make 403, so 288 rows are copied instead.
        if (scrollOffset + visibleHeight < buffer.getHeight()) {
            // The source starts 3 pixels in and lands at (3, 3), inside the inner frame.
            g.drawRegion(buffer, 3, scrollOffset, getWidth() - 7, visibleHeight, Sprite.TRANS_NONE, 3, 3, 0);
        } else {
            g.drawRegion(buffer, 3, scrollOffset, getWidth() - 7, buffer.getHeight() - scrollOffset, Sprite.TRANS_NONE, 3, 3, 0);
        }

        // Draw saved key characters in their boxes
        if (savedKey0 != 0) {
            // A code of 0 means no key has been captured for that row. The code is drawn as a
            // character in the right box, shifted up by the same scrollOffset as the copied image
            // so it stays aligned with its row.
            TextRenderer.drawLine(g, "" + (char) savedKey0, 45, row0Y - scrollOffset + 4);
        }
        if (savedKey1 != 0) {
            TextRenderer.drawLine(g, "" + (char) savedKey1, 45, row1Y - scrollOffset + 4);
        }
        if (savedKey2 != 0) {
            TextRenderer.drawLine(g, "" + (char) savedKey2, 45, row2Y - scrollOffset + 4);
        }
        if (savedKey3 != 0) {
            TextRenderer.drawLine(g, "" + (char) savedKey3, 45, row3Y - scrollOffset + 4);
        }
        if (savedKey4 != 0) {
            TextRenderer.drawLine(g, "" + (char) savedKey4, 45, row4Y - scrollOffset + 4);
        }
        if (savedKey5 != 0) {
            TextRenderer.drawLine(g, "" + (char) savedKey5, 45, row5Y - scrollOffset + 4);
        }
        if (savedKey6 != 0) {
            TextRenderer.drawLine(g, "" + (char) savedKey6, 45, row6Y - scrollOffset + 4);
        }
        if (savedKey7 != 0) {
            TextRenderer.drawLine(g, "" + (char) savedKey7, 45, row7Y - scrollOffset + 4);
        }
        if (savedKey8 != 0) {
            TextRenderer.drawLine(g, "" + (char) savedKey8, 45, row8Y - scrollOffset + 4);
        }
        if (savedKey9 != 0) {
            TextRenderer.drawLine(g, "" + (char) savedKey9, 45, row9Y - scrollOffset + 4);
        }

        // Draw selection indicator
        int selectedY = row0Y + selectedRow * (rowHeight + 4);
        // The underline sits along the bottom of the right box and is skipped once its row lies
        // more than a row below the visible window. Example: row0Y 60, rowHeight 20 and
        // selectedRow 3 give 60 + 3 * 24 = 132.
        if (selectedY < scrollOffset + visibleHeight + rowHeight) {
            g.setColor(Palette.get(32));
            g.drawLine(42, selectedY + rowHeight - scrollOffset, 58, selectedY + rowHeight - scrollOffset);
        }

        // Drawn after the content so the bar covers any row that extends into the bottom area.
        MenuPanel.paintOkCancelButtons(this, g);
        // The arrow is shown only while more lines can scroll into view.
        if (scrollRow < maxScroll) {
            g.drawImage(Images.scrollArrow, getWidth() / 2 - 4, getHeight() - 8, 0);
        }
    }

    protected final void keyPressed(int keyCode) {
        // KeyMapper.map normalises the device code: -6 and -7 are the soft keys, -2 is down and -1
        // is up. On Ok only codes above 0 are written to Settings, so a row never assigned keeps
        // its stored value.
        if (KeyMapper.map(keyCode) == -6) {
            // Soft key 1 (OK) - save
            if (savedKey0 > 0) Settings.setSavedKey0(savedKey0);
            if (savedKey1 > 0) Settings.setSavedKey1(savedKey1);
            if (savedKey2 > 0) Settings.setSavedKey2(savedKey2);
            if (savedKey3 > 0) Settings.setSavedKey3(savedKey3);
            if (savedKey4 > 0) Settings.setSavedKey4(savedKey4);
            if (savedKey5 > 0) Settings.setSavedKey5(savedKey5);
            if (savedKey6 > 0) Settings.setSavedKey6(savedKey6);
            if (savedKey7 > 0) Settings.setSavedKey7(savedKey7);
            if (savedKey8 > 0) Settings.setSavedKey8(savedKey8);
            if (savedKey9 > 0) Settings.setSavedKey9(savedKey9);
            // Leaves this screen after saving; the Cancel branch below goes to the same view
            // without writing anything.
            Quran.instance.gotoView();
        } else if (KeyMapper.map(keyCode) == -7) {
            // Soft key 2 (Cancel)
            Quran.instance.gotoView();
        } else if (KeyMapper.map(keyCode) == -2) {
            // Down
            int lineHeight = TextRenderer.font.getHeight();
            // The selection stops advancing once its row would fall within one font line plus 20
            // pixels of the window bottom; from then on Down only scrolls, until maxScroll.
            int bottomMargin = lineHeight + 20;
            int scrollOffset = scrollRow * lineHeight;
            int selectedY = row0Y + selectedRow * (rowHeight + 4);
            // While both can move, Down moves the selection and scrolls one line together. At row
            // 9 or at the margin it only scrolls, and once maxScroll is reached as well it does
            // nothing.
            if (selectedY < scrollOffset + visibleHeight + rowHeight - bottomMargin && selectedRow < 9) {
                selectedRow++;
                if (scrollRow < maxScroll) scrollRow++;
                repaint();
            } else if (scrollRow < maxScroll) {
                scrollRow++;
                repaint();
            }
        } else if (KeyMapper.map(keyCode) == -1) {
            // Up
            int scrollOffset = scrollRow * TextRenderer.font.getHeight();
            int selectedY = row0Y + selectedRow * (rowHeight + 4);
            // Up mirrors Down: the selection moves back and the view scrolls back one line, and at
            // row 0 only the scroll changes.
            if (selectedY < scrollOffset + visibleHeight + rowHeight && selectedRow > 0) {
                selectedRow--;
                if (scrollRow > 0) scrollRow--;
                repaint();
            } else if (scrollRow > 0) {
                scrollRow--;
                repaint();
            }
        } else if (keyCode > 0) {
            // Assign the pressed key to the selected row
            if (selectedRow == 0) savedKey0 = keyCode;
            else if (selectedRow == 1) savedKey1 = keyCode;
            else if (selectedRow == 2) savedKey2 = keyCode;
            else if (selectedRow == 3) savedKey3 = keyCode;
            else if (selectedRow == 4) savedKey4 = keyCode;
            else if (selectedRow == 5) savedKey5 = keyCode;
            else if (selectedRow == 6) savedKey6 = keyCode;
            else if (selectedRow == 7) savedKey7 = keyCode;
            else if (selectedRow == 8) savedKey8 = keyCode;
            else if (selectedRow == 9) savedKey9 = keyCode;
            // Any other positive code reaches this branch and replaces the selected row's key. A
            // later press overwrites it, and the same code may be stored on several rows. Codes of
            // zero or below that match none of the four actions are ignored.
            repaint();
        }
    }
}
