package com.rallevel.dddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    private static String status(String raw) {
        PayResult result = new PayResult(raw);
        result.parse();
        return result.getResultStatus();
    }

    @Test
    public void readsTheStatusCodeThatDecidesPaidOrPending() {
        assertEquals("9000", status("resultStatus={9000};memo={};result={partner=\"p\"&success=\"true\"}"));
        assertEquals("8000", status("resultStatus={8000};memo={处理中};result={}"));
        assertEquals("6001", status("memo={用户中途取消};resultStatus={6001};result={}"));
    }

    @Test
    public void anEmptyOrMalformedResultHasNoStatus() {
        assertNull(status(null));
        assertNull(status(""));
        assertNull(status("resultStatus=9000;memo=;result="));
    }
}
