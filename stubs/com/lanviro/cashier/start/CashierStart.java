/*
 * Stand-in host for the start (README): it runs the app in its host, Android under Robolectric,
 * outside a test run. main() runs this class with JUnit; its one @Test starts CashierApplication and
 * MainActivity, with the printer and page stand-ins, and hands them to the page stand-in
 * (CashierPage), which reads System.in until "quit" or the end of input.
 */
package com.lanviro.cashier.start;

import com.lanviro.cashier.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { BluetoothPrinter.class, CashierPage.PageView.class })
public class CashierStart {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(CashierStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        new CashierPage(Robolectric.buildActivity(MainActivity.class).setup())
            .play(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }
}
