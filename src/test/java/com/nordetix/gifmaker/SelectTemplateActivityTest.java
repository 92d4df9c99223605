/*
 * Launches the template grid directly and checks its paging, its cells, its drawer menu, the
 * rating prompt and the back key, reading package-visible fields of the activity such as
 * templates, viewPager, firstPage and indicatorLayout. Each test builds a fresh activity through
 * launch(), and any activity it starts is read back from the shadow as an intent rather than run.
 * The rating test seeds the launch count in preferences before launching twice.
 */
package com.nordetix.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.gifmaker.bean.Template;
import com.nordetix.gifmaker.edit.EditActivity;
import com.nordetix.gifmaker.imagespick.LocalImagesPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The template grid as a push opens it: pages of templates with their dots, the cells, the drawer
 * menu, the rating prompt and back twice.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTemplateActivityTest {

    private SelectTemplateActivity launch() {
        return Robolectric.buildActivity(SelectTemplateActivity.class).setup().get();
    }

    private static int dotRes(LinearLayout dots, int i) {
        // getCreatedFromResId gives the drawable resource a dot was made from, which is how the
        // selected and unselected dots are told apart.
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void templatesArePagedWithOneDotPerPage() {
        SelectTemplateActivity activity = launch();
        // 12 templates plus the two fixed cells, 12 cells a page on the default screen
        assertEquals(12, activity.templates.size());
        // 12 templates plus 2 fixed cells make 14 cells; at 12 a page that fills one page and
        // leaves 2 for a second.
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals(12, activity.firstPage.getAdapter().getCount());
        LinearLayout dots = activity.indicatorLayout;
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.page_indicator_defined, dotRes(dots, 0));

        // Tapping the second dot must turn the pager to page 1 and move the selected drawable from
        // dot 0 to dot 1.
        dots.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(R.drawable.page_indicator_undefined, dotRes(dots, 0));
        assertEquals(R.drawable.page_indicator_defined, dotRes(dots, 1));
    }

    @Test
    public void cellsOpenAppListPickerAndEditor() {
        SelectTemplateActivity activity = launch();
        GridView page = activity.firstPage;
        // Positions 0 and 1 are the fixed cells, so templates start at position 2 and position 3
        // opens the second template, t2.
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        assertEquals(RCAppListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        page.performItemClick(page.getAdapter().getView(1, null, page), 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalImagesPickActivity.class.getName(), pick.getComponent().getClassName());
        // The free-form route is marked only by the intent's type, set to "free".
        assertEquals("free", pick.getType());

        page.performItemClick(page.getAdapter().getView(3, null, page), 3, 3);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The template travels as a Serializable extra and keeps its xml point resource and its
        // drawable, both named t2.
        Template template = (Template) edit.getSerializableExtra("template");
        assertEquals("t2", template.getTemplate_name());
        assertEquals(R.xml.t2, template.getTemplate_point_id());
        assertEquals(R.drawable.t2, template.getTemplate_img_id());
    }

    @Test
    public void drawerMenuRatesSharesSendsFeedbackInvitesAndOpensInstagram() {
        SelectTemplateActivity activity = launch();
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        // Five rows, clicked by position with a null view, so the handler must go by position
        // alone.
        assertEquals(5, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        menu.performItemClick(null, 1, 1);
        // Share goes through a chooser, and the wrapped intent's text must end with this package's
        // store id.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
        menu.performItemClick(null, 2, 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback is a SENDTO mail intent wrapped in a chooser, and its body must contain the
        // ":language:" marker.
        assertEquals("mailto:help@support.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(":language:"));
        // the invite names the app wherever its message leaves room for it
        menu.performItemClick(null, 3, 3);
        // The invite is started for a result, so it is taken from getNextStartedActivityForResult
        // rather than the plain started list.
        Intent invite = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));

        menu.performItemClick(null, 4, 4);
        assertEquals("http://www.instagram.com/example_account",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratingPromptOnFourthLaunchOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeded at 2, the count goes to 3 on the first launch below with no dialog and to 4 on
        // the second with the dialog, matching the final read of 4.
        context.getSharedPreferences("EvaluationInfo", Context.MODE_PRIVATE).edit().putInt("time", 2).commit();
        launch();
        // The shadow keeps the latest dialog across launches within one test, so null here shows
        // the first launch raised none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(4, context.getSharedPreferences("EvaluationInfo", Context.MODE_PRIVATE).getInt("time", 0));
    }

    @Test
    public void backTwiceExits() {
        SelectTemplateActivity activity = launch();
        // The first back is consumed and returns true, showing only the exit toast; a second back
        // sent right after it finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
