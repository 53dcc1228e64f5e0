package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.ads.AppUtils;
import com.garvevel.ai.homework.helper.math.App;
import com.garvevel.ai.homework.helper.math.ui.activity.SettingActivity;
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity;

// Opens the terms of use page in an external viewer.
public final class TermsLinkListener
        implements View.OnClickListener
{
    public final int variant;

    public TermsLinkListener(int i) {
        this.variant = i;
    }

    @Override
    public final void onClick(View v)
    {
        // Every variant value opens the same page; 0 and all other values behave alike.
        switch (variant) {
            case 0: {
                int requestCode = SettingActivity.requestCode;
                Handler handler = AppUtils.handler;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.studio.example/term-user"));
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context
                // used is not an Activity.
                intent.addFlags(268435456);
                Context context = App.appContext;
                App.ContextHolder.getContext().startActivity(intent);
                break;
            }
            default: {
                int defaultIndex = VipActivity.DEFAULT_INDEX;
                Handler handler = AppUtils.handler;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.studio.example/term-user"));
                // Same flag as above, so the viewer can start from a non-Activity context.
                intent.addFlags(268435456);
                Context context = App.appContext;
                App.ContextHolder.getContext().startActivity(intent);
                break;
            }
        }
    }
}
