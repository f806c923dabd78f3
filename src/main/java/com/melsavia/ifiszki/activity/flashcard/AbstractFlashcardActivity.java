/*
 * Base activity for flashcard screens. In onCreate it builds a gesture detector that subclasses
 * fetch through getGestureDetector, and it points the hardware volume keys at the music stream. It
 * also loads the categories of the current package through the injected DAO and clears the
 * injected player's playlist when the activity is destroyed. Toasts are inflated from a shared
 * layout with the title view hidden. The cancellable variant keeps its last toast in a field, so
 * each new toast replaces the previous one instead of waiting behind it.
 */
package com.melsavia.ifiszki.activity.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.dao.CategoryDao;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.MPlayerHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;

public abstract class AbstractFlashcardActivity extends RoboFragmentActivity {
    /**
     * Horizontal scroll distance compared in onScroll. It is static and not final, so one value is
     * shared by every instance and can be changed from within the package.
     */
    static int scrollThreshold = 24;

    private static final Logger log = LoggerFactory.getLogger(AbstractFlashcardActivity.class);
    private GestureDetector gestureDetector;
    private boolean answerShown;

    @Inject
    private CategoryDao categoryDao;

    @Inject
    private MPlayerHelper playerHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gestureDetector = new GestureDetector(AbstractFlashcardActivity.this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

                             // distanceX is the movement since the previous scroll event. A value
                             // at or below the threshold counts as consumed: 10 or -50 return
                             // true, while 30 returns false.
                             if (distanceX <= scrollThreshold) {
                                 return true;
                             }

                         return false;
                    }

                });

        // While this screen is in front, the volume keys change media volume rather than ringer
        // volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * @return the answerShown
     */
    public final boolean isAnswerShown() {
        return answerShown;
    }

    /**
     * @param answerShown
     *            the answerShown to set
     */
    public final void setAnswerShown(boolean answerShown) {
        this.answerShown = answerShown;
    }

    public final List<Category> loadCategories() {

        List<Category> loaded = null;

        try {
            // Returns only the categories whose flashcard_package_id equals the global current
            // package id, so that id must be set before this is called.
            loaded = categoryDao.queryForEq("flashcard_package_id", AppConstants.currentPackageId);

        } catch (SQLException e) {
            // On a database error the failure is logged and an empty list is returned, so this
            // path never returns null.
            log.warn("AbstractFlashcardActivity: SQLException: {}", e);
            loaded = new ArrayList<Category>();
        }

        return loaded;
    }

    /**
     * @return the gestureDetector
     */
    public final GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected player's queue so it does not outlive this activity.
        playerHelper.clearPlaylist();

    }

    /**
     * Delegates to the cancellable variant, so a toast already shown by this activity is cancelled
     * first.
     */
    public final void showToast(Context context, Integer messageId) {
        showCancellableToast(context, messageId);

    }

    /**
     * Static and stateless. It takes the text itself rather than a resource id, shows a short
     * toast, and never cancels an earlier toast.
     */
    public static void showMessageToast(Context context, String message) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(LayoutIds.toastLayout, null);

        TextView text = (TextView) layout.findViewById(ResourceIds.toastText);
        TextView text1 = (TextView) layout.findViewById(ResourceIds.toastTitle);
        // INVISIBLE hides the title but keeps its space in the layout.
        text1.setVisibility(View.INVISIBLE);
        text.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        toast.show();
    }


    /**
     * Last toast shown by showCancellableToast, which is the only method that reads or replaces
     * it.
     */
    private Toast toast = null;

    public final void showCancellableToast(Context context, Integer messageId) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(LayoutIds.toastLayout, null);

        TextView text = (TextView) layout.findViewById(ResourceIds.toastText);
        TextView text1 = (TextView) layout.findViewById(ResourceIds.toastTitle);
        // messageId is a string resource id passed to setText(int); it is unboxed, so it must not
        // be null.
        text.setText(messageId);
        text1.setVisibility(View.INVISIBLE);
        Toast previousToast = toast;

        // Cancelling the old toast before the new one is shown stops rapid calls from queuing long
        // toasts one after another.
        if (previousToast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        toast.show();
    }
}
