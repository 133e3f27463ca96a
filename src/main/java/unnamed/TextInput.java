package unnamed;

/**
 * The Arabic input of Cari Ayat, typed on the keyboard image /d/6: 15-pixel keys counted from
 * the right (column) and from the top (row). Rows 1-3 have 9 keys and row 4 has 6; key (1,1)
 * clears, and the others are the letters below, in that order, with a space last.
 */
public final class TextInput {

    private static final String KEYS =
        " ابتثجحخد" +
        "ذرزسشصضطظ" +
        "عغفقكلمنه" +
        "ويءةى ";

    private StringBuffer buffer = new StringBuffer();
    public int cursor = -1;

    /** Appends the letter of the key at column and row. */
    public void pressKey(int column, int row) {
        buffer.append(KEYS.charAt((row - 1) * 9 + column - 1));
        cursor++;
    }

    public void clear() {
        buffer.setLength(0);
        cursor = -1;
    }

    /**
     * Lists the typed letters, each followed by separator, then drops the last character, as
     * MultiTapInput.expandCandidates does. Returns "" when nothing is typed.
     */
    public String hint(char separator) {
        if (cursor < 0) return "";
        String result = "";
        for (int i = 0; i < buffer.length(); i++) {
            result = result + buffer.charAt(i) + separator;
        }
        return result.substring(0, result.length() - 1);
    }

    public String toString() {
        return buffer.toString();
    }
}
