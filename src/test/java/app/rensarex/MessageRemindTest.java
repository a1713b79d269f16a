/*
 * Goes through 我的 and its settings to the reminder screen and checks the loaded switches and
 * times. It then taps the new-member switch and sets the start time to 08:30 with the popup's hour
 * and minute pickers. After the back button it checks the single msgTips record on the stub
 * server. That record is read only after leaving the screen.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminder settings, loaded from the server and saved when the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class MessageRemindTest {

    private Screens s;

    @Before
    public void startServer() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void settingsAreChangedAndSavedOnLeaving() throws Exception {
        s.click(R.id.main_tab_me);
        s.click(R.id.iv_set);
        Activity remind = s.click(R.id.rl_my_setting_message);
        assertEquals(MessageRemindActivity.class, remind.getClass());
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList("消息提醒设置", "开始时间", "09:00", "结束时间", "21:00")));

        s.click(R.id.iv_new_member_massage);
        s.click(R.id.rl_start_time);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The hour picker opens on the hour shown as the start time, 9.
        assertEquals(9, ((NumberPicker) picker.getContentView().findViewById(R.id.id_hours)).getValue());
        ((NumberPicker) picker.getContentView().findViewById(R.id.id_hours)).setValue(8);
        ((NumberPicker) picker.getContentView().findViewById(R.id.id_minutes)).setValue(30);
        picker.getContentView().findViewById(R.id.ok).performClick();
        // The screen shows the zero-padded 08:30, while the server receives "8:30" with no leading
        // zero on the hour.
        assertTrue(s.texts().toString(), s.texts().contains("08:30"));

        s.click(R.id.ibt_back);
        JSONObject saved = StubServer.single("msgTips");
        // The one tap turns freshMember to 0, while memberUpdate stays 1 and the end time stays
        // 21:00.
        assertEquals(0, saved.getInt("freshMember"));
        assertEquals(1, saved.getInt("memberUpdate"));
        assertEquals("8:30", saved.getString("startTime"));
        assertEquals("21:00", saved.getString("endTime"));
    }
}
