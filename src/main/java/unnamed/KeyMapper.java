package unnamed;

/**
 * Turns a key assigned to a digit on the Keypad screen into that digit's key code.
 */
public final class KeyMapper {

    public static int map(int keyCode) {
        if (keyCode == 0) return keyCode;
        if (keyCode == Settings.savedKey0) return '0';
        if (keyCode == Settings.savedKey1) return '1';
        if (keyCode == Settings.savedKey2) return '2';
        if (keyCode == Settings.savedKey3) return '3';
        if (keyCode == Settings.savedKey4) return '4';
        if (keyCode == Settings.savedKey5) return '5';
        if (keyCode == Settings.savedKey6) return '6';
        if (keyCode == Settings.savedKey7) return '7';
        if (keyCode == Settings.savedKey8) return '8';
        if (keyCode == Settings.savedKey9) return '9';
        return keyCode;
    }
}
