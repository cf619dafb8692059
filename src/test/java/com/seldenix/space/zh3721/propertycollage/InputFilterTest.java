package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import com.seldenix.space.zh3721.propertycollage.filter.InputFilterMinMax;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFilterTest {
    @Test
    public void quantityFieldKeepsValuesInsideBounds() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new InputFilterMinMax(1, 20)});
        edit.setText("");
        edit.append("2");
        edit.append("5");   // 25 is above the bound: rejected
        assertEquals("2", edit.getText().toString());
        edit.append("0");
        assertEquals("20", edit.getText().toString());
    }
}
