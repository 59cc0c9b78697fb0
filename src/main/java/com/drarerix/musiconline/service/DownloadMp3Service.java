/*
 * Works through a download queue stored in DownloadDao. DownloadServiceStart events add rows,
 * downloadNext moves the head into currentDownload and asks GenerateUrlMusicUtils for an audio
 * URL, and that callback starts a FileDownloader task whose listener reports progress to the shown
 * DownloadingFragment. Completion and failure both end in finishCurrent, which deletes the head
 * row, posts the new count and starts the next item. Items therefore run one at a time, and a
 * non-null currentDownload means busy.
 */
package com.drarerix.musiconline.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.bus.CountDownload;
import com.drarerix.musiconline.bus.DownloadServiceStart;
import com.drarerix.musiconline.bus.FinishDownload;
import com.drarerix.musiconline.database.DownloadDao;
import com.drarerix.musiconline.database.SqliteDownloadHelper;
import com.drarerix.musiconline.listener.GenerateUrlListener;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.net.GenerateUrlMusicUtils;
import com.drarerix.musiconline.ui.fragment.downloading.DownloadingFragment;
import com.drarerix.musiconline.utils.AppUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Downloads the queued online songs one at a time, oldest first, into the music folder. The head
 * of the queue is the item in progress; it leaves the queue when it finishes or fails.
 */
public class DownloadMp3Service extends Service implements GenerateUrlListener {
    public final IBinder mBinder = new DownloadServiceBinder();
    public DownloadDao downloadDao;
    public GenerateUrlMusicUtils generateUrlMusicUtils;
    /** The fragment showing the queue while it is on screen, else null. */
    public DownloadingFragment downloadingFragment;
    /** The item being resolved or downloaded, null when idle. */
    public AudioExtract currentDownload;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any FileDownloader.getImpl().create call, which downloadNext below can
        // reach once the URL resolves.
        FileDownloader.setup(getApplicationContext());
        downloadDao = new DownloadDao(new SqliteDownloadHelper(this));
        generateUrlMusicUtils = new GenerateUrlMusicUtils(getApplicationContext(), this);
        // Resumes rows left in the table by an earlier run; with an empty table it calls stopSelf
        // straight away.
        downloadNext();
        // Registering a sticky subscriber delivers the latest DownloadServiceStart, including one
        // posted before this service existed.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public ArrayList<AudioExtract> getListQuee() {
        return downloadDao.getAllQuee();
    }

    /**
     * Queues the item and starts the queue when idle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDownloadServiceStart(DownloadServiceStart event) {
        // Removed at once so that a later registration, such as the next creation of this service,
        // does not receive the same item and queue it twice.
        EventBus.getDefault().removeStickyEvent(event);
        downloadDao.insertQueeDownload(event.mVideo, event.url);
        refreshQuee();
        // When busy, the new row just waits; finishCurrent reaches it later through downloadNext.
        if (currentDownload == null) {
            downloadNext();
        }
    }

    /**
     * Takes the head of the queue, left over from an earlier run too. While the queue has items
     * the service keeps itself started, so it goes on after every screen has unbound.
     */
    public void downloadNext() {
        ArrayList<AudioExtract> quee = getListQuee();
        if (quee.isEmpty()) {
            stopSelf();
            return;
        }
        // Started as well as bound, so screens unbinding do not destroy it mid-download. The
        // stopSelf above ends that once the queue is empty.
        startService(new Intent(this, DownloadMp3Service.class));
        currentDownload = quee.get(0);
        generateUrlMusicUtils.getUrlAudio(currentDownload);
    }

    @Override
    public void onGetUrlAudioSuccess(String res) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        folder.mkdirs();
        String ext = MimeTypeMap.getFileExtensionFromUrl(res);
        // The characters \ / : * ? " < > | become '_', and a URL with no extension gets mp3. The
        // title AC/DC: Live? gives AC_DC_ Live_.mp3.
        String name = currentDownload.title.replaceAll("[\\\\/:*?\"<>|]", "_") + "." + (ext.isEmpty() ? "mp3" : ext);
        FileDownloader.getImpl().create(res).setPath(new File(folder, name).getAbsolutePath())
                .setListener(new Mp3DownloadListener()).start();
    }

    @Override
    public void onGetUrlAudioFailed(int res) {
        // The resolver's int code is passed on as the failure cause; the download task passes its
        // Throwable instead.
        downloadFailed(res);
    }

    /**
     * Posts DownloadServiceFailed, tells the user, and goes on with the rest of the queue.
     */
    public void downloadFailed(Object cause) {
        new DownloadFailedConsumer(this).accept(cause);
        // Must run before finishCurrent, which sets currentDownload to null.
        AppUtil.error(this, getString(R.string.txt_download_failed, currentDownload.title));
        finishCurrent();
    }

    public void finishCurrent() {
        // The head row leaves by its dbID whether the item succeeded or failed, so a failed item
        // is not tried again on the next run.
        downloadDao.deleteQueeDownload(currentDownload.dbID);
        currentDownload = null;
        refreshQuee();
        downloadNext();
    }

    public void refreshQuee() {
        ArrayList<AudioExtract> quee = getListQuee();
        // The count is posted on every queue change, and the fragment, while shown, also gets the
        // full list.
        EventBus.getDefault().post(new CountDownload(quee.size()));
        if (downloadingFragment != null) {
            downloadingFragment.setDataWaiting(quee);
        }
    }

    public class DownloadServiceBinder extends Binder {
        public DownloadMp3Service getService() {
            // Gives bound clients this service instance, with its public fields and methods such
            // as getListQuee.
            return DownloadMp3Service.this;
        }
    }

    public class Mp3DownloadListener extends FileDownloadSampleListener {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (downloadingFragment != null && totalBytes > 0) {
                // Widened to long because soFarBytes * 100 overflows int past about 21 MB;
                // 30,000,000 of 60,000,000 bytes gives 50. A total of 0 or less skips the update
                // rather than dividing by zero.
                downloadingFragment.setProgressDownload((int) (soFarBytes * 100L / totalBytes));
            }
        }

        /**
         * The new file is handed to the media scanner so the offline lists find it.
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            MediaScannerConnection.scanFile(DownloadMp3Service.this, new String[]{task.getTargetFilePath()}, null, null);
            // Posted sticky so that a screen registering later still learns a download finished;
            // finishCurrent then moves on to the next item.
            EventBus.getDefault().postSticky(new FinishDownload(true));
            finishCurrent();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            downloadFailed(e);
        }
    }
}
