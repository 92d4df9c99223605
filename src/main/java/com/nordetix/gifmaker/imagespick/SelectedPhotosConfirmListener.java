/*
 * Handles the confirm button for the selected photos and hands the fragment's selection to the
 * hosting LocalImagesPickActivity. Nothing happens when the selection is empty. In free-limited
 * mode for a pick tag that ends with pipTag, confirmation is blocked with a toast until the free
 * count matches the limit.
 */
package com.nordetix.gifmaker.imagespick;

import android.view.View;
import android.widget.Toast;

import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;

class SelectedPhotosConfirmListener implements View.OnClickListener {
    final SelectedPhotosFragment fragment;

    SelectedPhotosConfirmListener(SelectedPhotosFragment fragment) {
            this.fragment = fragment;
    }

        @Override
        public void onClick(View view)
        {
            if (fragment.selectedPhotos.size() == 0){
                return ;
            }
            // The casts of getActivity assume the fragment is hosted by LocalImagesPickActivity.
            if(fragment.limitFreePhotos && ((LocalImagesPickActivity) fragment.getActivity()).pickTag.endsWith(MainPicActivity.pipTag))
            {
                // Confirmation goes through only when countFreePhotos equals freeLimit exactly;
                // for example, a limit of 3 with 1 counted gives 2, which is shown in the toast,
                // and confirmation is blocked.
                int freeCount = fragment.freeLimit - fragment.countFreePhotos();
                if(freeCount != 0)
                {
                    String toastString = String.format(fragment.getResources().getString(R.string.vip_key_pip_free_tip, freeCount+""));
                    Toast.makeText(fragment.getActivity().getApplicationContext(), toastString, Toast.LENGTH_SHORT).show();
                    return ;
                }
            }
            ((LocalImagesPickActivity) fragment.getActivity()).onPhotosConfirmed(fragment.selectedPhotos);
        }
};
