/*
 * Unit-checks two countdown views and the quantity stepper directly, with no activity. For the
 * countdowns it reads the eight digit TextViews as one string and counts each finish through a
 * shared AtomicInteger. For the stepper it checks the limits set by inventory and bounds.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.widget.AddSubUtilsUpdate;
import com.seldenix.space.zh3721.propertycollage.widget.RushBuyCountDown3TimerView;
import com.seldenix.space.zh3721.propertycollage.widget.RushBuyCountDownCashTreeTimerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Joins the day, hour, minute and second digits in that order, so "00095959" reads 0 days,
     * 09:59:59.
     */
    private static String digits(android.view.View v) {
        int[] ids = {R.id.tv_day_decade, R.id.tv_day_unit, R.id.tv_hour_decade, R.id.tv_hour_unit,
                R.id.tv_min_decade, R.id.tv_min_unit, R.id.tv_sec_decade, R.id.tv_sec_unit};
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(((TextView) v.findViewById(id)).getText());
        return b.toString();
    }

    @Test
    public void countdownsBorrowAcrossHoursAndDaysAndReportTheEnd() {
        AtomicInteger completed = new AtomicInteger();
        RushBuyCountDown3TimerView flash = new RushBuyCountDown3TimerView(RuntimeEnvironment.getApplication(), null);
        // 0 days, 10 hours: one tick borrows an hour and gives 09:59:59.
        flash.setTime(0, 10, 0, 0);
        flash.countDown();
        assertEquals("00095959", digits(flash));
        // 1 day: one tick borrows the day and gives 23:59:59.
        flash.setTime(1, 0, 0, 0);
        flash.countDown();
        assertEquals("00235959", digits(flash));
        flash.setTime(0, 0, 0, 1);
        flash.setEasyCountDownListener(completed::incrementAndGet);
        // From one second, the first tick reaches zero and fires the listener. The second tick
        // must not fire it again, so the count is 1.
        flash.countDown();
        flash.countDown();
        assertEquals(1, completed.get());

        RushBuyCountDownCashTreeTimerView tree = new RushBuyCountDownCashTreeTimerView(RuntimeEnvironment.getApplication(), null);
        tree.setTime(0, 20, 0, 0);
        tree.countDown();
        assertEquals("00195959", digits(tree));
        // The tree timer adds its own single finish, raising the shared count to 2.
        tree.setTime(0, 0, 0, 1);
        tree.setEasyCountDownListener(completed::incrementAndGet);
        tree.countDown();
        tree.countDown();
        assertEquals(2, completed.get());
    }

    @Test
    public void stepperStaysWithinItsBoundsAndStock() {
        AddSubUtilsUpdate stepper = new AddSubUtilsUpdate(RuntimeEnvironment.getApplication(), null);
        // The values are passed as given.
        stepper.setMaxAndMin(1, 10000);
        stepper.setInventory(3);
        stepper.setCurrentNumber(2);
        // Starting from 2 with stock 3, the first click gives 3 and the second is held at the
        // stock.
        stepper.getBtnJIa().performClick();
        stepper.getBtnJIa().performClick();
        assertEquals(3, stepper.getNumber());
        // Typing above the stock leaves the number at 3.
        stepper.getEtInput().setText("50");          // typed above the stock
        assertEquals(3, stepper.getNumber());
        stepper.setCurrentNumber(1);
        // At 1, the minus click cannot go lower.
        stepper.getBtnJIan().performClick();
        assertEquals(1, stepper.getNumber());
    }
}
