/*
 * Lets the user choose a template from a horizontal list, then an image from the system picker,
 * and opens PipTestActivity with both. A click on a list item stores the item's Integer tag as the
 * template id and starts the picker. The result handler turns the returned content URI into a file
 * path and passes it, with the stored id, as intent extras.
 */
package com.nordetix.gifmaker.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.test.adapter.TestListAdapter;
import com.nordetix.net.http.ImageDecoder;

public class TestListActivity extends FragmentActivity implements View.OnClickListener{

    @Bind(R.id.rv_list)
    RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    private void setupRecyclerView(){
        // The activity is passed as the click listener, so item views reach onClick; only views
        // tagged with an Integer start the picker.
        TestListAdapter adapter = new TestListAdapter(this,this);
        mRecycler.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
       mRecycler.setLayoutManager(manager);

    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if(tag != null && tag instanceof Integer){
            selectedTemplateId = (int) tag;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent,PICK_IMAGE);
        }
    }

    private static final int PICK_IMAGE = 1;
    /**
     * Holds the chosen id between the click and the picker result, because the picker's result
     * carries only the image.
     */
    private int selectedTemplateId = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    final Uri imageUri = data.getData();
                    openPipTest(imageUri);
                } else {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    private void openPipTest( final Uri uri) {
        // A result without a URI opens nothing.
        if(uri!=null) {
            Intent intent = new Intent(this, PipTestActivity.class);
            String  url = ImageDecoder.getPathFromUri(this,uri);
            intent.putExtra("extra_image_url",url);
            intent.putExtra("extra_template_id",selectedTemplateId);
            startActivity(intent);
        }
    }
}
