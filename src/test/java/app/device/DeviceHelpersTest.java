/*
 * Exercises a set of small, unrelated device helpers, one test each: file and URI mapping,
 * choosing a language, chaining tasks, the platform's QueuedWork finishers, saved ids, a WebView
 * whose renderer crashed, byte formatting and process facts, and announcement close events. Each
 * test prepares what it needs in Robolectric's application context and checks return values, views
 * or reported events directly.
 */
package app.device;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import announcement.analytics.AnnouncementReporter;
import app.language.LanguageManager;
import app.webview.FixedWebViewClient;
import com.onesignal.OSSharedPreferences;
import game.task.TaskChain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.events;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void filesMapToUrisAndBack() throws Exception {
        // A missing asset gives false and a null text, not an exception.
        assertFalse(FilesUtil.assetExists(context, "missing.txt"));
        assertNull(FilesUtil.readAssetText(context, "missing.txt"));

        // The space in the name checks that the resulting URI is percent-encoded, as room%201.png.
        File saved = new File(context.getFilesDir(), "shots/room 1.png");
        saved.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(saved)) {
            writer.write("png");
        }
        Uri uri = FilesUtil.fileToUri(context, saved);
        // Files under getFilesDir map to the package's ComFileProvider authority with a files/
        // path prefix.
        assertEquals("content://" + context.getPackageName() + ".ComFileProvider/files/shots/room%201.png", uri.toString());
        // A path outside the app's directories yields null instead of a URI.
        assertNull("no file provider for a file outside the app", FilesUtil.fileToUri(context, new File("/etc/hosts")));

        // A file URI maps back to its absolute path, a content URI that can't be resolved to an
        // empty string, and null to null.
        assertEquals(saved.getAbsolutePath(), FilesUtil.getFileAbsolutePath(context, Uri.fromFile(saved)));
        assertEquals("", FilesUtil.getFileAbsolutePath(context, Uri.parse("content://nobody/doc/1")));
        assertNull(FilesUtil.getFileAbsolutePath(context, null));

        assertTrue(new File(FilesUtil.getGameDirPath()).isDirectory());
    }

    @Test
    public void languageIsThePushSdksElseTheDevices() {
        OSSharedPreferences preferences = new OSSharedPreferences(context);
        // With nothing stored by OSSharedPreferences, the device language is returned, which is en
        // under Robolectric's default locale.
        assertEquals("en", new LanguageManager(preferences).getLanguage());
        // A value under PREFS_OS_LANGUAGE in the same preferences file wins over the device
        // language.
        context.getSharedPreferences(preferences.getPreferencesName(), Context.MODE_PRIVATE).edit().putString("PREFS_OS_LANGUAGE", "de").commit();
        assertEquals("de", new LanguageManager(preferences).getLanguage());
    }

    @Test
    public void taskChainRunsItsTasksInOrderThenClears() {
        List<String> ran = new ArrayList<>();
        // Each task receives a handle whose next() starts the following task, so first runs before
        // second.
        TaskChain chain = new TaskChain.TaskChainBuilder()
                .add(next -> {
                    ran.add("first");
                    next.next();
                })
                .add(next -> {
                    ran.add("second");
                    next.next();
                })
                .build();
        chain.next();
        assertEquals(List.of("first", "second"), ran);
        // Once the last task has run the chain is cleared, so a task added later is not run by
        // another next().
        chain.addTask(next -> ran.add("late"));
        chain.next();
        assertEquals("a finished chain runs nothing more", List.of("first", "second"), ran);
    }

    @Test
    public void queuedWorkNoLongerWaitsForFinishers() throws Exception {
        List<String> ran = new ArrayList<>();
        Runnable finisher = () -> ran.add("finisher");
        // waitToFinish must not run a registered finisher; removeFinisher afterwards takes it off
        // the shared queue again.
        android.app.QueuedWork.addFinisher(finisher);
        android.app.QueuedWork.waitToFinish();
        android.app.QueuedWork.removeFinisher(finisher);
        assertTrue(ran.isEmpty());
    }

    @Test
    public void idsAreSavedAndReadBack() {
        UnionIdHelper.saveUnionId(context, "union-1");
        assertEquals("union-1", UnionIdHelper.getUnionId(context));
        UnionIdHelper.saveAltId(context, "alt-1");
        assertEquals("alt-1", UnionIdHelper.getAltId(context));
        assertEquals("", UnionIdHelper.getCompany());

        // The package's metadata Bundle is changed in place through the shadow, so getUmengAppKey
        // sees the new key in the same run.
        Bundle metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("UMENG_APPKEY", "umeng-key");
        assertEquals("umeng-key", UnionIdHelper.getInstance().getUmengAppKey());
    }

    @Test
    public void crashedRendererTakesItsWebViewOut() {
        FrameLayout parent = new FrameLayout(context);
        WebView view = new WebView(context);
        parent.addView(view);
        // A renderer reported as crashed must be treated as handled, with the WebView removed from
        // its parent.
        boolean handled = new FixedWebViewClient().onRenderProcessGone(view, new RenderProcessGoneDetail() {
            public boolean didCrash() {
                return true;
            }

            public int rendererPriorityAtExit() {
                return 0;
            }
        });
        assertTrue(handled);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void memoryAndProcessFacts() {
        // Below 1024 the value keeps a Byte unit; 1536 gives 1.50 with no unit, that is 1536 /
        // 1024 to two places.
        assertEquals("512.0Byte", MemoryUtil.formatBytes(512));
        assertEquals("1.50", MemoryUtil.formatBytes(1536));
        assertTrue(ProcessUtil.isMainProcess(context));
        // A system property that isn't set returns the default passed in.
        assertEquals(7, SystemPropertyReader.getInt("debug.decor.absent", 7));
    }

    @Test
    public void announcementCloseIsReportedByType() {
        // Type 1 is reported as stop_service and type 2 as common, in call order.
        AnnouncementReporter.reportClose(1);
        AnnouncementReporter.reportClose(2);
        assertTrue(events("announcement_close").get(0).contains("type=stop_service"));
        assertTrue(events("announcement_close").get(1).contains("type=common"));
    }
}
