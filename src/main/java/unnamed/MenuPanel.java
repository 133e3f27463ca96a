/*
 * Static state and painting for the bottom soft-key bar and the pop-up menu drawn above it on any
 * Canvas. initialize must run before any paint method, since each uses the font and margin it
 * sets. setBasicMenu or setExtendedMenu must run before moveUp or moveDown, which read the item
 * count. The extended list is the basic list without its first entry, and getDisplayIndex maps a
 * selection back to the basic list's numbering. moveUp and moveDown change selectedIndex, and
 * paintMenu works out the visible window of items from it on each paint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuPanel {

    /**
     * Null until initialize runs, and every paint method calls it.
     */
    private static BitmapFont font;
    private static int selectColor;
    /**
     * Label on the right of the bar drawn by paintMenu.
     */
    private static String rightLabel;
    private static String[] menuItems;
    /**
     * Pixel gap around the bar text and between menu items; the bar is lineHeight + 2 * margin
     * tall.
     */
    private static int margin;
    private static boolean activated;
    private static boolean extendedMenu;
    /**
     * Index into the current menuItems list, not into the basic list; see getDisplayIndex.
     */
    private static int selectedIndex;
    /**
     * Index of the first item shown in the panel; it is kept between paints, so the window only
     * moves when the selection leaves it.
     */
    private static int scrollOffset;

    public static void initialize() {
        font = new BitmapFont("/d/10");
        selectColor = font.loadColor(0xFF00FF, 0xFF0000);
        rightLabel = "Batal";
        selectedIndex = 0;
        scrollOffset = 0;
        margin = 5;
        activated = false;
        extendedMenu = false;
    }

    public static void setBasicMenu() {
        extendedMenu = false;
        menuItems = new String[] {
            "Minta aktivasi..", "Info", "Keypad",
            "Index", "Tilawah", "Tarjamah", "Ke Ayat..", "Ke Halaman..", "Cari Ayat..", "Cari Tarjamah..",
            "Tandai A", "Tandai B", "Tandai C",
            "Ke Tanda A", "Ke Tanda B", "Ke Tanda C",
            "Keluar"
        };
    }

    public static void setExtendedMenu() {
        extendedMenu = true;
        // Same items as setBasicMenu minus the leading entry, so each index here is one less than
        // in the basic list.
        menuItems = new String[] {
            "Info", "Keypad",
            "Index", "Tilawah", "Tarjamah", "Ke Ayat..", "Ke Halaman..", "Cari Ayat..", "Cari Tarjamah..",
            "Tandai A", "Tandai B", "Tandai C",
            "Ke Tanda A", "Ke Tanda B", "Ke Tanda C",
            "Keluar"
        };
    }

    public static void setActivated(boolean value) {
        activated = value;
    }

    public static boolean isActivated() {
        return activated;
    }

    /**
     * Wraps: Up from the first item selects the last, e.g. index 16 with the 17 basic items.
     */
    public static void moveUp() {
        if (selectedIndex > 0) {
            selectedIndex--;
        } else {
            selectedIndex = menuItems.length - 1;
        }
    }

    /**
     * Wraps: Down from the last item returns to 0.
     */
    public static void moveDown() {
        if (selectedIndex < menuItems.length - 1) {
            selectedIndex++;
        } else {
            selectedIndex = 0;
        }
    }

    /**
     * Gives the position in basic-list numbering: in the extended list index 0 is Info, which is
     * index 1 in the basic list, so callers can use one set of indices for both.
     */
    public static int getDisplayIndex() {
        return extendedMenu ? (selectedIndex + 1) : selectedIndex;
    }

    public static void paintOkButton(Canvas canvas, Graphics g) {
        int lineHeight = font.getLineHeight();
        int screenWidth = canvas.getWidth();
        int screenHeight = canvas.getHeight();
        g.setColor(Palette.get(29));
        // The bar fills from lineHeight + 2 * margin above the bottom edge downward, and the
        // label's bottom anchor sits margin above the bottom.
        g.fillRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        g.setColor(Palette.get(31));
        g.drawRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        font.drawString(g, screenWidth - margin, screenHeight - margin, "Ok",
            BitmapFont.RIGHT, BitmapFont.ANCHOR_BOTTOM, selectColor);
    }

    public static void paintBackButton(Canvas canvas, Graphics g) {
        int lineHeight = font.getLineHeight();
        int screenWidth = canvas.getWidth();
        int screenHeight = canvas.getHeight();
        g.setColor(Palette.get(29));
        g.fillRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        g.setColor(Palette.get(31));
        g.drawRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        font.drawString(g, screenWidth - margin, screenHeight - margin, "Kembali",
            BitmapFont.RIGHT, BitmapFont.ANCHOR_BOTTOM, selectColor);
    }

    public static void paintActivateButtons(Canvas canvas, Graphics g) {
        int lineHeight = font.getLineHeight();
        int screenWidth = canvas.getWidth();
        int screenHeight = canvas.getHeight();
        g.setColor(Palette.get(29));
        g.fillRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        g.setColor(Palette.get(31));
        g.drawRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        // Left label at x = margin with alignment 0, right label right-aligned at screenWidth -
        // margin, both on the bottom anchor.
        font.drawString(g, margin, screenHeight - margin, "Aktivasi",
            0, BitmapFont.ANCHOR_BOTTOM, selectColor);
        font.drawString(g, screenWidth - margin, screenHeight - margin, "Kembali",
            BitmapFont.RIGHT, BitmapFont.ANCHOR_BOTTOM, selectColor);
    }

    public static void paintOkCancelButtons(Canvas canvas, Graphics g) {
        int lineHeight = font.getLineHeight();
        int screenWidth = canvas.getWidth();
        int screenHeight = canvas.getHeight();
        g.setColor(Palette.get(29));
        g.fillRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        g.setColor(Palette.get(31));
        g.drawRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        font.drawString(g, margin, screenHeight - margin, "Ok",
            0, BitmapFont.ANCHOR_BOTTOM, selectColor);
        font.drawString(g, screenWidth - margin, screenHeight - margin, "Batal",
            BitmapFont.RIGHT, BitmapFont.ANCHOR_BOTTOM, selectColor);
    }

    public static void paintMenu(Canvas canvas, Graphics g) {
        int lineHeight = font.getLineHeight();
        int screenWidth = canvas.getWidth();
        int screenHeight = canvas.getHeight();
        g.setColor(Palette.get(29));
        g.fillRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        g.setColor(Palette.get(31));
        g.drawRect(0, screenHeight - lineHeight - 2 * margin, screenWidth, screenHeight);
        // paintMenu first draws the same bar with only the right label, then the item panel above
        // it if a list is set.
        font.drawString(g, screenWidth - margin, screenHeight - margin, rightLabel,
            BitmapFont.RIGHT, BitmapFont.ANCHOR_BOTTOM, selectColor);
        if (menuItems != null) {
            int yPos = 0;
            int maxWidth = 0;
            int height = 0;
            int visibleCount = 0;

            // compute width/height; the panel holds items up to half the screen height
            for (int i = 0; i < menuItems.length; i++) {
                // In this loop the widest item sets the panel width, and visibleCount becomes the
                // number of items whose stacked height first passes half the screen. Example:
                // lineHeight 12, margin 5 and a 320-pixel screen add 17 per item; after the tenth
                // item yPos is 170 > 160, so visibleCount is 10 and height is 175.
                int itemWidth = font.stringWidth(menuItems[i]);
                if (itemWidth > maxWidth) maxWidth = itemWidth;
                yPos += lineHeight + margin;
                if (yPos > screenHeight / 2 && visibleCount == 0) {
                    visibleCount = i + 1;
                    height = yPos + margin;
                }
            }

            // No cut-off was reached, so every item is shown and the panel is as tall as the whole
            // list.
            if (visibleCount == 0) {
                visibleCount = menuItems.length;
                height = yPos + margin;
            }

            int panelWidth = maxWidth + 2 * margin;

            // draw panel
            g.setColor(Palette.get(28));
            // The panel's bottom edge meets the top of the bar, so it grows upward from there.
            g.fillRect(0, screenHeight - lineHeight - 2 * margin - height, panelWidth, height);
            g.setColor(Palette.get(31));
            g.drawRect(0, screenHeight - lineHeight - 2 * margin - height, panelWidth, height);

            int itemX = margin;
            int itemY = screenHeight - lineHeight - 2 * margin - height + margin;

            // Keeps the selection inside the window. Index 0 resets the window, which covers
            // wrapping from the last item; a selection above the window becomes its top, and one
            // below it becomes its last row. Example: visibleCount 10, scrollOffset 0 and
            // selectedIndex 12 give 13 > 10, so scrollOffset becomes 3 and items 3 to 12 show.
            if (selectedIndex == 0) {
                scrollOffset = 0;
            } else if (scrollOffset > selectedIndex) {
                scrollOffset = selectedIndex;
            } else if (selectedIndex - scrollOffset + 1 > visibleCount) {
                scrollOffset = selectedIndex - visibleCount + 1;
            }

            // draw menu items
            for (int i = scrollOffset; i < scrollOffset + visibleCount; i++) {
                // The selected row is filled with the bar colour and the others with the panel
                // colour, before the label is drawn over it.
                if (i != selectedIndex) {
                    g.setColor(Palette.get(28));
                    g.fillRect(2, itemY, panelWidth - 3, lineHeight);
                } else {
                    g.setColor(Palette.get(29));
                    g.fillRect(2, itemY, panelWidth - 3, lineHeight);
                }
                font.drawString(g, itemX, itemY, menuItems[i], 0, BitmapFont.ANCHOR_TOP, selectColor);
                itemY += margin + lineHeight;
            }

            // The arrow appears at the top of the bar, centred under the panel, while items remain
            // below the window.
            if (scrollOffset + visibleCount < menuItems.length) {
                g.drawImage(Images.scrollArrow, panelWidth / 2 - 4, screenHeight + 4 - lineHeight - 2 * margin, 0);
            }
        }
    }
}
