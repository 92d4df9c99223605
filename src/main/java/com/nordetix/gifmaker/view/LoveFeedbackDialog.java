/*
 * Builds the rating dialog. It inflates a layout with a title, a rating bar and two buttons, and
 * wires them to RatingChangeListener, RatingSubmitListener and DismissClickListener, which read
 * and write this dialog's package-visible fields. The rating bar stores its value in rating, and
 * the submit listener later reads it to choose between a feedback email through sendFeedbackEmail
 * and the store page. Both buttons call listener when it is set. show sizes the window from the
 * screen width each time it runs.
 */
package com.nordetix.gifmaker.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.utils.LanguageUtils;
import com.nordetix.net.http.AppIdProvider;

public class LoveFeedbackDialog extends Dialog {
    Context context;
    AppCompatRatingBar ratingBar;
    /**
     * Latest rating from the bar; RatingChangeListener writes it and the submit listener reads it.
     * It starts at 0.
     */
    float rating;
    /**
     * Optional callback that nothing in this class assigns, so it stays null unless it is set from
     * elsewhere in the package.
     */
    LifecycleCallback listener;


    public LoveFeedbackDialog(Context context) {
        this(context, 0);
    }

    public LoveFeedbackDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }


    private void initView() {
        // Clears the shared rateEnabled flag as soon as the dialog is built.
        AppConstants.rateEnabled = false;
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View mView = mInflater.inflate(R.layout.dialog_setting_feedback, null);
        ((TextView) mView.findViewById(R.id.loveTextView)).setText("Love " + mView.getContext().getResources().getString(R.string.rec_app_name) + " ?");
        TextView btnOk = (TextView) mView.findViewById(R.id.btnOk);
        TextView btndismiss = (TextView) mView.findViewById(R.id.btndismiss);
        ratingBar = (AppCompatRatingBar) mView.findViewById(R.id.ratingBar);

        if (btnOk != null) {
            btnOk.setOnClickListener(new RatingSubmitListener(this));
        }

        if (btndismiss != null) {
            btndismiss.setOnClickListener(new DismissClickListener(this));
        }

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to run before setContentView, which is why the layout is
        // attached last.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, btnOk));
        super.setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The size is set after super.show() so the new attributes apply to the shown window; a
        // 1080 px wide screen gives 810 by 567 px.
        layoutParams.width = (int) (0.75 * screenWidth);
        layoutParams.height = (int) (0.7 * layoutParams.width);
        window.setAttributes(layoutParams);
    }


    /**
     * 发送反馈邮件
     */
    final void sendFeedbackEmail() {
        Uri uri = Uri.parse("mailto:feedback@mail.example");
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "PipCollage Feedback");
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        try {
            // The body reads app id:model and SDK level:width*height:language:code. If the app id
            // lookup throws, the body is left out, but the chooser still opens.
            emailIntent.putExtra(Intent.EXTRA_TEXT, AppIdProvider.getAppId(context, context.getPackageName())
                    + ":" + Build.MODEL + Build.VERSION.SDK_INT + ":"
                    + screenWidth + "*" + screenHeight + ":language:" + LanguageUtils.getLanguage());
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        context.startActivity(Intent.createChooser(emailIntent, context.getResources().getString(R.string.rec_app_name)));

    }
}
