/*
 * Screen for editing a text sticker's text, font, colours and alignment. It starts from the
 * TextStyle passed through start or, without one, from the style saved in TextPreferences, and
 * every change is written into that one object. A radio group switches between typing, with the
 * EditText editable, and font, text-colour and background-colour tabs whose fragments report back
 * through the listener methods here. Confirming with non-empty text returns the style and saves
 * it; size changes of the fragment container arrive in onRectChanged and move the tab bar.
 */
package com.nordetix.gifmaker.sticker.text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.net.http.AppIdProvider;

import java.util.ArrayList;
import java.util.List;

public class TextEditActivity extends Activity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, RectChangeListener,
        BackgroundColorListener, TextColorListener, FontLoadListener2 {
    private final String tag = "TextEditActivity";
    View rootView;
    /**
     * False while onRectChanged last reported a nonzero bottom.
     */
    boolean keyboardHidden = true;
    private InputMethodManager inputMethodManager;
    private EditText editText;
    private RadioGroup radioGroup;
    private TextStyle textSticker;
    private ImageButton alignButton;
    /**
     * Alignment cycle order used by toggleAlignment; filled in initTextSticker.
     */
    private List<Integer> gravities = new ArrayList<Integer>();

    public TextEditActivity() {
        // The listener must exist before onCreate attaches it to the root view's observer.
        layoutListener = new KeyboardLayoutListener(this);
    }

    /**
     * Launches for a result; the edited style comes back under "result_key_text_sticker_info" only
     * when confirm is tapped with non-empty text.
     */
    public static final void start(Activity context, TextStyle textSticker, int requestCode) {
        Intent intent = new Intent(context, TextEditActivity.class);
        intent.putExtra("text_sticker_info", textSticker);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("break", "TextEditActivity onCreate");
        ((MyApplication) this.getApplication()).addActivity(this);
        setContentView(R.layout.activity_text_edit2);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The style must be loaded before initViews, since setupEditText and updateAlignment read
        // it.
        initTextSticker();
        initViews();
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.edit);
        setupEditText();
        alignButton = (ImageButton) findViewById(R.id.tb_align);
        alignButton.setOnClickListener(this);
        updateAlignment();
        ((SizeChangeListenableFrameLayout) findViewById(R.id.fragment_container)).setOnSizeChangeListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.tab_group);
        rootView = findViewById(R.id.root_view);
        addLayoutListener();
        radioGroup.setOnCheckedChangeListener(this);
        // Checking the type tab after the listener is attached fires onCheckedChanged, which makes
        // the EditText editable and shows the keyboard; setupEditText leaves it unfocusable until
        // then.
        radioGroup.check(R.id.tab_type);
        findViewById(R.id.tb_confirm).setOnClickListener(this);
        findViewById(R.id.tb_cancel).setOnClickListener(this);
    }

    private void setupEditText() {
        editText.setHorizontallyScrolling(true);
        editText.setVerticalScrollBarEnabled(true);
        editText.setVerticalFadingEdgeEnabled(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_sticker_text_size));
        editText.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.max_height_edittext));
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        editText.setTextColor(textSticker.textColor);
        editText.setBackgroundColor(textSticker.background);
        editText.setGravity(textSticker.gravity);
        if (!TextUtils.isEmpty(textSticker.text)) {
            editText.setText(textSticker.text);
        }
        if (!TextUtils.isEmpty(textSticker.fontPath)) {
            try {
                // A missing or unreadable font file throws here; the exception is logged and the
                // default typeface stays.
                Typeface typeface = Typeface.createFromFile(textSticker.fontPath);
                editText.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addLayoutListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @SuppressLint("NewApi")
    private void removeLayoutListener() {
        // removeOnGlobalLayoutListener exists from API 16 on; older versions only offer
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    /**
     * Raises the tab bar by margin pixels; the layout params are only reapplied when the value
     * actually changes.
     */
    final void setBottomMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) radioGroup.getLayoutParams();
        if (params.bottomMargin != margin) {
            params.bottomMargin = margin;
            radioGroup.setLayoutParams(params);
        }
    }

    private void initTextSticker() {
        if (getIntent().hasExtra("text_sticker_info")) {
            textSticker = (TextStyle) getIntent().getSerializableExtra("text_sticker_info");
        } else {
            // Without a passed style, the last saved style is the starting point.
            textSticker = TextPreferences.loadStyle(getApplicationContext());
            try {
                // In the special edition, the starting text and centred gravity are replaced with
                // fixed values; a failing edition check is logged and ignored.
                if (AppIdProvider.isSpecialEdition()) {
                    textSticker.gravity = Gravity.CENTER;
                    textSticker.text = "Happy Birthday \nTo Lea !!! :)";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gravities.add(Gravity.LEFT);
        gravities.add(Gravity.CENTER);
        gravities.add(Gravity.RIGHT);
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switchFragment(checkedId);
        switch (checkedId) {
            case R.id.tab_type:
                showKeyboard();
                break;

            default:
                hideKeyboard();
                break;
        }
    }

    private void switchFragment(int checkedId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        final boolean showEditing;
        if (checkedId == R.id.tab_type) {
            showEditing = true;
        } else {
            showEditing = false;
        }
        // Typing removes any option fragment so the container is empty; other tabs replace it with
        // a fresh fragment built from the current style. commitAllowingStateLoss lets this run
        // even after state has been saved, at the cost of losing the change if the activity is
        // recreated.
        if (showEditing) {
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                transaction.remove(fragment).commitAllowingStateLoss();
            }
        } else {
            Fragment fragment = createFragment(checkedId);
            // A tab id with no case in createFragment gives null, leaving the container unchanged
            // while editing is still turned off.
            if (fragment != null) {
                transaction.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
            }
        }
        setEditingEnabled(showEditing);

    }

    private void setEditingEnabled(final boolean enabled) {
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setCursorVisible(enabled);
        if (enabled) {
            // Puts the cursor after the last character so typing continues at the end; 14
            // characters of text set selection 14.
            editText.setSelection(getTextLength());
            editText.requestFocus();
        }
    }

    private int getTextLength() {
        return editText.getText().length();
    }

    private Fragment createFragment(int checkedId) {
        Fragment fragment = null;
        switch (checkedId) {
            case R.id.tab_font:
                Log.e(tag, "........" + textSticker.toString());
                fragment = FontListFragment.newInstance(textSticker.fontName);
                break;
            case R.id.tab_color:
                Log.e(tag, "........" + textSticker.toString());
                fragment = BaseColorFragment.newInstance(textSticker.textColor);
                break;
            case R.id.tab_bg_color:
                Log.e(tag, "........" + textSticker.toString());
                fragment = BackgroundColorFragment.newInstance(textSticker.background);
                break;
        }
        return fragment;
    }

    public void showKeyboard() {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached here so the view tree stops calling the listener after the activity is gone.
        removeLayoutListener();
        ((MyApplication) this.getApplication()).removeActivity(this);
        System.gc();
    }

    @Override
    public void onRectChanged(int left, int bottom, int right, int top) {
        // A bottom of 0 resets the tab bar margin and reattaches the layout listener; any other
        // value detaches the listener and raises the tab bar by that many pixels.
        if (bottom == 0) { //键盘已经隐藏
            setBottomMargin(0);
            keyboardHidden = true;
            addLayoutListener();
        } else {
            keyboardHidden = false;
            removeLayoutListener();
            setBottomMargin(bottom);
        }
    }

    @Override
    public void onBackgroundColorChanged(int color) {
        // Each colour or font callback updates both the preview and textSticker, so confirm
        // returns what the user sees.
        editText.setBackgroundColor(color);
        textSticker.background = color;
    }

    @Override
    public void onTextColorChanged(int color) {
        editText.setTextColor(color);
        textSticker.textColor = color;
    }

    @Override
    public void onFontLoaded(String fontName, String fontPath, Typeface typeface) {
        // A null typeface keeps the current preview font, but the name and path are still stored.
        if (typeface != null)
            editText.setTypeface(typeface);
        textSticker.fontName = fontName;
        textSticker.fontPath = fontPath;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tb_confirm) {
            String textString = editText.getText().toString();
            // Empty text sets no result and leaves the saved style untouched, so the caller sees
            // the same RESULT_CANCELED as on cancel.
            if (!TextUtils.isEmpty(textString)) {
                textSticker.text = textString;
                Intent nData = new Intent();
                nData.putExtra("result_key_text_sticker_info", textSticker);
                setResult(RESULT_OK, nData);
                TextPreferences.saveStyle(getApplicationContext(), textSticker);
            }
            hideKeyboard();
            finish();
        } else if (id == R.id.tb_align) {
            toggleAlignment();
        } else if (id == R.id.tb_cancel) {
            hideKeyboard();
            finish();
        }
    }


    private void updateAlignment() {
        editText.setGravity(textSticker.gravity);
        // Gravities other than the three cases keep the centre icon, while the EditText still gets
        // the stored gravity.
        int res = R.drawable.ic_align_center_n;
        switch (textSticker.gravity) {
            case Gravity.CENTER:
                res = R.drawable.ic_align_center_n;
                break;
            case Gravity.RIGHT:
                res = R.drawable.ic_align_right_n;
                break;
            case Gravity.LEFT:
                res = R.drawable.ic_align_left_n;
                break;
        }
        alignButton.setImageResource(res);
    }

    private void toggleAlignment() {
        // Cycles LEFT, CENTER, RIGHT and back: at RIGHT, index 2 + 1 = 3 equals the size and wraps
        // to 0. A gravity missing from the list gives indexOf -1, so index 0 and LEFT.
        int index = gravities.indexOf(textSticker.gravity) + 1;
        if (index == gravities.size()) {
            index = 0;
        }
        textSticker.gravity = gravities.get(index);
        updateAlignment();
    }
}
