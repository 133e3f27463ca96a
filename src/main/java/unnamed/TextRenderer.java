package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the screens' text in its own colour: Latin text with the system font, wrapped at word
 * breaks, and Arabic with altFont, right to left.
 */
public final class TextRenderer {

    private static final int MARGIN = 5;

    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static BitmapFont altFont = new BitmapFont("/d/11");

    /** Draws text wrapped at word breaks into width and returns the y below it. */
    public static int draw(Graphics g, String text, int x, int y, int width) {
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) end = text.length();
            String word = text.substring(start, end);
            if (line.length() > 0 && font.stringWidth(line + " " + word) > width) {
                drawLine(g, line, x, y);
                y += font.getHeight();
                line = word;
            } else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            drawLine(g, line, x, y);
            y += font.getHeight();
        }
        return y;
    }

    public static void drawLine(Graphics g, String text, int x, int y) {
        g.setColor(Palette.get(7));
        g.setFont(font);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws Arabic text with altFont right to left, its first character at x, and starts a new
     * line at x when the next character would cross the left margin. Returns the y below it.
     */
    public static int draw(Graphics g, String text, int x, int y) {
        int charX = x;
        for (int i = 0; i < text.length(); i++) {
            if (charX < MARGIN) {
                charX = x;
                y += altFont.getLineHeight();
            }
            altFont.drawString(g, charX, y, text.substring(i, i + 1), 0, BitmapFont.ANCHOR_TOP, 0);
            charX -= altFont.getWidth();
        }
        return y + altFont.getLineHeight();
    }
}
