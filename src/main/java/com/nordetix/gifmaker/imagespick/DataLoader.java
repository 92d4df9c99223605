package com.nordetix.gifmaker.imagespick;

/**
 * Told by DataLoadedReceiver that new image data is ready; replaced says whether it replaces the old.
 */
interface DataLoader {
    void onDataLoaded(boolean replaced);
}
