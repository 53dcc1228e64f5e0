package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The phone stand-in: starts the local backend, points the app at it (system property
 * "service.url"), boots the app under Robolectric as a phone does (the manifest's Application, then
 * its LAUNCHER activity) and reads commands from standard input, printing the screen after each.
 * See PhoneSession for the commands. Started by stubs/device/start.sh (the README's start command).
 */
public final class Phone {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(PhoneSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
