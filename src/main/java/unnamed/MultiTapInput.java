/*
 * Builds a text string from phone digit keys, either by multi-tap cycling through the letters on
 * each key or, in numeric mode, one digit per press. pressKey appends a character for a new key or
 * overwrites the last one when the same key repeats. A background thread started by the
 * constructor polls every 100 ms and ends the current cycle once the keys have been idle long
 * enough, so the next press of that key appends instead. pressKey, backspace and the thread's
 * check all synchronize on the instance; stop ends the thread and resume starts a new one.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class MultiTapInput implements Runnable {

    private StringBuffer buffer;
    /**
     * Index of the last character in buffer, with -1 meaning empty; pressKey and backspace move it
     * by one.
     */
    public byte cursor = -1;
    /**
     * Position within the current key's table row; entry 0 is the digit itself.
     */
    private byte charIndex = -1;
    /**
     * Code of the key being cycled, stored as a byte; -1 means the next press starts a new
     * character.
     */
    private byte lastKey = -1;
    /**
     * Row of the table for the current key: KEY_NUM1 is 0 through KEY_NUM9 at 8, and KEY_NUM0 is
     * 9.
     */
    private byte keyGroup = -1;
    private byte prevState = 0;
    /**
     * Volatile so that a stop called from another thread is seen by the polling loop.
     */
    private volatile byte running;
    /**
     * Holds the key seen on an earlier idle tick; see run.
     */
    private byte pendingKey;
    /**
     * Set to 1 by a press that leaves a non-space character under the cursor; the thread ends a
     * cycle only while it is 1.
     */
    private byte dirty = 0;
    private long lastKeyTime;
    private int idleTimeout = 500;
    private int inputMode; // 1 = numeric, otherwise multitap

    private char multiTapTable[][] = {{'1'}, {'2', 'a', 'b', 'c'}, {'3', 'd', 'e', 'f'}, {'4', 'g', 'h', 'i'}, {'5', 'j', 'k', 'l'}, {'6', 'm', 'n', 'o'}, {'7', 'p', 'q', 'r', 's'}, {'8', 't', 'u', 'v'}, {'9', 'w', 'x', 'y', 'z'}, {'0', ' ', '.'}};
    private char numericTable[][] = {{'1'}, {'2'}, {'3'}, {'4'}, {'5'}, {'6'}, {'7'}, {'8'}, {'9'}, {'0'}};

    public MultiTapInput(int inputMode) {
        this.inputMode = inputMode;
        buffer = new StringBuffer();
        running = 1;
        (new Thread(this)).start();
    }

    /**
     * Lists the current key's characters, each followed by suffix, then drops the final character
     * so that a one-character suffix acts as a separator. Example: key 2 in multi-tap mode with
     * suffix "," builds "2,a,b,c," and returns "2,a,b,c". Returns "" once the cycle has ended.
     */
    public final String expandCandidates(String suffix) {
        if (keyGroup == -1 || lastKey == -1) return "";
        String result = "";
        if (inputMode == 1) {
            for (int i = 0; i < numericTable[keyGroup].length; i++) {
                result = result + numericTable[keyGroup][i] + suffix;
            }
        } else {
            for (int i = 0; i < multiTapTable[keyGroup].length; i++) {
                result = result + multiTapTable[keyGroup][i] + suffix;
            }
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Removes the last character and ends any cycle, so the next press appends; does nothing when
     * the buffer is empty.
     */
    public final synchronized void backspace() {
        if (cursor < 0) return;
        lastKey = -1;
        buffer.deleteCharAt(cursor);
        cursor--;
        charIndex = 0;
    }

    public final synchronized void pressKey(int key) {
        // Repeating the same key cycles the character in place and wraps with modulo. On key '7',
        // the fifth press ('s') is followed by '7' again. In numeric mode every press appends.
        if (key == lastKey && inputMode != 1) {
            charIndex++;
            if (inputMode == 1) {
                charIndex = (byte) (charIndex % (numericTable[keyGroup].length));
                try {
                    buffer.setCharAt(cursor, numericTable[keyGroup][charIndex]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                charIndex = (byte) (charIndex % (multiTapTable[keyGroup].length));
                try {
                    // The cursor stays put; only the character at it changes.
                    buffer.setCharAt(cursor, multiTapTable[keyGroup][charIndex]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any key but KEY_NUM0..KEY_NUM9 returns before cursor or buffer change.
            switch (key) {
                case Canvas.KEY_NUM1: keyGroup = 0; break;
                case Canvas.KEY_NUM2: keyGroup = 1; break;
                case Canvas.KEY_NUM3: keyGroup = 2; break;
                case Canvas.KEY_NUM4: keyGroup = 3; break;
                case Canvas.KEY_NUM5: keyGroup = 4; break;
                case Canvas.KEY_NUM6: keyGroup = 5; break;
                case Canvas.KEY_NUM7: keyGroup = 6; break;
                case Canvas.KEY_NUM8: keyGroup = 7; break;
                case Canvas.KEY_NUM9: keyGroup = 8; break;
                case Canvas.KEY_NUM0: keyGroup = 9; break;
                default: return;
            }
            // A new character is appended at the next index, starting at the digit itself, and
            // lastKey is stored so that an immediate repeat of this key cycles it.
            cursor++;
            charIndex = 0;
            if (inputMode == 1) {
                buffer.append(numericTable[keyGroup][charIndex]);
            } else {
                buffer.append(multiTapTable[keyGroup][charIndex]);
            }
            lastKey = (byte) key;
        }
        if (buffer.charAt(cursor) != ' ') dirty = 1;
        // Restarts the idle countdown that run checks.
        lastKeyTime = System.currentTimeMillis();
    }

    /** Ends the idle thread at its next tick; resume starts it again. */
    public final void stop() {
        running = 0;
    }

    /**
     * Returns at once if the loop is still marked running; otherwise starts a fresh polling
     * thread.
     */
    public final void resume() {
        if (running == 1) return;
        running = 1;
        (new Thread(this)).start();
    }

    public final void run() {
        if (running == 0) return;
        while (running == 1) {
            synchronized (this) {
                // Once idleTimeout ms have passed since the last press, the first tick with a
                // pending cycle records lastKey in pendingKey. A tick that then finds the two
                // equal clears lastKey, charIndex and dirty. The lock keeps this from interleaving
                // with pressKey or backspace.
                if (lastKeyTime + idleTimeout < System.currentTimeMillis()) {
                    if (pendingKey != lastKey && cursor != -1 && dirty == 1) {
                        pendingKey = lastKey;
                    } else {
                        if (cursor != -1 && dirty == 1) {
                            lastKey = -1;
                            charIndex = 0;
                            dirty = 0;
                        }
                    }
                }
            }
            try {
                // Polls ten times a second, so a cycle ends on a later tick rather than exactly at
                // the timeout.
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final String toString() {
        // Returns the text typed so far as a new String.
        return buffer.toString();
    }
}
