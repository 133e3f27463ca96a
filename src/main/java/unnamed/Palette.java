package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The colours of all screens, by index, and the pixel helpers that recolour images.
 */
public final class Palette {

    private static final int[] colors = {
        // 0-7: greys; 4 is the input field
        0xFFFFFF, 0xEEEEEE, 0xDDDDDD, 0xBBBBBB, 0xFFFFFF, 0x888888, 0x444444, 0x000000,
        // 8-15: greens
        0xE8F5E9, 0xC8E6C9, 0xA5D6A7, 0x81C784, 0x66BB6A, 0x43A047, 0x2E7D32, 0x1B5E20,
        // 16-23: search screens; 16 background, 18 text and boxes, 19 frame
        0xFFFDE7, 0xFFF59D, 0x3E2723, 0x5D4037, 0xFFE082, 0xFFB300, 0x8D6E63, 0x4E342E,
        // 24-31: text screens and menu; 24 background, 26 and 27 frames, 28 menu, 29 bar, 31 frame
        0xF1F8E9, 0xDCEDC8, 0x1B5E20, 0x33691E, 0xFFFFFF, 0xC5E1A5, 0x689F38, 0x33691E,
        // 32: selection mark
        0xD32F2F
    };

    public static int get(int index) {
        return colors[index];
    }

    /** The colour 0xRRGGBB as Image.getRGB gives it on this display. */
    public static int rgb(int color) {
        Image pixel = Image.createImage(1, 1);
        Graphics g = pixel.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 1, 1);
        int[] argb = new int[1];
        pixel.getRGB(argb, 0, 1, 0, 0, 1, 1);
        return argb[0];
    }

    /** A new image of the region (x, y, width, height) with every pixel of colour from made to. */
    public static Image recolor(Image image, int x, int y, int width, int height, int from, int to) {
        int[] argb = new int[width * height];
        image.getRGB(argb, 0, width, x, y, width, height);
        for (int i = 0; i < argb.length; i++) {
            if (argb[i] == from) argb[i] = to;
        }
        return Image.createRGBImage(argb, width, height, true);
    }
}
