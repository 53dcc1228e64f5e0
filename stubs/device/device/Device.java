/*
 * Drives the app under Robolectric as a user and the system would. Launch builds the launcher
 * activity, and each action (tap, type, key, back, permission, pick, shoot, push, waitFor) ends in
 * pump. Pump idles the main looper, pushes newly started in-app activities onto a controller
 * stack, and pops finished ones, handing their results to the activity below. screen() prints the
 * logged outside intents, the top activity, any showing dialog and the latest toast, then clears
 * that log and the toast.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone stand-in's hands and eyes, for use inside a Robolectric test environment: it starts the
 * manifest's LAUNCHER activity, follows every activity the app starts (and finishes), and taps,
 * types, presses keys, answers permission prompts, album picks and the camera as a person would.
 */
public final class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Object> answeredRequests = new ArrayList<>();
    private final StringBuilder external = new StringBuilder();

    /** Boots the LAUNCHER activity of the manifest and follows where it leads. */
    public Device launch() throws InterruptedException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest has no LAUNCHER activity");
        }
        open(intent);
        pump();
        endSystemSplash();
        return this;
    }

    /**
     * As the system does once the launcher activity has drawn and its keep-on-screen condition has
     * passed: lets about a second go by, then hands the system splash view to the exit listener the
     * activity registered.
     */
    private void endSystemSplash() throws InterruptedException {
        Activity top = top();
        if (top == null || !(top.getSplashScreen() instanceof SystemSplash)) {
            return;
        }
        waitFor(1200);
        SystemSplash splash = (SystemSplash) top.getSplashScreen();
        if (splash.listener != null) {
            android.window.SplashScreen.OnExitAnimationListener listener = splash.listener;
            splash.listener = null;
            listener.onSplashScreenExit(new android.window.SplashScreenView(top));
        }
        pump();
    }

    /** The system splash screen of an activity: it keeps the exit listener that the app registers. */
    private static final class SystemSplash implements android.window.SplashScreen {
        android.window.SplashScreen.OnExitAnimationListener listener;

        /**
         * This only stores the listener; on Android the system calls it when the splash screen
         * exits, while here it is called only by endSystemSplash after a fixed 1200 ms wait.
         */
        @Override
        public void setOnExitAnimationListener(android.window.SplashScreen.OnExitAnimationListener listener) {
            this.listener = listener;
        }

        @Override
        public void clearOnExitAnimationListener() {
            listener = null;
        }

        /**
         * The theme id is ignored here, whereas Android's SplashScreen.setSplashScreenTheme
         * records the theme to use for the activity's splash screen.
         */
        @Override
        public void setSplashScreenTheme(int themeId) {
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the main looper and then follows started and finished activities until nothing changes. */
    public void pump() {
        // Stops after 50 rounds even if activities keep changing, so an app that keeps starting
        // activities cannot stall the session forever.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                changed |= follow(next);
            }
            Activity top = top();
            if (top != null && (top.isFinishing() || top.isDestroyed())) {
                ActivityController<? extends Activity> done = stack.pop();
                if (!top.isDestroyed()) {
                    done.pause().stop().destroy();
                }
                ActivityController<? extends Activity> below = stack.peek();
                if (below != null) {
                    ShadowActivity finished = shadowOf(top);
                    Intent started = top.getIntent();
                    // A result is passed down only when the finished activity set a non-cancelled
                    // code or a result intent. Android would still call the caller's
                    // onActivityResult with RESULT_CANCELED when an activity started for a result
                    // finishes without setting one.
                    if (finished.getResultCode() != Activity.RESULT_CANCELED || finished.getResultIntent() != null) {
                        shadowOf(below.get()).receiveResult(started, finished.getResultCode(), finished.getResultIntent());
                    }
                    below.restart().resume();
                }
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    private boolean follow(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            try {
                Class<?> cls = Class.forName(component.getClassName());
                if (Activity.class.isAssignableFrom(cls)) {
                    open(intent);
                    return true;
                }
            } catch (ClassNotFoundException e) {
                external.append("no such activity: ").append(component.getClassName()).append('\n');
                return false;
            }
        }
        external.append("outside the app: ").append(intent.getAction()).append(' ')
                .append(intent.getData() == null ? "" : intent.getData()).append('\n');
        // Intents for other apps or for unknown classes are never started; they are only logged
        // for the next screen() and kept so that pick can match them.
        pendingOutside.add(intent);
        return false;
    }

    private final List<Intent> pendingOutside = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        ActivityController<? extends Activity> current = stack.peek();
        if (current != null && !current.get().isFinishing()) {
            current.pause().stop();
        } else if (current != null) {
            stack.pop();
            if (!current.get().isDestroyed()) {
                current.pause().stop().destroy();
            }
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (stack.isEmpty()) {
                // Only the bottom (launcher) activity gets a SystemSplash, written into
                // ShadowActivity's private field, so endSystemSplash acts on the first screen
                // only.
                Field splash = ShadowActivity.class.getDeclaredField("splashScreen");
                splash.setAccessible(true);
                splash.set(shadowOf(controller.get()), new SystemSplash());
            }
            stack.push(controller);
            controller.setup();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Dialog shownDialog() {
        Activity top = top();
        if (top instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) top).getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f instanceof DialogFragment) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    if (d != null && d.isShowing()) {
                        return d;
                    }
                }
            }
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    private String dialogName(Dialog dialog) {
        Activity top = top();
        if (top instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) {
                    return f.getClass().getSimpleName();
                }
            }
        }
        return dialog.getClass().getSimpleName();
    }

    /** Finds a shown view by its id name, in the shown dialog first, then in the activity. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view id named " + idName);
        }
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.getWindow() != null) {
            View v = dialog.getWindow().getDecorView().findViewById(id);
            if (v != null) {
                return v;
            }
        }
        View v = top() == null ? null : top().getWindow().getDecorView().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on this screen");
        }
        return v;
    }

    public void tap(String idName) {
        View v = find(idName);
        if (!v.performClick()) {
            v.callOnClick();
        }
        pump();
    }

    public void type(String idName, String text) {
        View v = find(idName);
        ((EditText) v).setText(text);
        pump();
    }

    public void key(String idName, String keyName) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + keyName);
        View v = find(idName);
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        pump();
    }

    public void back() {
        Dialog dialog = shownDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        pump();
    }

    /** Grants or denies a permission and answers the app's pending request for it, as the system prompt would. */
    public void permission(String name, boolean grant) {
        String permission = name.contains(".") ? name : "android.permission." + name;
        if (grant) {
            shadowOf(app).grantPermissions(permission);
        } else {
            shadowOf(app).denyPermissions(permission);
        }
        Activity top = top();
        if (top == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null && !answeredRequests.contains(request)) {
            answeredRequests.add(request);
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = top.checkSelfPermission(request.requestedPermissions[i]);
            }
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        pump();
    }

    /** Answers the pending album pick with a copy of the given image. */
    public void pick(File image) throws Exception {
        Activity top = top();
        ShadowActivity.IntentForResult pending = shadowOf(top).getNextStartedActivityForResult();
        while (pending != null && !isPick(pending.intent)) {
            pending = shadowOf(top).getNextStartedActivityForResult();
        }
        if (pending == null) {
            throw new IllegalStateException("no album pick is pending");
        }
        pendingOutside.remove(pending.intent);
        File copy = new File(app.getCacheDir(), "picked_" + image.getName());
        Files.copy(image.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(top).receiveResult(pending.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        pump();
    }

    private static boolean isPick(Intent intent) {
        String action = intent.getAction();
        return Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)
                || Intent.ACTION_OPEN_DOCUMENT.equals(action) || "android.provider.action.PICK_IMAGES".equals(action);
    }

    /** Hands the image to every camera listener registered on the screen's CameraView, as the camera would. */
    @SuppressWarnings("unchecked")
    public void shoot(File image) throws Exception {
        CameraView camera = findCamera(top().getWindow().getDecorView());
        if (camera == null) {
            throw new IllegalStateException("no camera on this screen");
        }
        byte[] data = Files.readAllBytes(image.toPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // Builds the PictureResult through its private Stub with fixed values rather than camera
        // state: snapshot, rotation 0, back facing, JPEG. The size comes from the decoded bounds,
        // raised to at least 1, so an undecodable file gives 1x1.
        Class<?> stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> stubConstructor = stubClass.getDeclaredConstructor();
        stubConstructor.setAccessible(true);
        Object stub = stubConstructor.newInstance();
        stubClass.getField("isSnapshot").setBoolean(stub, true);
        stubClass.getField("rotation").setInt(stub, 0);
        stubClass.getField("size").set(stub, new Size(Math.max(bounds.outWidth, 1), Math.max(bounds.outHeight, 1)));
        stubClass.getField("facing").set(stub, Facing.BACK);
        stubClass.getField("data").set(stub, data);
        stubClass.getField("format").set(stub, PictureFormat.JPEG);
        Constructor<PictureResult> resultConstructor = PictureResult.class.getDeclaredConstructor(stubClass);
        resultConstructor.setAccessible(true);
        PictureResult result = resultConstructor.newInstance(stub);
        Field listenersField = CameraView.class.getDeclaredField("mListeners");
        listenersField.setAccessible(true);
        for (CameraListener listener : new ArrayList<>((List<CameraListener>) listenersField.get(camera))) {
            listener.onPictureTaken(result);
        }
        waitFor(1000);
    }

    private static CameraView findCamera(View view) {
        if (view instanceof CameraView) {
            return (CameraView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CameraView found = findCamera(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Delivers a push message to the app's messaging service. */
    @SuppressWarnings("unchecked")
    public void push(Map<String, String> data) throws Exception {
        Class<?> serviceClass = Class.forName("com.garvevel.ai.homework.helper.math.push.MyFirebaseMessagingService");
        Object service = Robolectric.buildService((Class<? extends android.app.Service>) serviceClass).create().get();
        com.google.firebase.messaging.RemoteMessage message = new com.google.firebase.messaging.RemoteMessage(data);
        ((com.google.firebase.messaging.FirebaseMessagingService) service).onMessageReceived(message);
        pump();
    }

    /** Lets the given time pass: the main looper's clock advances and background work runs in real time. */
    public void waitFor(long ms) throws InterruptedException {
        long step = 50;
        for (long passed = 0; passed < ms; passed += step) {
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            pump();
        }
        pump();
    }

    /** What the screen shows: the activity, any dialog, and each shown view with its id name and text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (external.length() > 0) {
            out.append(external);
            external.setLength(0);
        }
        Activity top = top();
        if (top == null) {
            return out.append("(no activity: the app has closed)\n").toString();
        }
        out.append("== ").append(top.getClass().getSimpleName()).append('\n');
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.getWindow() != null) {
            out.append("-- dialog ").append(dialogName(dialog)).append('\n');
            describe(dialog.getWindow().getDecorView(), out);
            out.append("-- under it\n");
        }
        describe(top.getWindow().getDecorView(), out);
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            out.append("toast: ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append('\n');
            org.robolectric.shadows.ShadowToast.reset();
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        if (view.getId() != View.NO_ID) {
            try {
                if (app.getPackageName().equals(app.getResources().getResourcePackageName(view.getId()))) {
                    name = app.getResources().getResourceEntryName(view.getId());
                }
            } catch (android.content.res.Resources.NotFoundException ignored) {
                name = null;
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (name != null || (text != null && text.length() > 0)) {
            out.append("  ").append(name == null ? "-" : name).append(" (").append(view.getClass().getSimpleName()).append(')');
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    public boolean isGranted(String permission) {
        return app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
