/*
 * Runs the trial check to its limit in a live session, then registers through the form. A stored
 * numeric code lets the test's three loads through as valid, and the next startApp must put
 * CodeEntryForm on the display. Entering 999 and sending OK must persist that code, and the load
 * that follows has valid false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.junit.Test;

import com.norlerel.rubikcube.Mi;

/**
 * The registration form, reached behind the trial check the way the game gets there.
 */
public class RegistrationTest {
    @Test
    public void usedUpTrialShowsTheFormWhichStoresTheCode() throws Exception {
        Phone.start();
        SaveData data = new SaveData();
        data.code = "12345";
        data.persist();
        for (int start = 1; start <= 3; start++) {
            assertTrue(new SaveData().valid);
        }
        Mi.getInstance().startApp();
        Object current = null;
        // 40 polls of 50 ms give the form up to 2 s to appear.
        for (int wait = 0; wait < 40 && !(current instanceof CodeEntryForm); wait++) {
            Thread.sleep(50);
            current = Display.getDisplay(Mi.getInstance()).getCurrent();
        }
        assertTrue(current instanceof CodeEntryForm);
        CodeEntryForm form = (CodeEntryForm) current;
        form.codeField.setString("999");
        form.commandAction(new Command("", Command.OK, 1), form);
        SaveData next = new SaveData();
        assertEquals("999", next.code);
        assertFalse(next.valid);
    }
}
