/*
 * Checks the input rules that the login screens depend on: AppConstant's phone and password checks
 * and the four-digit CodeEditText, each called directly without a screen.
 */
package com.valrerix.smarthome.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.ui.widget.view.CodeEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the login screens rest on: the phone number check of the code login and register
 * screens, the password rule, and the four-digit code field of the code login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginInputRulesTest {

    @Test
    public void emptyOrMalformedPhoneIsRefused() {
        // Refused: null, empty, ten digits, a leading 2 and a letter. Only the eleven-digit number
        // starting with 1 passes.
        assertFalse(AppConstant.isValidPhone(null));
        assertFalse(AppConstant.isValidPhone(""));
        assertFalse(AppConstant.isValidPhone("1381234567"));
        assertFalse(AppConstant.isValidPhone("23812345678"));
        assertFalse(AppConstant.isValidPhone("1381234567a"));
        assertTrue(AppConstant.isValidPhone("13812345678"));
    }

    @Test
    public void passwordNeedsLettersAndDigits() {
        // A five-character mix is refused while the six-character "abc123" passes, and strings of
        // only letters or only digits are refused.
        assertFalse(AppConstant.isValidPassword("abc12"));
        assertFalse(AppConstant.isValidPassword("abcdefg"));
        assertFalse(AppConstant.isValidPassword("1234567"));
        assertTrue(AppConstant.isValidPassword("abc123"));
    }

    @Test
    public void codeFieldKeepsFourDigitsAndReportsEachChange() {
        CodeEditText codeInput = new CodeEditText(RuntimeEnvironment.getApplication());
        List<Integer> lengths = new ArrayList<>();
        // Records the second listener argument on each change, which the assertions treat as the
        // text's length.
        codeInput.setOnTextFinishListener((text, start) -> lengths.add(start));

        codeInput.setText("123");
        // Setting six digits leaves "1234", and the last report is CODE_LENGTH, so the field cuts
        // input to that length.
        codeInput.setText("123456");

        assertEquals("1234", codeInput.getText().toString());
        assertEquals(Integer.valueOf(3), lengths.get(0));
        assertEquals(Integer.valueOf(CodeEditText.CODE_LENGTH), lengths.get(lengths.size() - 1));
    }
}
