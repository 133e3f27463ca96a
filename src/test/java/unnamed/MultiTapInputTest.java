/*
 * Feeds keys straight to a MultiTapInput, with no screen, through press, which sends each
 * character of a string in turn.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MultiTapInputTest {

    private static void press(MultiTapInput input, String keys) {
        for (int i = 0; i < keys.length(); i++) input.pressKey(keys.charAt(i));
    }

    @Test
    public void repeatingAKeyCyclesItsCharactersAndWrapsToTheDigit() {
        MultiTapInput input = new MultiTapInput(2);
        // The cycle begins with the digit, so the fifth 7 gives s and a sixth wraps to 7; a 2 then
        // starts a new character, and '*' adds none.
        press(input, "77777");
        assertEquals("s", input.toString());
        assertEquals("7,p,q,r,s", input.expandCandidates(","));
        press(input, "7");
        assertEquals("7", input.toString());
        press(input, "2*");
        assertEquals("72", input.toString());
    }

    @Test
    public void anIdlePauseEndsTheCharacter() throws InterruptedException {
        MultiTapInput input = new MultiTapInput(2);
        press(input, "22");
        // A one-second pause ends the a, so the next 2 starts a new character with its digit.
        Thread.sleep(1000);
        press(input, "2");
        assertEquals("a2", input.toString());
    }

    @Test
    public void backspaceRemovesTheLastCharacterAndStopsWhenEmpty() {
        MultiTapInput input = new MultiTapInput(1);
        press(input, "12");
        input.backspace();
        assertEquals("1", input.toString());
        input.backspace();
        input.backspace();
        // The cursor stops at -1 once nothing is left, however many backspaces follow.
        assertEquals(-1, input.cursor);
        assertEquals("", input.expandCandidates(","));
    }
}
