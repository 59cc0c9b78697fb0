/*
 * Shows what DownloadMp3Service is downloading and what waits behind it. The fragment binds to the
 * service while it is started. On connection, it registers itself in the service's
 * downloadingFragment field and loads the queue. The service can then push a new queue through
 * setDataWaiting and progress through setProgressDownload. onStop clears that field before
 * unbinding.
 */
package com.drarerix.musiconline.ui.fragment.downloading;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.DownloadWaittingAdapter;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.service.DownloadMp3Service;

import java.util.ArrayList;

/**
 * The download queue: its head, which is downloading, with its progress on top, the items
 * waiting behind it in the list below.
 */
public class DownloadingFragment extends Fragment implements DownloadWaittingAdapter.OnItemWaitDownloadClick {
    public DownloadMp3Service downloadService;
    /**
     * Guards unbindService, which throws if the connection is not bound.
     */
    public boolean mBound = false;
    public TextView tvDownloading;
    public ProgressBar progressDownloading;
    public RecyclerView rvWaiting;
    public DownloadWaittingAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    public ArrayList<AudioExtract> lstWaiting = new ArrayList<>();

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = ((DownloadMp3Service.DownloadServiceBinder) service).getService();
            // From here on, the service holds a reference to this fragment until onStop clears it.
            downloadService.downloadingFragment = DownloadingFragment.this;
            mBound = true;
            // The list stays empty until this first load on connection.
            setDataWaiting(downloadService.getListQuee());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading, container, false);
        tvDownloading = view.findViewById(R.id.tv_downloading);
        progressDownloading = view.findViewById(R.id.progress_downloading);
        rvWaiting = view.findViewById(R.id.rv_waiting);
        mAdapter = new DownloadWaittingAdapter(getContext(), lstWaiting, this);
        rvWaiting.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvWaiting.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE starts the service for the binding if it is not running.
        getContext().bindService(new Intent(getContext(), DownloadMp3Service.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        if (mBound) {
            // Cleared before unbinding, so the service stops calling into the views of a stopped
            // fragment.
            downloadService.downloadingFragment = null;
            getContext().unbindService(connection);
            mBound = false;
        }
        super.onStop();
    }

    /**
     * Shows the queue; its first item is the one downloading, which the adapter hides from the list.
     */
    public void setDataWaiting(ArrayList<AudioExtract> list) {
        lstWaiting.clear();
        lstWaiting.addAll(list);
        mAdapter.notifyDataSetChanged();
        // For example, the queue [A, B, C] shows Downloading A on top, with B and C in the list.
        tvDownloading.setText(list.isEmpty() ? getString(R.string.txt_no_download)
                : getString(R.string.txt_downloading, list.get(0).title));
        // Each new queue restarts the bar at 0, since its head may be a different item.
        progressDownloading.setProgress(0);
    }

    public void setProgressDownload(int percent) {
        // The value is set as given; the bar's maximum, 100 unless the layout sets another,
        // decides how it is drawn.
        progressDownloading.setProgress(percent);
    }
}
