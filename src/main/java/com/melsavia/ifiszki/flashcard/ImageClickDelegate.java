/*
 * A click listener that passes the click on to an image view by calling its performClick, but only
 * while that image is VISIBLE; otherwise the click is ignored.
 */
package com.melsavia.ifiszki.flashcard;

import android.view.View;
import android.widget.ImageView;

public final class ImageClickDelegate implements View.OnClickListener {

    final BaseFlashcardFragment fragment;
    private ImageView imageView;

    ImageClickDelegate(BaseFlashcardFragment baseFlashcardFragment, ImageView imageView){
        fragment = baseFlashcardFragment;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view){
        if(imageView.getVisibility() == View.VISIBLE)
            imageView.performClick();
    }
}
