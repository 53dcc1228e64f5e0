/*
 * Runs as a single Robolectric test. The backend's start(0) result becomes the service.url
 * property before the app boots, and run then reads commands until quit or end of input, printing
 * the screen after each. A RuntimeException is printed after "!" and the session goes on; other
 * exceptions end the test.
 */
package device;

import backend.LocalBackend;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One session of the phone stand-in: the local backend runs, the app boots from its manifest, and
 * each line of standard input is a command; the screen is printed after each.
 * Commands: screen | tap ID | type ID TEXT | key ID ENTER | back | grant PERMISSION |
 * deny PERMISSION | pick FILE | shoot FILE | push KEY=VALUE... | wait MS | quit
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSession {
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LocalBackend();
        System.setProperty("service.url", backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void run() throws Exception {
        Device device = new Device().launch();
        System.out.print(device.screen());
        System.out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] parts = line.split("\\s+", 3);
            try {
                switch (parts[0]) {
                    case "quit":
                        return;
                    case "screen":
                        break;
                    case "tap":
                        device.tap(parts[1]);
                        break;
                    case "type":
                        device.type(parts[1], parts.length > 2 ? parts[2] : "");
                        break;
                    case "key":
                        device.key(parts[1], parts[2]);
                        break;
                    case "back":
                        device.back();
                        break;
                    case "grant":
                        device.permission(parts[1], true);
                        break;
                    case "deny":
                        device.permission(parts[1], false);
                        break;
                    case "pick":
                        device.pick(new File(line.substring(5).trim()));
                        break;
                    case "shoot":
                        device.shoot(new File(line.substring(6).trim()));
                        break;
                    case "push":
                        Map<String, String> data = new LinkedHashMap<>();
                        for (String pair : line.substring(5).trim().split("\\s+")) {
                            int eq = pair.indexOf('=');
                            data.put(pair.substring(0, eq), pair.substring(eq + 1));
                        }
                        device.push(data);
                        break;
                    case "wait":
                        device.waitFor(Long.parseLong(parts[1]));
                        break;
                    default:
                        System.out.println("unknown command: " + parts[0]);
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(device.screen());
            System.out.flush();
        }
    }
}
