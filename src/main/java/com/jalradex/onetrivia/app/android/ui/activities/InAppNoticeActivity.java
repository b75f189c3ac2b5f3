/*
 * Shows one in-app notice and removes it from the stored queue once the user dismisses it. A
 * notice opened from a push takes priority; otherwise the last queued notice for the locale's slot
 * is shown. Either way its system notification is cancelled on entry. Dismissal, by the close
 * button or by back, repeats the same choice: a push-opened notice is cleared and removed, and
 * otherwise the slot is popped. ButterKnife must bind the views after setContentView, before they
 * are used.
 */
package com.jalradex.onetrivia.app.android.ui.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.services.AppNoticeNotification;
import com.jalradex.onetrivia.app.android.gcm.utils.PushHelper;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.HtmlUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;

public class InAppNoticeActivity extends ToolbarActivity implements View.OnClickListener {

    @Bind(R.id.tvSubject)
    GroupQuizzTextView tvSubject;
    @Bind(R.id.tvText)
    GroupQuizzTextView tvText;
    @Bind(R.id.buttonClose)
    GroupQuizzTextView buttonClose;

    /**
     * Set only when no push notice is found in onCreate; in that case it stays 0, and the
     * dismissal handlers only read it on the same no-push branch.
     */
    int noticeSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_notice);
        ButterKnife.bind(this);

        AppNotice appNotice = null;
        final AppNoticeNotification noticeOpenedFromPush = PushPreferences.get().loadAppNoticeNotificationOpenedFromPush();
        logger.debug("noticeOpenedFromPush: "+noticeOpenedFromPush);
        // A notice opened from a push wins over anything queued in the locale slot.
        if (noticeOpenedFromPush != null) {
            appNotice = noticeOpenedFromPush.getAppNotice();
            PushHelper.removeNotification(this, noticeOpenedFromPush.getNotificationId());
        } else {
            // notices for the "es-us" locale are kept in slot 2, all others in slot 1
            noticeSlot = LocaleHelper.getLocaleCode().equals("es-us") ? 2 : 1;
            // Loads the notice without removing it; it stays queued until the user dismisses it.
            final AppNoticeNotification lastNotice = PushPreferences.get().loadLastInAppNoticeToShow(noticeSlot);
            if (lastNotice != null) {
                PushHelper.removeNotification(InAppNoticeActivity.this, lastNotice.getNotificationId());
                appNotice = lastNotice.getAppNotice();
            }
        }
        logger.debug("appNotice: "+appNotice);
        // With no notice from either source, the text views keep whatever the layout gave them and
        // the screen still opens.
        if (appNotice != null) {
            tvSubject.setText(HtmlUtils.fromHtml(appNotice.getSubject()));
            tvText.setText(HtmlUtils.fromHtml(appNotice.getText()));

        }
        // Selecting the subject lets it scroll when its layout uses marquee ellipsizing; the
        // movement method makes links in the HTML text clickable.
        tvSubject.setSelected(true);
        tvText.setMovementMethod(LinkMovementMethod.getInstance());

        buttonClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reloads the push notice instead of relying on onCreate's copy, so the branch matches
        // what preferences hold now.
        if (view == buttonClose) {
            final AppNoticeNotification noticeOpenedFromPush = PushPreferences.get().loadAppNoticeNotificationOpenedFromPush();
            if (noticeOpenedFromPush != null) {
                PushPreferences.get().clearAppNoticeNotificationOpenedFromPush();
                PushPreferences.get().removeInAppNoticeToShow(noticeOpenedFromPush);
            } else {
                PushPreferences.get().popInAppNoticeToShow(noticeSlot);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the queue is then updated the same way as for the
        // close button, so back counts as a dismissal.
        super.onBackPressed();

        final AppNoticeNotification noticeOpenedFromPush = PushPreferences.get().loadAppNoticeNotificationOpenedFromPush();
        if (noticeOpenedFromPush != null) {
            PushPreferences.get().clearAppNoticeNotificationOpenedFromPush();
            PushPreferences.get().removeInAppNoticeToShow(noticeOpenedFromPush);
        } else {
            PushPreferences.get().popInAppNoticeToShow(noticeSlot);
        }
    }
}
