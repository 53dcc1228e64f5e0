/*
 * Click handler that logs a complaint-answer analytics event with no parameters. It then posts an
 * object built from a confirmation text and the number 14 to the shared AppUtils.handler.
 */
package app.callbacks;

import android.view.View;

import app.ads.AnalyticsTracker;
import app.ads.AppUtils;
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity;

public final class ComplaintClickListener
        implements View.OnClickListener
{
    public ComplaintClickListener() {
    }

    @Override
    public final void onClick(View v)
    {
        int initialIndex = InputActivity.INITIAL_INDEX;
        AnalyticsTracker.logEvent("result_complaint_answer", null);
        AppUtils.handler.post(new androidx.appcompat.widget.n1_2("Complaint successful", 14));
    }
}
