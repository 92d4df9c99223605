package com.nordetix.jigsaw.widget;

/**
 * Runs on the UI thread once the images have been loaded.
 */
class LoadCompleteTask implements Runnable{
    private final ImageLoadThread loader;
        LoadCompleteTask(ImageLoadThread loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            // loading is cleared before invalidate so the redraw shows the loaded images.
            loader.view.loading = false;
            loader.callback.onEditStart();
            loader.view.invalidate();
        }
    }
