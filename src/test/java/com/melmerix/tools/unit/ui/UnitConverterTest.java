/*
 * Checks each unit converter by choosing a source unit, typing a value and reading the multi-line
 * result text. Both convert helpers end in the view-level one. The activity form looks up the
 * fragment container of a standalone converter screen, while the tab test passes a page taken from
 * the pager. assertShows matches whole lines, either followed by a newline or at the very end, so
 * "MB：1" would not match "MB：1024".
 */
package com.melmerix.tools.unit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmerix.tools.unit.R;
import com.melmerix.tools.unit.ui.adapter.UnitPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    /** Chooses the unit, types the value and returns the lines shown for the other units. */
    private static String convert(View root, int unit, String value) {
        ((Spinner) root.findViewById(R.id.sp_unit)).setSelection(unit);
        ((EditText) root.findViewById(R.id.et_unit_value)).setText(value);
        // Idling lets the conversion triggered by the selection and text change run before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) root.findViewById(R.id.tv_unit_result)).getText().toString();
    }

    private static String convert(Class<? extends Activity> screen, int unit, String value) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Each standalone converter screen hosts its fragment's views under fragment_wraper.
        return convert(activity.findViewById(R.id.fragment_wraper), unit, value);
    }

    private static void assertShows(String result, String... lines) {
        for (String line : lines) {
            // The full result is the failure message, so a miss shows every line.
            assertTrue(result, result.contains(line + "\n") || result.endsWith(line));
        }
    }

    @Test
    public void length() {
        assertShows(convert(LengthActivity.class, 0, "1"), "米(m)：1000", "厘米(cm)：100000");
    }

    @Test
    public void area() {
        assertShows(convert(AreaActivity.class, 2, "1"), "平方厘米(c㎡)：10000", "公顷(ha)：0.0001");
    }

    @Test
    public void volume() {
        assertShows(convert(VolumeActivity.class, 1, "1"), "毫升(mL)：1000", "立方米(m³)：0.001");
    }

    @Test
    public void weight() {
        assertShows(convert(WeightActivity.class, 1, "1"), "克(g)：1000", "斤：2");
    }

    @Test
    public void temperature() {
        assertShows(convert(TemperatureActivity.class, 0, "100"), "华氏度(°F)：212", "开尔文(K)：373.15");
        assertShows(convert(TemperatureActivity.class, 1, "-40"), "摄氏度(°C)：-40");
    }

    @Test
    public void storage() {
        // The expected lines imply steps of 1024: 1 at position 3 is 1024 MB and 1/1024 =
        // 0.0009765625 TB, and 1 at position 4 is 1024^4 = 1099511627776 B.
        assertShows(convert(StorageActivity.class, 3, "1"), "MB：1024", "TB：0.0009765625");
        assertShows(convert(StorageActivity.class, 4, "1"), "B：1099511627776");
    }

    @Test
    public void number() {
        String result = convert(NumActivity.class, 2, "255");
        assertShows(result, "十六进制：FF", "二进制：11111111", "八进制：377");
        // The source unit's own line is left out, so decimal input shows no 十进制 line.
        assertTrue(result, !result.contains("十进制"));
    }

    @Test
    public void valueThatIsNoNumberOfItsKindShowsNoResult() {
        // "2" is no digit of the base at position 0, and a lone "-" is no length, so the result
        // stays empty instead of showing an error.
        assertEquals("", convert(NumActivity.class, 0, "2"));
        assertEquals("", convert(LengthActivity.class, 1, "-"));
    }

    @Test
    public void unitScreenShowsTheSevenConvertersInTabs() {
        Activity activity = Robolectric.buildActivity(UnitActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(7, tabs.getTabCount());
        assertEquals("长度", tabs.getTabAt(0).getText().toString());
        assertEquals("进制转换", tabs.getTabAt(6).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Selecting the last page and idling lets the pager attach that fragment so its view
        // exists.
        pager.setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on getItem returning the fragment the pager attached; its view is the page root
        // searched by convert.
        View page = ((UnitPagerAdapter) pager.getAdapter()).getItem(6).getView();
        // Position 3 reads "ff" as hexadecimal, which is 255 in decimal.
        assertShows(convert(page, 3, "ff"), "十进制：255");
        // Switching the unit converts the typed value again: "ff" is no number in base 10.
        assertEquals("", convert(page, 2, "ff"));
    }
}
