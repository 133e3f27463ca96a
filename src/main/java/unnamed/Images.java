package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Images shared by the screens; Quran.startApp creates them. helpImage is the one scrolling
 * buffer of the text screens, as wide as the screen; scrollArrow marks more content below.
 */
public final class Images {

    public static Image helpImage;
    public static Image scrollArrow;
}
