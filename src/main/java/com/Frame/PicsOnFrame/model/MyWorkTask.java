/*
 * Collects the absolute paths of the files in one named folder under the public DCIM directory, on
 * a background thread. The paths are sorted newest first by the number in front of each file name,
 * then delivered to each registered listener on the Looper of the thread that built the task.
 * loadWorks starts the work. loadAllImages fills the shared imageList via getAllFiles. Each posted
 * callback reads imageList when it runs, and a later load clears and refills that same list.
 */
package com.Frame.PicsOnFrame.model;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MyWorkTask extends ObservableTask<MyWorkTask.Listener> {


    public interface Listener {
        void onWorkItemLoaded(List<String> imageList);
        void onEmptyWorks();
    }

    private Handler mHandler;
    private List<String> imageList;
    private String folderName;
    private String imageFormat;

    public MyWorkTask(String folderName, String imageFormat) {
        mHandler = new Handler(Looper.myLooper());
        this.folderName = folderName;
        this.imageFormat = imageFormat;
    }

    public void loadWorks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadMyWorks();
            }
        }).start();
    }

    /**
     * Synchronized so that two loads never clear and fill imageList at the same time.
     */
    private synchronized void loadMyWorks() {
        try {
            loadAllImages(this.folderName);

            for (final MyWorkTask.Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list both lead to onEmptyWorks.
                        if (imageList == null || imageList.isEmpty())
                            listener.onEmptyWorks();
                        else
                            listener.onWorkItemLoaded(imageList);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception during the load is only logged, and no listener is called.
            Log.e("loadmywork", e.getMessage());
        }
    }

    private void loadAllImages(String name) {

        File sdDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);

        try {
            // Creates the folder if it is absent, so a first run lists an empty directory rather
            // than a missing one.
            sdDir.mkdirs();
        } catch (Exception e) {

        }

        if(imageList==null){
            imageList = new ArrayList<>();
        }else{
            imageList.clear();
        }
        List<File> files = getAllFiles(sdDir);
        for (File f : files) {
            imageList.add(f.getAbsolutePath());
        }
    }


    private List<File> getAllFiles(File parentDirPath) {
        List<File> files = new ArrayList<>();
        try {
            // list() returns null when the path is not a readable directory. The loop then throws,
            // the catch logs it, and an empty list is returned.
            String[] fNames = parentDirPath.list();

            for (String fName : fNames) {
                files.add(new File(parentDirPath, fName));
            }

            // file names start with a timestamp; newest first
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {

                    // Each name is read as a number up to where imageFormat starts, and the
                    // arguments are swapped to give descending order. For example, with ".jpg",
                    // "200.jpg" sorts before "100.jpg". A name that lacks imageFormat or has no
                    // number before it throws. The catch then returns the files in no guaranteed
                    // order.
                    Date date1 = new Date(Long.parseLong(f2.getName().substring(0, f2.getName().indexOf(imageFormat) )));
                    Date date2 = new Date(Long.parseLong(f1.getName().substring(0, f1.getName().indexOf(imageFormat))));
                    return date1.compareTo(date2);


                }
            });
        } catch (Exception e) {
            Log.e("getAllFiles", e.getMessage());
        }
        return files;
    }


    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

}
