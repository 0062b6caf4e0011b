/*
 * Runs the registration, password-reset and login screens end to end against a server started on
 * port 80 for each test. The tests move from screen to screen by taking the intent each one starts
 * and building the next activity from it. Service replies arrive off the main thread, so await
 * polls a condition while draining the main looper. awaitToast resets the toast record after each
 * match, so a later check cannot pass on an old message. The static callbacks on RegBaseActivity
 * and ResetPassBaseActivity are shared across tests and cleared in tearDown.
 */
package com.privevia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import app.core.user.Ids;
import app.core.user.api.UserApi;

import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.*;
import com.selladex.assemble.utils.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import devserver.StubServer;
import devserver.UserService;

/** Registration, password reset and login against the user service stand-in on user.example:80. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    /**
     * Eleven digits, which the phone check accepts where it rejects "12345".
     */
    private static final String PHONE = "13800138000";

    /**
     * Gives each test's server a fresh config file and web root, removed by JUnit afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private StubServer server;
    /**
     * A plain activity used only as the context the start methods launch from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The port is fixed, so each test's server must be stopped in tearDown before the next one
        // binds.
        server = StubServer.start(80, tmp.newFile("config.json"), tmp.newFolder("www"));
        server.context(UserService.PATH, new UserService());
    }

    @After
    public void tearDown() {
        server.stop();
        // These static fields outlive a test; clearing them keeps one test's callback from
        // catching another test's results.
        RegBaseActivity.registerCallback = null;
        ResetPassBaseActivity.resetCallback = null;
    }

    @Test
    public void registrationSavesTheUserAndClosesTheScreens() throws Exception {
        final UserDO[] registered = new UserDO[1];
        // An array cell lets the lambda store the user it receives.
        RegBaseActivity.registerCallback = u -> registered[0] = u;
        RegPhoneActivity.start(host, "tom");
        Activity phone = open(RegPhoneActivity.class);
        // Too short a phone only toasts, and no next screen is started.
        submit(phone, Ids.et_phone, "12345", Ids.btn_next);
        awaitToast("请输入正确的手机号码");
        assertNull(shadowOf(app).getNextStartedActivity());
        submit(phone, Ids.et_phone, PHONE, Ids.btn_next);
        Activity password = open(RegPasswordActivity.class);
        submit(password, Ids.et_password, "123456", Ids.btn_next);
        Activity question = open(RegQuestionActivity.class);
        // An empty answer is refused with a toast before anything is sent.
        submit(question, Ids.et_answer, "", Ids.btn_next);
        awaitToast("请填写答案");
        // The answer 北京 goes with question position 1; answer first waits for the question list
        // from the service.
        answer(question, 1, "北京");
        await(() -> registered[0] != null);
        assertEquals("tom", registered[0].nickname);
        // Registration stores the phone and token in the user preferences.
        assertEquals(PHONE, PrefUtil.read(PrefUtil.SP_NAME_USER, PrefUtil.SP_KEY_USER_PHONE, ""));
        assertEquals(registered[0].token, PrefUtil.read(PrefUtil.SP_NAME_USER, PrefUtil.SP_KEY_USER_TOKEN, ""));
        // All three registration screens close together once registration succeeds.
        assertTrue(phone.isFinishing() && password.isFinishing() && question.isFinishing());

        // Rebuilding the last screen from its intent sends the same phone again, which the service
        // now rejects.
        Activity again = Robolectric.buildActivity(RegQuestionActivity.class, question.getIntent()).setup().get();
        answer(again, 1, "北京");
        awaitToast("该手机号已注册");
    }

    @Test
    public void successScreenDoneClosesTheRegistrationScreens() {
        // Built without a start call; the done button finishes every registration screen still
        // open, including one built before it.
        Activity phone = Robolectric.buildActivity(RegPhoneActivity.class).setup().get();
        Activity success = Robolectric.buildActivity(RegSuccessActivity.class).setup().get();
        success.findViewById(Ids.btn_done).performClick();
        assertTrue(phone.isFinishing() && success.isFinishing());
    }

    @Test
    public void resetPasswordChecksTheAccountAndAnswerThenOpensLogin() throws Exception {
        // Creates the account through the API directly, so the reset and login flows have an
        // account to find.
        register("123456");
        ResetPassStep1Activity.start(host, PHONE);
        Activity step1 = open(ResetPassStep1Activity.class);
        // A nickname that does not match the phone gets the service's no-such-account reply.
        submit(step1, Ids.et_nickname, "jerry", Ids.btn_next);
        awaitToast("该账号不存在");
        submit(step1, Ids.et_nickname, "tom", Ids.btn_next);
        Activity step2 = open(ResetPassStep2Activity.class);
        answer(step2, 1, "上海");
        awaitToast("安全问题回答错误");
        answer(step2, 1, "北京");
        Activity step3 = open(ResetPassStep3Activity.class);
        // Five digits fail the six-digit rule with a toast.
        submit(step3, Ids.et_password, "12345", Ids.btn_next);
        awaitToast("密码长度必须为6位数字");
        submit(step3, Ids.et_password, "654321", Ids.btn_next);
        Activity login = open(LoginBaseActivity.class);
        assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());
        // Button 0 makes submit fill the field without clicking.
        submit(login, Ids.et_phone, PHONE, 0);
        submit(login, Ids.et_password, "654321", Ids.btn_login);
        // Login finishing with 654321 shows the reset password was saved.
        await(login::isFinishing);

        final boolean[] called = new boolean[1];
        ResetPassBaseActivity.resetCallback = () -> called[0] = true;
        // With a reset callback set, a successful reset calls it instead of opening login, so no
        // activity is started.
        Activity again = Robolectric.buildActivity(ResetPassStep3Activity.class, step3.getIntent()).setup().get();
        submit(again, Ids.et_password, "111111", Ids.btn_next);
        await(() -> called[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginSavesTheUserOrShowsTheServiceError() throws Exception {
        register("123456");
        LoginBaseActivity.start(host, PHONE);
        Activity login = open(LoginBaseActivity.class);
        submit(login, Ids.et_password, "000000", Ids.btn_login);
        awaitToast("密码错误");
        submit(login, Ids.et_password, "123456", Ids.btn_login);
        await(login::isFinishing);
        assertEquals(PHONE, PrefUtil.read(PrefUtil.SP_NAME_USER, PrefUtil.SP_KEY_USER_PHONE, ""));
        assertEquals("tom", PrefUtil.read(PrefUtil.SP_NAME_USER, PrefUtil.SP_KEY_USER_NAME, ""));
    }

    @Test
    public void closedResetScreensAreReleased() throws Exception {
        // destroy() runs onDestroy, which is expected to remove the screen from the shared list.
        Activity step1 = Robolectric.buildActivity(ResetPassStep1Activity.class).setup().destroy().get();
        // The list is private and static, hence the reflection and get(null).
        Field screens = ResetPassBaseActivity.class.getDeclaredField("activities");
        screens.setAccessible(true);
        assertFalse(((List<?>) screens.get(null)).contains(step1));
    }

    private void register(String password) throws Exception {
        final UserDO[] got = new UserDO[1];
        // Registers tom with answer 北京 to question 1, which the reset and login tests later type;
        // onError does nothing, so a failure shows only as await timing out.
        new UserApi().register("tom", PHONE, password, 1, "q", "北京", new UserApi.Callback<UserDO>() {
            public void onSuccess(UserDO u) { got[0] = u; }
            public void onError(int code, String message) { }
        });
        await(() -> got[0] != null);
    }

    /** Waits for the screen the last one started, and builds it from that intent. */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        // peek leaves the intent queued; get then takes it off, so the next open waits for a new
        // one.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails at once if the flow started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void submit(Activity a, int field, String text, int button) {
        ((EditText) a.findViewById(field)).setText(text);
        if (button != 0) {
            a.findViewById(button).performClick();
        }
    }

    /** Picks the question once the service's list is in, and sends the answer. */
    private void answer(Activity a, int position, String text) throws Exception {
        Spinner spinner = a.findViewById(Ids.spinner_question);
        // The questions come from the service, so wait until the adapter holds more than position
        // items.
        await(() -> spinner.getCount() > position);
        spinner.setSelection(position);
        // Advancing the clock by a second lets anything posted with a delay after the selection
        // run before the answer is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        submit(a, Ids.et_answer, text, Ids.btn_next);
    }

    private void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private void await(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 20 ms, about five seconds, each draining the main looper so posted
        // replies are handled.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks once more, so a timeout fails the test instead of passing unnoticed.
        assertTrue(done.call());
    }
}
