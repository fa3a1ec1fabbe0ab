/*
 * Runs the app's start as far as the host allows and prints what happens. The splash activity is
 * created under a security manager that turns System.exit into an exception, so the start ends
 * without ending the JVM. The seeded account then logs in through the login presenter, and the
 * "my" tab fragment is fetched from its router path and committed in a plain activity. show lays
 * that fragment's view out at 720 by 1280 px, prints every visible text through print and writes a
 * PNG of it.
 */
package com.welvitix.test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.SplashActivity;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

/**
 * The README's start command (not one of the tests): the app from SplashActivity against the stand-in server. In this host the
 * build is not signed with the app's key, so the splash screen's signature check ends the start; what follows runs behind that
 * check: the login of the seeded account through the login screen's presenter, then the main screen's "my" tab from its route.
 * Prints what happens and what each screen shows, and saves PNGs under app/target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTry extends AppTestSupport {

    @Test
    @SuppressWarnings("removal")
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        // Kept so the finally block can put back whatever manager was installed before.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Any exit call is thrown back as a SecurityException carrying its status, so the
            // splash screen's exit reaches the catch below.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            // Every other permission is allowed, so exit is the only thing this manager changes.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
        });
        try {
            Robolectric.buildActivity(SplashActivity.class).create();
            System.out.println("=== Splash === (started)");
        } catch (SecurityException e) {
            System.out.println("=== Splash === the signature check ended the start (" + e.getMessage()
                    + "): this build is not signed with the app's key.");
        } finally {
            // Restored in finally, so exit works normally for the rest of the run whether or not
            // the splash ended.
            System.setSecurityManager(previous);
        }

        System.out.println("=== Login (behind the check, through its presenter) === account " + ACCOUNT);
        LoginViewRecorder view = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(view, new Login2Model());
        presenter.attach(view);
        presenter.login(ACCOUNT, PASSWORD);
        waitFor(() -> !view.events.isEmpty());
        // Read back after the login's first event, to print who is signed in.
        LoginInfo info = PreferenceHelper.getInstance().getLoginInfo();
        System.out.println("  result: " + view.events + "; user " + info.account + " / " + info.realName + " / " + info.hospitalName);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The router path yields the tab's fragment, which is committed at once so requireView
        // below has a view.
        Fragment my = (Fragment) ARouter.getInstance().build("/ft_my/MainActivity").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        waitFor(() -> true);
        show("Main screen, tab 我的 (behind the check, in a plain host)", my.requireView(), "main-my");
    }

    private static void show(String title, View root, String file) throws Exception {
        System.out.println("=== " + title + " ===");
        print(root);
        // Measured with EXACTLY specs, so the root takes exactly 720 by 1280 px whatever its
        // layout params, matching the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Filled white first, as the views may leave areas transparent.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, file + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + png.getAbsolutePath() + ")");
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts print as well; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in order, depth first, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
