package androidx.profileinstaller;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.concurrent.Executor;

import executors.TaskExecutor;
import profiles.ProfileEntry;
import profiles.ProfileResultTask;
import profiles.ProfileVersions;

public final class b_2
{
    public final c_2.c_3 b;
    public final Executor a;
    public final File d;
    public final String e;
    public final byte[] c;

    public boolean f = false;

    public ProfileEntry[] g;
    public byte[] h;

    public b_2(android.content.res.AssetManager assetManager,
            TaskExecutor taskExecutor, c_2.c_3 callback, String profileName,
            File profileFile)
    {
        this.a = taskExecutor;
        this.b = callback;
        this.e = profileName;
        this.d = profileFile;
        // Profile version bytes for the running SDK level; other levels get none.
        int sdkInt = Build.VERSION.SDK_INT;
        byte[] version;
        if (sdkInt <= 33) {
            switch (sdkInt) {
                case 24:
                case 25:
                    version = ProfileVersions.FOR_API_24;
                    break;
                case 26:
                    version = ProfileVersions.FOR_API_26;
                    break;
                case 27:
                    version = ProfileVersions.FOR_API_27;
                    break;
                case 28:
                case 29:
                case 30:
                    version = ProfileVersions.FOR_API_28;
                    break;
                case 31:
                case 32:
                case 33:
                    version = ProfileVersions.FOR_API_31;
                    break;
                default:
                    version = null;
                    break;
            }
        } else {
            version = null;
        }
        this.c = version;
    }

    /**
     * Opens a packaged asset; returns null when the asset cannot be found or opened as a file
     * descriptor.
     */
    public final FileInputStream a(android.content.res.AssetManager assetManager, String assetPath)
            throws java.io.IOException
    {
        try {
            android.content.res.AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetPath);
            return assetFileDescriptor.createInputStream();
        } catch (java.io.FileNotFoundException fileNotFoundException) {
            String message = fileNotFoundException.getMessage();
            CharSequence containsCheck = message;
            // openFd cannot open compressed assets; only that case is reported through the
            // callback.
            if (containsCheck != null && ((String) containsCheck).contains("compressed")) {
                this.b.a();
            }

            // Callers must check for null; other IOExceptions still propagate.
            return null;
        }
    }

    /**
     * Delivery happens on the executor, not inside this call.
     */
    public final void b(int i, Serializable result)
    {
        ProfileResultTask taskRunnable = new ProfileResultTask(this, i, 0, result);
        this.a.execute(taskRunnable);
    }
}
