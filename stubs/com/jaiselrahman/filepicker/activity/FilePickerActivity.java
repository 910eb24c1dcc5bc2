/*
 * Replacement for com.jaiselrahman.filepicker.activity.FilePickerActivity (not served by any
 * registry here): lists the image files under the external storage folder, newest first, as the
 * "CONFIGS" extra asks, and returns the chosen ones as an ArrayList<MediaFile> under
 * "MEDIA_FILES". The app asks for single click selection, so a tap chooses at once. Back
 * cancels. The folder walk runs on the main thread, bounded in depth
 * and count, and skips hidden folders and Android/data and Android/obb.
 */
package com.jaiselrahman.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Walks the external storage folders itself in onCreate, on the main thread, unlike the library's
 * picker, which queries the media store. It keeps up to MAX_FILES images, sorts them newest first
 * with the path as tie-break, and lists them as plain text lines of name and folder.
 */
public class FilePickerActivity extends Activity {

    private static final String CONFIGS = "CONFIGS";
    private static final String MEDIA_FILES = "MEDIA_FILES";

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp"));

    private static final int MAX_DEPTH = 10;
    private static final int MAX_FILES = 5000;

    private Configurations mConfigs;
    private final List<File> mFiles = new ArrayList<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfigs = getIntent().getParcelableExtra(CONFIGS);

        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            collect(root, root, 0);
        }
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byDate = Long.compare(b.lastModified(), a.lastModified());
                return byDate != 0 ? byDate : a.getPath().compareTo(b.getPath());
            }
        });

        List<String> labels = new ArrayList<>();
        for (File file : mFiles) {
            labels.add(file.getName() + "\n" + file.getParent());
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        mListView = new ListView(this);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With single click selection off, a tap does nothing, because this stub has no
                // selection marks or done action as the library's picker has.
                if (mConfigs.isSingleClickSelection()) {
                    returnFiles(Collections.singletonList(mFiles.get(position)));
                }
            }
        });

        TextView empty = new TextView(this);
        empty.setText("No files found");
        empty.setGravity(Gravity.CENTER);
        layout.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        mListView.setEmptyView(empty);

        setContentView(layout);
    }

    private void returnFiles(List<File> files) {
        ArrayList<MediaFile> mediaFiles = new ArrayList<>();
        for (File file : files) {
            mediaFiles.add(new MediaFile(file.getAbsolutePath()));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(MEDIA_FILES, mediaFiles);
        setResult(RESULT_OK, data);
        finish();
    }

    private void collect(File root, File dir, int depth) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (mFiles.size() >= MAX_FILES) {
                return;
            }
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH && !isAppPrivate(root, child)) {
                    collect(root, child, depth + 1);
                }
            } else if (isWanted(child)) {
                mFiles.add(child);
            }
        }
    }

    private static boolean isAppPrivate(File root, File dir) {
        File android = new File(root, "Android");
        return dir.equals(new File(android, "data")) || dir.equals(new File(android, "obb"));
    }

    private boolean isWanted(File file) {
        if (mConfigs.isSkipZeroSizeFiles() && file.length() == 0) {
            return false;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return mConfigs.isShowImages() && IMAGE_EXTENSIONS.contains(extension);
    }
}
