/*
 * Shows a list of videos loaded from a playlist feed and plays a tapped one through the YouTube
 * player intents. onViewCreated builds a spinner dialog and starts VideoLoadTask. The task shows
 * the spinner, fetches the feed string into the feed field in the background, then either binds a
 * VideoListAdapter or shows a retry dialog and the empty view. onResume marks the session started
 * on MyApplication, and the close button and cancelOrClose clear that mark before removing this
 * fragment, which tells MenuFragment whether to restore this screen.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeIntents;
import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;
import com.syterio.in.android.aeroglands.Utils.YouTubeApi;
import com.syterio.in.android.aeroglands.adapter.VideoListAdapter;

import org.w3c.dom.Document;

public class VideosFragment extends Fragment
	{

	private static ListView listView;
	View emptyView;
	private MyApplication application;
	private String feed;
	private Document document;
	VideoListAdapter adapter;
	private VideoLoadTask loadTask;
	AlertDialog dialog;
	public ProgressDialog
			progressDialog;

	
	public
			void
			cancelOrClose() {
		// While loading, a call only cancels the spinner, and the spinner's cancel listener stops
		// the task. The fragment is removed only when no spinner is up, as when the retry dialog's
		// OK is pressed.
		if(progressDialog.isShowing()){
			progressDialog.cancel();
		} else{
			application.setSessionStarted(false);
			FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
			tx.remove(VideosFragment.this);
			tx.commit();
		}
	}

	@Override
		public void
			onViewCreated(View root, Bundle savedInstanceState)
		{
		progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
    	SpannableString loadingText=  new SpannableString(getResources().getString(R.string.Loading));
    	loadingText.setSpan(new RelativeSizeSpan(1f), 0,loadingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(loadingText);
		listView = root.findViewById(R.id.list);
		emptyView = root.findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);
		// setEmptyView shows the empty view at once because there is no adapter yet. Hiding it
		// keeps it out of sight while loading, and onPostExecute reveals it on failure.
		emptyView.setVisibility(View.GONE);
		listView.setTextFilterEnabled(true);
		loadTask = new VideoLoadTask();
		loadTask.execute();
		 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {
				try {

					// The item's MEDIAURL entry from VideoListAdapter's shared videos list is
					// passed as the video id, asking for fullscreen playback that finishes when
					// the video ends.
					startActivity(YouTubeIntents.canResolvePlayVideoIntentWithOptions(getActivity())
									? YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), VideoListAdapter.videos.get(position).get("MEDIAURL"), true, true)
									: YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), VideoListAdapter.videos.get(position).get("MEDIAURL"), true, true));
					} catch (Exception e)
					{

					}
			}
		});

		ImageView closeButton = root.findViewById(R.id.bClose);
		closeButton.setOnClickListener(new View.OnClickListener()
			{

				public
						void
						onClick(View v) {
					// Clears the session flag so MenuFragment won't reopen this screen, then
					// removes the fragment, as the closing branch of cancelOrClose does.
					application.setSessionStarted(false);
					FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
					 tx.remove(VideosFragment.this);
					 tx.commit();
					}
								
			});
		
		listView.setSmoothScrollbarEnabled(true);
		// Outside taps can't dismiss the spinner, but back still cancels it, which reaches the
		// cancel listener below.
		progressDialog.setCanceledOnTouchOutside(false);
		
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// cancel(true) may interrupt the fetch, and a cancelled task skips onPostExecute.
				if(dialog!=null)
				loadTask.cancel(true);
			}
		});
		}
	

	@Override
		public View
			onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
		{
		return inflater.inflate(R.layout.videos_layout, container, false);
		}

	@Override
		public
			void
			onDestroy()
		{
		super.onDestroy();

		if(dialog!=null){
			dialog.dismiss();
		}
		// A cancelled task never calls onPostExecute, so a load ending later leaves this gone fragment alone.
		loadTask.cancel(true);
		progressDialog.dismiss();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set here, and onResume runs after onViewCreated, so the close handlers and cancelOrClose
		// find it assigned.
		application = (MyApplication) getActivity().getApplicationContext();
		application.setSessionStarted(true);

	}


	public void showRetryDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		builder.setTitle(getResources().getString(R.string.no_network_available));
		builder.setMessage(getResources().getString(R.string.no_connection_try_later));
		builder.setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogInterface, int which) {
				// The spinner is already dismissed by the time OK can be pressed, so this closes
				// the fragment.
				cancelOrClose();
			}

		});
		dialog= builder.create();
		dialog.show();
	}

	/**
	 * 
	 * @Description AsyncTask to load all videos which displays them inside list view 
	 *
	 */
	private class VideoLoadTask extends AsyncTask<Void, Void,Boolean>{
			
		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs off the main thread. Returns true whenever the network check passes, whatever
			// the fetch returned; onPostExecute judges the feed text itself.
			if(AppUtils.isNetworkAvailable(getActivity())){
				feed = YouTubeApi.fetchPlaylistItems
				(getString(R.string.developer_key), getString(R.string.playlist_id));
				return true;
			}
		
			return false;
		}
		@Override
		protected void onCancelled()
		{
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(isCancelled()){
				progressDialog.dismiss();
				return;
			}
			// Even a true result fails when the feed contains the connection error text, which
			// leads to the retry dialog and the empty view.
			if(result && !feed.contains("Can't connect to server")){
				// If the fragment is no longer attached, only the spinner is dismissed and the
				// list is left alone.
				if(getActivity() != null){
					adapter = new VideoListAdapter(getActivity(), feed, document);
	    			listView.setAdapter(adapter);
	    			
				}else{
					progressDialog.dismiss();
					return;
				}
			}else {

				showRetryDialog();

			emptyView.setVisibility(View.VISIBLE);
			
			}
			progressDialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute()
		{
			progressDialog.show();
		}
	}
	

	}
