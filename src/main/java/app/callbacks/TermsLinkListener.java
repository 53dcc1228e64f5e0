/*
 * Click listener that starts an ACTION_VIEW intent for the terms-of-use URL through the context
 * from App.ContextHolder, so it needs no Activity reference from the clicked view. Case 0 and the
 * default branch are identical, so the result is the same for every variant.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garvevel.ai.homework.helper.math.App;

// Opens the terms of use page in an external viewer.
public final class TermsLinkListener
        implements View.OnClickListener
{
    /**
     * Set once in the constructor; it only picks between two branches that open the same URL.
     */
    public final int variant;

    public TermsLinkListener(int i) {
        this.variant = i;
    }

    @Override
    public final void onClick(View v)
    {
        switch (variant) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studio.example/term-user"));
                // startActivity needs FLAG_ACTIVITY_NEW_TASK when the context used is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.ContextHolder.getContext().startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studio.example/term-user"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.ContextHolder.getContext().startActivity(intent);
                break;
            }
        }
    }
}
