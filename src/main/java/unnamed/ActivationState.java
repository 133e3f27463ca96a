/*
 * Static activation fields; isActivationValid is true once activationCode reaches 0xF0 or more.
 */
package unnamed;

public final class ActivationState {

    public static int activationCode;
    public static int counter;
    public static int state;

    public static boolean isActivationValid() {
        return activationCode >= 0xF0;
    }
}
