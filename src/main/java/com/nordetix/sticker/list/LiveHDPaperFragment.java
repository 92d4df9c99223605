/*
 * Pull-to-refresh list of LiveHDPaperBean entries. initViews fills papers from the application
 * cache, gives that same list to a LiveHDPaperAdapter, and, when nothing was cached, shows the
 * spinner and requests the list from ServerApi; a pull-to-refresh repeats the request through
 * loadData. LivePaperCallback receives this fragment for the response.
 */
package com.nordetix.sticker.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.netbean.LiveHDPaperBean;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.net.ServerApi;
import com.nordetix.sticker.adapter.recycler.RecyclerItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveHDPaperFragment extends BaseRefreshFragment {
    private RecyclerView recyclerView;
    RecyclerItemAdapter adapter;
    /**
     * The adapter is built over this very list object, so it sees whatever the list holds.
     */
    List<LiveHDPaperBean.ListBean> papers = new ArrayList<>();

    public static LiveHDPaperFragment newInstance() {
        LiveHDPaperFragment liveHDPaperFragment = new LiveHDPaperFragment();
        Bundle args = new Bundle();
        liveHDPaperFragment.setArguments(args);
        return liveHDPaperFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_live_hd_paper_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.paper_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadCachedPapers();
        recyclerView.setAdapter(adapter = new LiveHDPaperAdapter(this, getActivity(), R.layout.live_pager_call_item_layout, papers));
        if (papers != null && papers.size() == 0) {
            // post runs the runnable later on the UI thread instead of during view creation.
            refreshLayout.post(new ShowRefreshRunnable(this));
            requestPapers();
        }
    }

    /**
     * Leaves papers unchanged when the fragment has no activity or the application has no cache.
     * Clearing and refilling, rather than assigning a new list, keeps the object the adapter
     * holds.
     */
    private void loadCachedPapers() {
        if (getActivity() == null) {
            return;
        }
        if (((MyApplication) getActivity().getApplication()).cache == null) {
            return;
        }
        LiveHDPaperBean paperBean = (LiveHDPaperBean) ((MyApplication) getActivity().getApplication()).cache.get(MainPicActivity.livePaperTag);
        if (paperBean != null && paperBean.getList() != null) {
            papers.clear();
            for (LiveHDPaperBean.ListBean bean : paperBean.getList())
                papers.add(bean);
        }
    }

    @Override
    protected void loadData() {
        requestPapers();
    }

    public void requestPapers() {
        ServerApi.getInstance().requestLivePapers(ServerApi.appsPath, new LivePaperCallback(this));
    }
}
