package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A fixed-cell font drawn from an image of 16 x 16 glyph cells: character c is the cell c & 0xFF,
 * row by row. loadColor adds recoloured copies of the glyphs, which drawString picks by number.
 */
public final class BitmapFont {

    public static final int RIGHT = 1;
    public static final int ANCHOR_TOP = 0;
    public static final int ANCHOR_BOTTOM = 1;

    private Vector glyphs = new Vector();
    private int cellWidth;
    private int cellHeight;

    public BitmapFont(String resource) {
        try {
            Image image = Image.createImage(resource);
            glyphs.addElement(image);
            cellWidth = image.getWidth() / 16;
            cellHeight = image.getHeight() / 16;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Adds a copy of the glyphs with colour from (0xRRGGBB) made to, and returns its number. */
    public int loadColor(int from, int to) {
        Image image = (Image) glyphs.elementAt(0);
        glyphs.addElement(Palette.recolor(image, 0, 0, image.getWidth(), image.getHeight(),
            Palette.rgb(from), Palette.rgb(to)));
        return glyphs.size() - 1;
    }

    public int stringWidth(String text) {
        return text.length() * cellWidth;
    }

    public int getLineHeight() {
        return cellHeight;
    }

    public int getWidth() {
        return cellWidth;
    }

    public void drawString(Graphics g, int x, int y, String text, int align, int anchor, int color) {
        Image image = (Image) glyphs.elementAt(color);
        if (align == RIGHT) x -= stringWidth(text);
        if (anchor == ANCHOR_BOTTOM) y -= cellHeight;
        for (int i = 0; i < text.length(); i++) {
            int cell = text.charAt(i) & 0xFF;
            g.drawRegion(image, (cell % 16) * cellWidth, (cell / 16) * cellHeight, cellWidth, cellHeight,
                Sprite.TRANS_NONE, x + i * cellWidth, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
