package com.melsavia.ifiszki.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.util.MPlayerHelper;

import java.io.File;

import roboguice.fragment.RoboFragment;

/**
 * Holds the card's position, the hide-button flag and a "restored" flag that survives recreation
 * through the state bundle.
 */
public abstract class BaseFlashcardFragment extends RoboFragment {

    private static Logger log = LoggerFactory.getLogger(BaseFlashcardFragment.class);

    private boolean hideButton;
    private int position;

    /**
     * Saved under stateKey and read back in onCreate. Position and hideButton go into the
     * arguments, so a fragment the system re-creates reads them back in onCreate.
     */
    private boolean restored = false;

    @Inject
    MPlayerHelper playerHelper;

    private final String stateKey = "flashcardState";

    public BaseFlashcardFragment(int position, boolean hideButton)
    {
        super();
        this.position = position;
        this.hideButton = hideButton;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putBoolean("hideButton", hideButton);
        setArguments(arguments);
    }

    protected static void hideIfMissing(String filename, ImageView imageButton)
    {
        if(!new File(filename).exists())
        {
            // INVISIBLE keeps the button's layout space. Disabling it lets callers test
            // isEnabled() later to decide whether to show it.
            imageButton.setVisibility(View.INVISIBLE);
            imageButton.setEnabled(false);
        }
    }

    /**
     * Dopasuj tekst do dostępnego miejsca słowa użytkownika.
     */
    protected static void fitTextSize(float availableWidth, TextView textView, float size, float minSize) {
        CharSequence text = textView.getText();
        textView.setTextSize(size);
        log.debug("textSize:{} availableWidth:{} minimumTextSize:" + size, size, availableWidth);
        // This is a reference comparison: the loop ends once ellipsize hands back the same text,
        // which means it fits. For example, with size 20 and minSize 18, the text is tried at 20,
        // then at 19 and at 18; below 18 the loop breaks, so the text stays at 18.
        while(text != TextUtils.ellipsize(text, textView.getPaint(), availableWidth, TextUtils.TruncateAt.END))
        {
            size--;
            if(size < minSize)
            {
                break;
            }
            textView.setTextSize(size);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        hideButton = getArguments().getBoolean("hideButton");
        if(savedInstanceState!=null)
        {
            restored = savedInstanceState.getBoolean(stateKey);
        }
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Writes the flag's current value so a recreated fragment reads it back in onCreate.
        outState.putBoolean(stateKey, restored);
        super.onSaveInstanceState(outState);
    }

    public final boolean shouldHideButton() {
        return hideButton;
    }

    public final boolean isRestored() {
        return restored;
    }

    public final void markRestored()
    {
        this.restored = true;
    }

    public final int getPosition() {
        return position;
    }

}
