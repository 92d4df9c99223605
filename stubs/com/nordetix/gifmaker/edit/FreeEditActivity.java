/*
 * Stand-in for com.nordetix.gifmaker.edit.FreeEditActivity, the free collage editor of issue 7,
 * which is not written yet. utils.FinishEditClickListener (and with it DialogFactory, which the
 * template grid and the grid editor use) names the type; nothing starts this stand-in. Delete this
 * file when issue 7's FreeEditActivity lands.
 */
package com.nordetix.gifmaker.edit;

import android.support.v7.app.AppCompatActivity;

public class FreeEditActivity extends AppCompatActivity {
}
