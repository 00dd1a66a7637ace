/*
 * Drives a menu screen of three tappable rows. The more-apps row opens a store search link through
 * an ACTION_VIEW intent. The videos and license rows stack a VideosFragment or LicenseFragment
 * over R.id.fragment_container with add, so the menu stays underneath. The more-apps and videos
 * rows check the network first and show a blocking dialog when offline. When the view is built,
 * two flags kept on MyApplication decide whether either child fragment is restored at once, so
 * both can end up stacked.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;

public class MenuFragment extends Fragment
{

	private LinearLayout moreAppsLayout;
	private LinearLayout videosLayout;
	private LinearLayout licenseLayout;
	private AlertDialog dialog;
	private MyApplication application;
	

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		moreAppsLayout	= root.findViewById(R.id.layoutMoreApps);
		videosLayout	= root.findViewById(R.id.layoutVideos);
		licenseLayout	= root.findViewById(R.id.layoutLicense);
		// The same MyApplication object that VideosFragment writes its session flag to in onResume
		// and when it closes.
		application = (MyApplication) getActivity().getApplicationContext();
		moreAppsLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// More apps and Videos both check the network first and show a dialog instead of
				// opening when offline.
				if(!AppUtils.isNetworkAvailable(getActivity())){
					showNoNetworkDialog();
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/search?q=Acme%20Gasket%20Works%20apps&c=apps"));
				startActivity(intent);
			}
		});
		videosLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(!AppUtils.isNetworkAvailable(getActivity())){
					showNoNetworkDialog();
					return;
				}
				VideosFragment videos = new VideosFragment();
				FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
				// Added rather than replaced, and with no back-stack entry, so the videos screen
				// covers the menu until VideosFragment removes itself.
				tx.add(R.id.fragment_container, videos);
				tx.commit();
			}
		});
		licenseLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LicenseFragment license = new LicenseFragment();
				FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
				tx.add(R.id.fragment_container, license);
				tx.commit();
			}
		});


		// Reopens the videos list when a session was marked started; VideosFragment sets this flag
		// in onResume and clears it when closed.
		if(application.isSessionStarted()){
			VideosFragment videos = new VideosFragment();
			FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
			tx.add(R.id.fragment_container, videos);
			tx.commit();
		}
		// Checked separately from the videos flag, so with both flags set the license fragment is
		// added after the videos one.
		if(application.isDataLoaded()){
			LicenseFragment license = new LicenseFragment();
			FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
			tx.add(R.id.fragment_container, license);
			tx.commit();
		}

	}


	@Override
	public View
			onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.menu_layout, container, false);
	}

	@Override
	public void
			onDestroy() {
		super.onDestroy();
		// Only the most recent dialog built by showNoNetworkDialog is held here; dismissing it
		// keeps that dialog from outliving the fragment.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	public void showNoNetworkDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		builder.setTitle(getResources().getString(R.string.no_network_available));
		builder.setMessage(getResources().getString(R.string.no_connection_try_later));
		// Back presses and outside taps can't close it. The OK button, whose listener does nothing
		// else, is the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogInterface, int which) {
			}

		});
		dialog= builder.create();
		dialog.show();
	}
	

}
