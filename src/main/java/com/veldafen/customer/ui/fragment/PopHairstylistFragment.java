/*
 * Loads the first page of up to five popular technicians and shows them in a grid, using the
 * session stored in Prefs. A successful response makes the whole section visible and fills the
 * grid; a failed one hides it. After either result, if the parent is a FragmentHome it is told, by
 * this section's container id, that the refresh has finished. Tapping a cell opens that
 * technician's detail screen, and the "more" link opens the salon list screen.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belrolia.helpers.ExtendedGridView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.veldafen.customer.net.data.TechPopularInfo;
import com.veldafen.customer.net.req.TechPopularListReq;
import com.veldafen.customer.net.res.TechPopularListRes;
import com.veldafen.customer.ui.activity.ActivityHairSalonList;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.adapter.IndexPopHairstylistAdapter;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;

/**
 * The fragment is its own RPC listener, click listener and grid item listener, so all three
 * callbacks share the fields below.
 */
public class PopHairstylistFragment extends FragmentBase implements RPCListener, View.OnClickListener, AdapterView.OnItemClickListener
{
	private ExtendedGridView        gvHairstylist;
	private IndexPopHairstylistAdapter hairstylistAdapter;
	private View                    view;
	/**
	 * Handle of the latest request; onRequestOK compares the callback handle to it by identity, so
	 * only that response fills the grid.
	 */
	private RPCInfo                 hairstylistRpc;
	/**
	 * Becomes true in onViewCreated; refreshData is public and does nothing until then, so an
	 * early call never sends a request before the views exist.
	 */
	private boolean                 inited = false;

	public static PopHairstylistFragment newInstance()
	{
		PopHairstylistFragment fragment = new PopHairstylistFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(getArguments() != null)
		{
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_pop_hairstylist, container, false);
        gvHairstylist = (ExtendedGridView)view.findViewById(R.id.gv_hairstylist);
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        // The adapter is built here but is only attached to the grid once the first successful
        // response arrives.
        hairstylistAdapter = new IndexPopHairstylistAdapter(mActivity);
        gvHairstylist.setOnItemClickListener(this);
        return view;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		inited = true;
		// The first load starts here, right after inited is set, so it always passes the guard in
		// refreshData.
		refreshData();
	}

	public void refreshData()
	{
		if(inited)
		{
			TechPopularListReq req = new TechPopularListReq();
			// Requests page 1 with a page size of 5.
			req.currentPage = 1;
			req.pageSize = 5;
			req.session = Prefs.getObject("USER_SESSION");
			// doRequest returns the handle that the callbacks later receive as r.
			hairstylistRpc = MYClient.doRequest(req, this);
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onRequestOK(RPCInfo r, Object result)
	{
        if (r == hairstylistRpc) {
            // This re-shows the section if an earlier failure set it to GONE.
            view.setVisibility(View.VISIBLE);
            TechPopularListRes res = (TechPopularListRes) result;
            hairstylistAdapter.setData(res.data);
            gvHairstylist.setAdapter(hairstylistAdapter);
        }

		// The parent is notified even when r is not hairstylistRpc, so it hears about every
		// completed request.
		if(getParentFragment() instanceof FragmentHome)
		{
			((FragmentHome)getParentFragment()).onRefreshed(R.id.fragment_pop_hairstylist);
		}
	}

	@Override
	public void onRequestER(RPCInfo r, Exception e)
	{
		// Hides the whole section on any failed request, without checking which request failed.
		view.setVisibility(View.GONE);

		if(getParentFragment() instanceof FragmentHome)
		{
			((FragmentHome)getParentFragment()).onRefreshed(R.id.fragment_pop_hairstylist);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.tv_more:
			Intent intent = new Intent(mActivity, ActivityHairSalonList.class);
			// The stores section sends DISPLAY_PAGE 0 to the same screen; this one sends 1. The
			// sort value is put as a long (2L).
			intent.putExtra("DISPLAY_PAGE", 1);
			intent.putExtra("DISPLAY_SORT", 2L);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter item at the tapped position supplies the id passed to the detail screen.
        TechPopularInfo hairStylistInfo = hairstylistAdapter.getItem(position);
        Intent intent = new Intent(mActivity, ActivityShouYiRenDetail.class);
        intent.putExtra("EXTRA_TECHNI_ID", hairStylistInfo.id);
        startActivity(intent);
	}
}
