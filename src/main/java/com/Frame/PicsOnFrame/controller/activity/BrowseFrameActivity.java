/*
 * Shows a list of frames and gates locked ones behind a rewarded ad. onCreate configures the
 * shared reward-ad controller and builds the view, and onStart registers this activity with the
 * view and the frame task and starts loading, with results arriving through onFramesLoaded or
 * onFramesEmpty. Tapping an unlocked frame stores it in a static field and opens the editor.
 * Tapping a locked one opens a watch-ad dialog, and a completed reward unlocks the remembered
 * frame, saves that, and refreshes the list.
 */
package com.Frame.PicsOnFrame.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.ad.AdmobRewardAdController;
import com.Frame.PicsOnFrame.controller.common.BaseActivity;
import com.Frame.PicsOnFrame.model.FrameTask;
import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.util.AppConstants;
import com.Frame.PicsOnFrame.util.AppSharedUtil;
import com.Frame.PicsOnFrame.view.common.DialogViewMvc;
import com.Frame.PicsOnFrame.view.dialog.WatchAdDialog;
import com.Frame.PicsOnFrame.view.screen.browse_frame.BrowseFrameView;

import java.util.List;

public class BrowseFrameActivity extends BaseActivity implements BrowseFrameView.Listener, FrameTask.Listener, AdmobRewardAdController.OnRewardedAdListener, WatchAdDialog.Listener {
	
	private BrowseFrameView mBrowseFrameView;
	private FrameTask mFrameTask;
	private DialogViewMvc mDialogViewMvc;
	
	private Frame mFrame;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AdmobRewardAdController.Builder rewardAdBuilder = new AdmobRewardAdController.Builder(getContext());
		rewardAdBuilder.setAdmobRewardedId(getResources().getString(R.string.admob_reward_ad_id));
		rewardAdBuilder.setOnRewardedAdListener(this);
		// The builder is built before getInstance() is called, and load errors are swallowed so
		// the screen still opens without an ad.
		rewardAdBuilder.build();
		try {
			AdmobRewardAdController.getInstance().initAndLoadAdmobRewardAds();
		} catch(Exception ignored) { }
		
		mBrowseFrameView = getControllerCompositionRoot().getViewMvcFactory().getBrowseFrameView(null, getControllerCompositionRoot().getAdapterFactory());
		mFrameTask = new FrameTask();
		
		setContentView(mBrowseFrameView.getRootView());
		setSupportActionBar(mBrowseFrameView.getToolbar());
		
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDefaultDisplayHomeAsUpEnabled(true);
		supportActionBar.setDisplayHomeAsUpEnabled(true);
		supportActionBar.setTitle(getResources().getString(R.string.menu_frame));
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Listeners are added here and removed in onStop, so load results that arrive while the
		// screen is stopped are not delivered to it; frames reload on each return to the screen.
		mBrowseFrameView.registerListener(this);
		mFrameTask.registerListener(this);
		mBrowseFrameView.showProgressBar();
		mFrameTask.loadFrames();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		mBrowseFrameView.unregisterListener(this);
		mFrameTask.unregisterListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(mDialogViewMvc != null)
			mDialogViewMvc.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		
		onBackPressed();
		
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Back and the toolbar home button both just close this screen.
		finish();
	}
	
	@Override
	public void onFrameItemClicked(Frame frame, int position) {
		// Remembered so onRewarded knows which frame to unlock; it is null until a frame is
		// tapped, so a reward must follow a tap.
		mFrame = frame;
		
		if(mFrame.isLocked()) {
			// An open dialog is dismissed before it is replaced, so at most one watch-ad dialog is
			// shown; onDestroy releases the last one.
			if(mDialogViewMvc!=null)
				mDialogViewMvc.dismissDialog();
			
			mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getWatchAdDialog(this);
			mDialogViewMvc.openDialog(null);
		}
		else {
			// The editor gets the frame through this static field, not through the Intent.
			AppConstants.SELECTED_FRAME = frame;
			startActivity(new Intent(getContext(), FrameEditingActivity.class));
		}
	}
	
	@Override
	public void onFramesLoaded(List<Frame> frames) {
		mBrowseFrameView.bindFrames(frames);
	}
	
	@Override
	public void onFramesEmpty() {
		mBrowseFrameView.bindEmptyView();
	}

	@Override
	public void onRewarded() {
		// Stored lock state is keyed by "<id>_<drawableId>"
		AppSharedUtil.getInstance(getContext()).setBoolValue(mFrame.getId()+"_"+mFrame.getDrawableId(), false);
		// The in-memory frame is unlocked as well, so the list redraws it as unlocked without
		// reloading.
		mFrame.setLocked(false);
		mBrowseFrameView.notifyDatasetChanged();
	}
	@Override
	public void onAdClosed() {
		try {
			// Starts loading the next ad so another locked frame can be unlocked later.
			AdmobRewardAdController.getInstance().initAndLoadAdmobRewardAds();
		} catch (Exception ignored) { }
	}
	@Override
	public void onWatchMenuClicked() {
		try {
			AdmobRewardAdController.getInstance().setOnRewardedAdListener(this); // the editor may have taken it over
			// Three cases: a loaded ad is shown; a failed load is retried and the user is told it
			// is unavailable; otherwise it is still loading and the user is asked to wait.
			if (AdmobRewardAdController.getInstance().isLoaded()) {
				AdmobRewardAdController.getInstance().show();
			}
			else if (AdmobRewardAdController.getInstance().isLoadFailed()) {
				AdmobRewardAdController.getInstance().initAndLoadAdmobRewardAds();
				Toast.makeText(getContext(), getResources().getString(R.string.toast_reward_ad_not_loaded), Toast.LENGTH_LONG).show();
			}
			else {
				Toast.makeText(getContext(), getResources().getString(R.string.toast_reward_ad_loading), Toast.LENGTH_LONG).show();
			}
		} catch (Exception ignored) { }
	}
	
	/**
	 * Load state is checked when the watch button is tapped, so these callbacks have nothing to
	 * do.
	 */
	@Override public void onAdLoadFailed() { } @Override public void onAdLoaded() { }
}
