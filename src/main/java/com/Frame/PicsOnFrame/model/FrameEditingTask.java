/*
 * Saves a StickerView's content to a file, then notifies each registered listener through a
 * Handler bound to the looper of the thread that created the task. The save itself runs on the
 * caller's thread; only the callbacks are posted.
 */
package com.Frame.PicsOnFrame.model;

import android.os.Handler;
import android.os.Looper;

import com.xiaopo.flying.sticker.StickerView;

import java.io.File;

public class FrameEditingTask extends ObservableTask<FrameEditingTask.Listener> {

	public void saveFile(File file, StickerView stickerView) {
		saveFileToStorage(file, stickerView);
	}

	public interface Listener {
		void onFileSaved(File file);
	}

	private Handler mHandler = new Handler(Looper.myLooper());

	private synchronized void saveFileToStorage(final File file, StickerView stickerView) {
		stickerView.save(file);

		// One runnable is posted per listener, each after save has returned, so listeners run only
		// after the save call has finished.
		for (final FrameEditingTask.Listener listener : getListeners()) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onFileSaved(file);
				}
			});
		}
	}

	private void post(Runnable runnable) {
		if (mHandler != null)
			mHandler.post(runnable);
	}
}
