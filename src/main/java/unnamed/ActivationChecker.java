package unnamed;

/**
 * Reads the activation server's reply: the activation code as decimal text.
 */
public final class ActivationChecker {

    /** True when the reply is a valid activation code, which is then saved in Settings. */
    public static boolean isValid(String response) {
        try {
            ActivationState.activationCode = Integer.parseInt(response.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (!ActivationState.isActivationValid()) return false;
        Settings.activationCode = ActivationState.activationCode;
        Settings.save();
        MenuPanel.setActivated(true);
        return true;
    }
}
