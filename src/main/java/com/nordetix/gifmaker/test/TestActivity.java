/*
 * Launch screen for HeadMakerActivity: the number typed into the text field becomes the template
 * id passed as an intent extra.
 */
package com.nordetix.gifmaker.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.edit.HeadMakerActivity;

public class TestActivity extends Activity {


    @Bind(R.id.activity_gif_test_edittext)
    EditText mEditText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_test);

        ButterKnife.bind(this);
    }
    @OnClick(R.id.activity_gif_test_confirm)
    public void unzip(){
        // Text that is empty, not a whole number or outside int range makes parseInt throw, and
        // the click then does nothing.
        final String gifId = mEditText.getText().toString();
        Intent intent = new Intent(this,  HeadMakerActivity.class);
        final int templateId;
        try {
            templateId = Integer.parseInt(gifId);
        } catch (NumberFormatException e) {
            return;
        }
        intent.putExtra("extra_gif_template_id", templateId);
        startActivity(intent);
    }

}
