/*
 * Lists saved images. onCreate builds the list view and a MyWorkTask set up from the app name and
 * saved-image format strings, and each onStart shows a progress bar and asks the task to load
 * again. The task answers with either a list of paths, which is bound to the view, or an empty
 * callback, which shows the empty state. Tapping an item opens ShareActivity with the path and a
 * flag marking where it came from.
 */
package com.Frame.PicsOnFrame.controller.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.common.BaseActivity;
import com.Frame.PicsOnFrame.model.MyWorkTask;
import com.Frame.PicsOnFrame.util.AppConstants;
import com.Frame.PicsOnFrame.view.screen.my_work.MyWorkView;

import java.util.List;

public class MyWorksActivity extends BaseActivity implements MyWorkTask.Listener,
        MyWorkView.Listener {

    private MyWorkView mMyWorkView;

    /**
     * Reports back to this activity through onWorkItemLoaded or onEmptyWorks once loadWorks has
     * run.
     */
    private MyWorkTask mMyWorkTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyWorkView = getControllerCompositionRoot().getViewMvcFactory().getMyWorkView(null,
                        getControllerCompositionRoot().getAdapterFactory());
        mMyWorkTask = new MyWorkTask(getResources().getString(R.string.app_name), getResources().getString(R.string.saved_image_format));

        setContentView(mMyWorkView.getRootView());
        setSupportActionBar(mMyWorkView.getToolbar());
        ActionBar actionBar = getSupportActionBar();
        // Must follow setSupportActionBar, which installs the toolbar that this action bar wraps.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.menu_my_work));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMyWorkView.registerListener(this);
        // The task listener is registered before loadWorks is called, so the result callback
        // reaches this activity.
        mMyWorkTask.registerListener(this);

        mMyWorkView.showProgressBar();
        // Reloading on every start refreshes the list after returning from ShareActivity, where an
        // image may have been deleted.
        mMyWorkTask.loadWorks();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes this activity as the task's listener while it is stopped; onStart registers it
        // again before the next load.
        mMyWorkTask.unregisterListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_works, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like back, which here simply finishes.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menuRateUs:
                // Uses the same fallback as the home screen: market scheme first, then the web
                // page when no app handles it.
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.Frame.PicsOnFrame")));
                } catch (ActivityNotFoundException e2) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.Frame.PicsOnFrame")));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onWorkItemLoaded(List<String> savedImage) {
        mMyWorkView.bindMyWorks(savedImage);
    }

    @Override
    public void onEmptyWorks() {
        mMyWorkView.bindEmptyItem();
    }

    @Override
    public void onWorkItemClicked(String imagePath) {
        Intent intent = new Intent(getContext(), ShareActivity.class);
        // These keys must match the ones ShareActivity reads in onCreate, and the true flag is
        // passed on to ShareView.bindImage.
        intent.putExtra(AppConstants.IMAGE_LOCATION, imagePath);
        intent.putExtra(AppConstants.FROM_MY_WORKS, true);
        startActivity(intent);
    }
}
