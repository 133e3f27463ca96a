package unnamed;

/**
 * The bounds of a text area; SearchCanvas sets them and nothing draws it.
 */
public final class TextBox {

    private int x, y, height, width;

    public void setBounds(int x, int y, int height, int width) {
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
    }
}
