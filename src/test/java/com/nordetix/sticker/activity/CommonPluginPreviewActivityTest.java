/*
 * Takes the plugin preview screen through unlocking, downloading a plugin zip and handing it to
 * the GIF maker or the photo picker, then reads each zip the way its consumer does. Some tests
 * reach the preview from the home screen with MainPicActivityTest's launch, names and waitFor
 * helpers; others build the preview intent directly from a plugin bean parsed from JSON.
 * runDownload runs DownLoadFileService from the intent the download button started. topTask fakes
 * the running task list so the preview is or is not in front, and that decides whether a finished
 * download posts a notification.
 */
package com.nordetix.sticker.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.netbean.CommonPluginBean;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.head.render.HeadRenderer;
import com.nordetix.gifmaker.head.template.TemplateConfig;
import com.nordetix.gifmaker.net.DownLoadFileService;
import com.nordetix.gifmaker.source.StickerResource;
import com.nordetix.gifmaker.utils.TemplateLoader2;
import com.nordetix.gifmaker.utils.PluginStatusUtils;
import com.nordetix.sticker.list.PluginListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import localserver.LocalServer;

import static com.nordetix.gifmaker.MainPicActivityTest.launch;
import static com.nordetix.gifmaker.MainPicActivityTest.names;
import static com.nordetix.gifmaker.MainPicActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonPluginPreviewActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Started before each test so that the plugin list and zip URLs have a server to answer
        // them.
        LocalServer.start();
    }

    /** The preview as the GIF tab opens it for the named plugin. */
    private Intent previewIntent(String name) throws Exception {
        // Opens the home screen and waits until the named plugin is listed. Every visible cell
        // with that name is clicked, and the returned intent is null if none matched.
        MainPicActivity home = launch();
        final RecyclerView plugins = (RecyclerView) home.findViewById(R.id.plugin_recyclerview);
        waitFor(() -> names(plugins).contains(name));
        for (int i = 0; i < plugins.getChildCount(); i++) {
            if (name.equals(((TextView) plugins.getChildAt(i).findViewById(R.id.text_plugin_name)).getText().toString())) {
                plugins.getChildAt(i).performClick();
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the service the download button started. */
    private void runDownload(CommonPluginPreviewActivity preview) {
        // The download button must have started DownLoadFileService; startCommand then runs it
        // with that intent.
        Intent service = shadowOf(preview).getNextStartedService();
        assertEquals(DownLoadFileService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownLoadFileService.class, service).create().startCommand(0, 1);
    }

    private void topTask(String activity) {
        // Replaces the whole task list with one task whose top activity is the given class.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void previewUnlockDownloadAndUseAGifTemplate() throws Exception {
        // Set before the preview is built, so the finished download sees it in front and posts no
        // notification.
        topTask(CommonPluginPreviewActivity.class.getName());
        ActivityController<CommonPluginPreviewActivity> controller =
                Robolectric.buildActivity(CommonPluginPreviewActivity.class, previewIntent("Birthday cake")).setup();
        final CommonPluginPreviewActivity preview = controller.get();
        assertEquals("Birthday cake", ((TextView) preview.findViewById(R.id.text_plugin_name)).getText().toString());
        View lock = preview.findViewById(R.id.id_plugin_pre_iv_preview_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());

        // locked: the download button offers the reward dialog, whose click unlocks
        preview.findViewById(R.id.id_plugin_download).performClick();
        // While the plugin is locked, the download button starts no service and shows the reward
        // dialog instead.
        assertNull(shadowOf(preview).getNextStartedService());
        // Clicking the dialog's unlock text must hide the lock and record plugin 31 as unlocked.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_reward_unlock).performClick();
        assertEquals(View.GONE, lock.getVisibility());
        assertTrue(PluginStatusUtils.isUnlocked(31));

        preview.findViewById(R.id.id_plugin_download).performClick();
        runDownload(preview);
        // The zip is saved in zipDir under the plugin id, 31.zip.
        final File zip = new File(AppConstants.zipDir, "31.zip");
        // Waits for the preview's unlocked flag; after that the zip must be on disk and some
        // progress reported.
        waitFor(() -> preview.unlocked);
        assertTrue(zip.exists());
        assertTrue(preview.downloadProgress > 0);
        assertEquals(View.VISIBLE, preview.progressContainer.getVisibility());
        // in front: no notification
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        preview.findViewById(R.id.id_plugin_pre_iv_camera).performClick();
        Intent maker = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.nordetix.gifmaker.edit.HeadMakerActivity", maker.getComponent().getClassName());
        // The maker gets -1 as the template id and the zip path, so it loads the template from the
        // zip.
        assertEquals(-1, maker.getIntExtra("extra_gif_template_id", 0));
        assertEquals(zip.getAbsolutePath(), maker.getStringExtra("extra_gif_template_zip_path"));
        // the GIF template in the zip, as the maker reads it: two layers whose pictures were unpacked
        TemplateConfig template = HeadRenderer.loadTemplate(zip.getAbsolutePath());
        // HeadRenderer.loadTemplate must find two layers, and the image of the second layer must
        // exist as a file after loading.
        assertEquals(2, template.getLayers().size());
        assertTrue(new File(template.getLayers().get(1).getImageSrc()).exists());

        // album: a photo from the picker, then the maker with it
        preview.findViewById(R.id.id_plugin_pre_iv_album).performClick();
        // The album button opens a picker for a result; the path returned in extra_image_path must
        // be passed on unchanged to the next screen.
        Intent pick = shadowOf(preview).getNextStartedActivity();
        shadowOf(preview).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("extra_image_path", "/photo.jpg"));
        assertEquals("/photo.jpg", shadowOf(preview).getNextStartedActivity().getStringExtra("extra_image_path"));

        preview.onBackPressed();
        // Leaving the preview with back reports RESULT_PREVIEW_DONE to the list.
        assertEquals(PluginListFragment.RESULT_PREVIEW_DONE, shadowOf(preview).getResultCode());
    }

    @Test
    public void downloadFinishedInTheBackgroundPostsTheNotification() throws Exception {
        // Marked unlocked in advance, so the first download click starts the service at once.
        PluginStatusUtils.setUnlocked(app, 32);
        // Only id, name and zipPath are set in the bean; the preview needs no other fields for
        // this flow.
        CommonPluginBean.PluginBean plugin = new Gson().fromJson("{\"id\":32,\"name\":\"Heart frame\","
                + "\"zipPath\":\"http://stickers.example/StickerWeb/plugin/zip/32.zip\"}", CommonPluginBean.PluginBean.class);
        Intent intent = new Intent(app, CommonPluginPreviewActivity.class)
                .putExtra(CommonPluginPreviewActivity.keyCurrentPlugin, plugin).putExtra("key_fragment_tag", MainPicActivity.pipTag);
        ActivityController<CommonPluginPreviewActivity> controller = Robolectric.buildActivity(CommonPluginPreviewActivity.class, intent).setup();
        final CommonPluginPreviewActivity preview = controller.get();
        preview.findViewById(R.id.id_plugin_download).performClick();
        runDownload(preview);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // no task list at all (the preview went to the background)
        waitFor(() -> shadowOf(notifications).size() == 1);
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        // The notification reopens the preview with the same plugin bean, id 32.
        Intent reopen = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(CommonPluginPreviewActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(32, ((CommonPluginBean.PluginBean) reopen.getSerializableExtra(CommonPluginPreviewActivity.keyCurrentPlugin)).getId());

        // reopened from the notification: a PIP template goes to the photo picker
        CommonPluginPreviewActivity again = Robolectric.buildActivity(CommonPluginPreviewActivity.class, reopen).setup().get();
        // For a plugin opened under pipTag, the album button opens LocalImagesPickActivity with
        // the fragment tag and the zip path.
        again.findViewById(R.id.id_plugin_pre_iv_album).performClick();
        Intent picker = shadowOf(again).getNextStartedActivity();
        assertEquals("com.nordetix.gifmaker.imagespick.LocalImagesPickActivity", picker.getComponent().getClassName());
        assertEquals(MainPicActivity.pipTag, picker.getStringExtra("key_fragment_tag"));
        assertEquals(new File(AppConstants.zipDir, "32.zip").getAbsolutePath(), picker.getStringExtra("extra_template_zip_path"));
        // the PIP template in the zip, as the collage reads it: one shaped block and one sticker
        StickerResource template = TemplateLoader2.loadZipTemplate(app, picker.getStringExtra("extra_template_zip_path"));
        // TemplateLoader2 must read the zip as one shaped piece with sticker_1.png as its first
        // sticker.
        assertEquals(1, template.getPlugin().getPieces().size());
        assertEquals("sticker_1.png", template.getTemplate().getStickerList().get(0).getName());
    }

    @Test
    public void gifPluginFinishedInTheBackgroundReopensTheGifMakersPreview() throws Exception {
        // Pre-unlocked, and reached through the home screen, so the preview carries the GIF tab's
        // tag.
        PluginStatusUtils.setUnlocked(app, 1);
        CommonPluginPreviewActivity preview = Robolectric.buildActivity(CommonPluginPreviewActivity.class,
                previewIntent("Party hat")).setup().get();
        preview.findViewById(R.id.id_plugin_download).performClick();
        runDownload(preview);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);
        Intent reopen = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The reopen intent keeps gifTag, so the camera button in the reopened preview leads to
        // HeadMakerActivity.
        assertEquals(MainPicActivity.gifTag, reopen.getStringExtra("key_fragment_tag"));
        CommonPluginPreviewActivity again = Robolectric.buildActivity(CommonPluginPreviewActivity.class, reopen).setup().get();
        again.findViewById(R.id.id_plugin_pre_iv_camera).performClick();
        assertEquals("com.nordetix.gifmaker.edit.HeadMakerActivity", shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedDownloadOffersARetry() throws Exception {
        // An unlocked plugin whose download is expected to fail.
        PluginStatusUtils.setUnlocked(app, 40);
        CommonPluginBean.PluginBean plugin = new Gson().fromJson("{\"id\":40,\"name\":\"Gone\","
                + "\"zipPath\":\"http://stickers.example/StickerWeb/plugin/zip/40.zip\"}", CommonPluginBean.PluginBean.class);
        final CommonPluginPreviewActivity preview = Robolectric.buildActivity(CommonPluginPreviewActivity.class,
                new Intent(app, CommonPluginPreviewActivity.class).putExtra(CommonPluginPreviewActivity.keyCurrentPlugin, plugin)).setup().get();
        preview.findViewById(R.id.id_plugin_download).performClick();
        runDownload(preview);
        // After the failure the button must read Retry, and neither downloadStarted nor unlocked
        // may be set.
        waitFor(() -> "Retry".equals(preview.downloadProgressBar.getText().toString()));
        assertFalse(preview.downloadStarted);
        assertFalse(preview.unlocked);
    }
}
