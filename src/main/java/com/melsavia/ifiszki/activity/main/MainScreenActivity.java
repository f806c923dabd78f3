/*
 * Runs the app's main screen. It has a slide-in menu of learning modes, a list of store products
 * and the buy, coupon and download flows for flashcard packages. onCreate loads owned products
 * from the local database, picks the current package, starts push registration and in-app billing
 * setup, and may show a rate-the-app prompt. downloadProductList then fetches the catalogue and
 * coupon purchases in the background and hands the merged lists to the product adapter on the UI
 * thread. A package download starts in startDownload, continues in the background downloadPackage
 * (fetch and unzip, then rebuild or update categories and flashcards from JSON) and ends in
 * finishDownload. Those steps share the flags cancelled, downloadSuccess, notOutOfSpace,
 * downloadPercent and updateMode, which startDownload resets before each run.
 */
package com.melsavia.ifiszki.activity.main;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.inject.Inject;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.melsavia.ifiszki.IFiszkiApplication;
import com.melsavia.ifiszki.R;
import com.melsavia.ifiszki.TrackerName;
import com.melsavia.ifiszki.activity.flashcard.AudioCourseChoiceActivity_;
import com.melsavia.ifiszki.activity.flashcard.LearningFlashcardActivity_;
import com.melsavia.ifiszki.activity.flashcard.LearningProgressActivity_;
import com.melsavia.ifiszki.activity.flashcard.RevisionFlashcardActivity_;
import com.melsavia.ifiszki.activity.flashcard.TestChoiceFlashcardActivity_;
import com.melsavia.ifiszki.activity.flashcardmanager.FlashcardManagerActivity_;
import com.melsavia.ifiszki.activity.info.InstructionActivity;
import com.melsavia.ifiszki.activity.preference.PrefsActivity_;
import com.melsavia.ifiszki.adapter.MainMenuAdapter;
import com.melsavia.ifiszki.adapter.ProductAdapter;
import com.melsavia.ifiszki.api.BasicAuthInterceptor;
import com.melsavia.ifiszki.api.StoreApi;
import com.melsavia.ifiszki.dao.CategoryDao;
import com.melsavia.ifiszki.dao.FlashcardDao;
import com.melsavia.ifiszki.dao.FlashcardPackageDao;
import com.melsavia.ifiszki.dao.OwnedProductDao;
import com.melsavia.ifiszki.dao.TransactionHistoryDao;
import com.melsavia.ifiszki.flashcard.ProductDetailFragment;
import com.melsavia.ifiszki.flashcard.ExtendedProductDetailFragment;
import com.melsavia.ifiszki.dto.CouponPurchaseDto;
import com.melsavia.ifiszki.dto.MyProductFromCouponDto;
import com.melsavia.ifiszki.dto.MyProductFromCouponList;
import com.melsavia.ifiszki.dto.ProductDto;
import com.melsavia.ifiszki.dto.ProductList;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.entity.FlashcardPackage;
import com.melsavia.ifiszki.entity.OwnedProduct;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.BomInputStream;
import com.melsavia.ifiszki.util.DBManager;
import com.melsavia.ifiszki.util.billing.BillingHelper;
import com.melsavia.ifiszki.util.billing.PurchaseListener;
import com.melsavia.ifiszki.util.billing.RestoreListener;
import com.melsavia.ifiszki.util.splash.PurchaseInfo;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;

/**
 * Main menu activity - see {@link MenuEntry} for available options
 */
@EActivity public class MainScreenActivity extends
    RoboFragmentActivity {

  static final Logger logger = LoggerFactory.getLogger(MainScreenActivity.class);

  /**
   * Root folder on external storage. Downloaded archives are written here, each package is read
   * from externalDataDir + packageName + "/", and onCreate looks for the install-source marker
   * file here.
   */
  private static final String externalDataDir =
      Environment.getExternalStorageDirectory().toString() + "/Android/data/iFiszki/";
  /**
   * The view that slideInPanel and slideOutPanel animate sideways by slideDistance to uncover the
   * menu.
   */
  @ViewById(R.id.sliding_panel_holder) View slidingPanel;
  @ViewById(R.id.package_list) ListView menuList;
  @ViewById(R.id.menu_spacer) View spacer;
  /**
   * Its visibility decides what Back does in onKeyDown: visible means Back closes the package
   * details, otherwise Back offers to exit.
   */
  @ViewById(R.id.package_info_holder) ViewGroup infoPanel;
  @ViewById(R.id.product_list) ListView productList;
  /**
   * Overlay shown while the product list downloads; showOwnedProducts makes it clickable so
   * touches do not reach the list underneath, and hideLoading removes it.
   */
  @ViewById(R.id.loading_screen) View loadingView;
  @ViewById(R.id.topbar_help_icon) Button helpButton;
  @ViewById(R.id.topbar_info_icon) Button infoButton;
  @ViewById(R.id.topbar_header_title) TextView titleView;
  @ViewById(R.id.topbar_header_subtitle) TextView subtitleView;
  @ViewById(R.id.topbar_back_button) Button backButton;
  @ViewById(R.id.topbar_buy_button) Button buyButton;
  @ViewById(R.id.topbar_download_button) Button downloadButton;
  @ViewById(R.id.topbar_menu_button) Button menuButton;
  @ViewById(R.id.topbar_plus_button) Button extraButton;
  @ViewById(R.id.topbar_logo) ImageView logoImage;
  @ViewById(R.id.right_panel) View sidePanel;
  @ViewById(R.id.right_panel_overlay) View overlay;
  @ViewById(R.id.overlay_hint_text) TextView hintText;
  @ViewById(R.id.topbar_text_field) TextView infoText;
  @ViewById(R.id.overlay_action_button) Button actionButton;
  @ViewById(R.id.overlay_secondary_button) Button secondaryButton;
  @ViewById(R.id.topbar_overlay_arrow) ImageView arrowImage;
  LayoutInflater inflater;
  SharedPreferences prefs;
  @Inject CategoryDao categoryDao;
  ActivityBridge helper = new ActivityBridge(this, (byte) 0);
  @Inject DBManager dbManager;
  @Inject FlashcardDao flashcardDao;
  @Inject FlashcardPackageDao packageDao;
  @Inject PurchaseInfo appInfo;
  StoreApi apiClient;
  BasicAuthInterceptor authInterceptor;
  @Inject OwnedProductDao ownedProductDao;
  @Inject TransactionHistoryDao transactionHistoryDao;
  /**
   * Built in onCreate; its order is the order of the menu rows under the header view.
   */
  MenuEntry[] menuItems;
  private MainMenuAdapter packageAdapter;
  ProductAdapter productAdapter;
  View headerView;
  /**
   * Four fifths of the display width, set in onCreate; for a 480 px wide display it is 480 - 96 =
   * 384. The side panel is given the same width.
   */
  int slideDistance;
  int overlayLeft;
  int overlayTop;
  /**
   * Holds the most recent confirm, buy, coupon, e-mail or exit dialog; each new one overwrites the
   * reference, and startDownload dismisses whatever is held.
   */
  Dialog activeDialog;
  /**
   * Progress or success dialog for purchases; showPurchaseSuccess dismisses its own dialog after
   * 2.5 s.
   */
  Dialog purchaseDialog;
  Dialog messageDialog;
  private Animation.AnimationListener animationListener;
  /**
   * Duration in milliseconds of both panel slide animations.
   */
  private final int slideDuration = 500;
  /**
   * GCM server registration task started in onCreate; onDestroy cancels it if it is still set.
   */
  AsyncTask<Void, Void, Void> setupTask;
  /**
   * Read by the header click, loadPackage and the Back handler to decide whether the panel slides
   * in or out.
   */
  boolean menuOpen = false;
  /**
   * Index of the highlighted menu entry, -1 when none; the header click clears it before closing
   * the panel.
   */
  int selectedIndex = -1;
  /**
   * Created by startDownload before the background work begins; updateDownloadProgress and
   * finishDownload use it without a null check, so they depend on that order.
   */
  private UnzipProgressDialog progressDialog;
  /**
   * True keeps the existing package and rewrites only matching flashcards; false deletes the
   * package and imports categories and flashcards from scratch.
   */
  private boolean updateMode;
  /**
   * Displayed download progress, 0 to 80, raised by at most one per chunk read in downloadFile; 80
   * to 100 is left for unpacking and finishing.
   */
  int downloadPercent = 0;
  /**
   * Starts true for each download and is cleared by any failing step; finishDownload reads it to
   * choose the toast.
   */
  boolean downloadSuccess = true;
  /**
   * Set false on the UI thread when free space is below four times the archive size; it changes
   * the failure toast only if the download also fails.
   */
  private boolean notOutOfSpace = true;
  BillingHelper billingHelper;
  /**
   * Receives the "com.melsavia.ifiszki.DISPLAY_MESSAGE" broadcast registered in onCreate and
   * replays its intent through onNewIntent on the UI thread, so a push message appears as a dialog
   * while the screen is open.
   */
  private final BroadcastReceiver gcmReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, final Intent intent) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          onNewIntent(intent);
        }
      });
    }
  };
  /**
   * Two decimals for megabyte figures, e.g. 1572864 bytes / (1024 * 1024) prints as 1.50;
   * sizeFormat prints whole numbers for the unpacking phase.
   */
  NumberFormat megabyteFormat = new DecimalFormat("#0.00");
  NumberFormat sizeFormat = new DecimalFormat("#0");
  Intent intent;
  /**
   * Reset by startDownload; once true, the read loop in downloadFile stops, unzipping is skipped
   * and downloadPackage skips its remaining steps.
   */
  boolean cancelled = false;
  /**
   * Handed to the billing helper in startPurchase; it receives the outcome of the purchase flow.
   */
  PurchaseListener purchaseListener = new PurchaseFinishedListener(this);

  RestoreListener restoreListener = new InventoryRestoreListener(this);

  // Clears the hint, then checks the e-mail with a dot every 250 ms
  static void startEmailCheck(MainScreenActivity activity, final TextView label, final EditText edit, final Runnable onEmail) {
    label.setText("");
    // new Handler() binds to the calling thread's looper, so this must be called on a thread with
    // a looper, normally the UI thread; the same handler is passed to the task.
    final Handler handler = new Handler();
    handler.postDelayed(new EmailCheckTask(activity, label, handler, edit, onEmail), 250L);
  }

  /**
   * Shows a non-dimming progress dialog, then starts the billing flow for dto.id as an "inapp"
   * item. The result returns through onActivityResult and handlePurchaseResult to the billing
   * helper and purchaseListener; this method does not dismiss purchaseDialog.
   */
  void startPurchase(ProductDto dto) {
    purchaseDialog = new Dialog(MainScreenActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
    purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    purchaseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    purchaseDialog.setContentView(R.layout.dialog_progress);
    ((TextView) purchaseDialog.findViewById(R.id.overlay_hint_text)).setText(
        getString(R.string.purchase_in_progress));
    purchaseDialog.show();
    billingHelper.launchPurchaseFlow(this, dto.id, "inapp", purchaseListener, "");
  }

  /**
   * Asks before downloading an owned product. Confirming calls startDownload in full rebuild mode
   * (updateMode false), and startDownload dismisses this dialog itself.
   */
  void showDownloadDialog(final OwnedProduct product) {
    activeDialog = new Dialog(MainScreenActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
    activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    activeDialog.setContentView(R.layout.dialog_confirm);
    ((TextView) activeDialog.findViewById(R.id.overlay_hint_text)).setText(
        getString(R.string.download_package_question));
    // In the dialog_confirm layout the secondary button is used as OK and the action button as
    // Cancel; the labels set here decide the roles.
    Button confirmButton = (Button) activeDialog.findViewById(R.id.overlay_secondary_button);
    confirmButton.setText(getText(R.string.ok));
    Button cancelButton = (Button) activeDialog.findViewById(R.id.overlay_action_button);
    cancelButton.setText(getText(R.string.cancel));
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        activeDialog.dismiss();
      }
    });
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startDownload(false, product.url, product.productId);
      }
    });
    activeDialog.show();
  }

  void startMenuActivity(Class<?> activityClass) {
    intent = new Intent(MainScreenActivity.this, activityClass);
    startActivity(intent);
  }

  /**
   * Offers three ways to get a product: billing purchase, entering a coupon, or buying a coupon
   * through BuyCouponListener. The button ids do not match their roles: overlay_cancel_button
   * becomes the purchase button showing dto.price, and overlay_redeem_button opens coupon entry.
   */
  void showBuyDialog(final ProductDto dto) {
    activeDialog = new Dialog(MainScreenActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
    activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    activeDialog.setContentView(R.layout.dialog_buy);
    ((TextView) activeDialog.findViewById(R.id.overlay_hint_text)).setText(
        getString(R.string.buy_package_title));
    Button couponButton = (Button) activeDialog.findViewById(R.id.overlay_redeem_button);
    Button purchaseButton = (Button) activeDialog.findViewById(R.id.overlay_cancel_button);
    couponButton.setText(R.string.use_coupon);
    activeDialog.findViewById(R.id.overlay_buy_coupon_button).setOnClickListener(new BuyCouponListener(this, dto));
    purchaseButton.setText(getString(R.string.buy_for) + " " + dto.price);
    purchaseButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        activeDialog.dismiss();
        startPurchase(dto);
      }
    });
    couponButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        activeDialog.dismiss();
        // Result 0 matches none of the error codes in showPurchaseError, so the dialog opens with
        // the plain coupon-entry prompt.
        showPurchaseError(dto, 0);
      }
    });
    activeDialog.show();
  }

  /**
   * Opens the activity only when the full_version boolean resource is true. Otherwise it shows a
   * non-cancelable alert whose extra TextView uses LinkMovementMethod so the link in
   * full_version_link can be tapped.
   */
  void startFullVersionActivity(Class<?> activityClass) {
    if (getResources().getBoolean(R.bool.full_version)) {
      intent = new Intent(MainScreenActivity.this, activityClass);
      startActivity(intent);
    } else {
      TextView linkView = new TextView(MainScreenActivity.this);
      linkView.setText(getText(R.string.full_version_link));
      linkView.setMovementMethod(LinkMovementMethod.getInstance());
      linkView.setGravity(Gravity.CENTER);
      AlertDialog.Builder builder = new AlertDialog.Builder(MainScreenActivity.this);
      builder.setMessage(getString(R.string.full_version_required)).setCancelable(false)
          .setView(linkView)
          .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
      builder.create().show();
    }
  }

  /**
   * The billing helper is keyed by the developer payload from appInfo, and setup finishes
   * asynchronously in BillingSetupListener. Until this runs, billingHelper is null and
   * onActivityResult ignores results.
   */
  private void setupBilling() {
    billingHelper = new BillingHelper(MainScreenActivity.this, appInfo.getDeveloperPayload());
    billingHelper.initialize();
    logger.debug("Starting setup.");
    billingHelper.startSetup(new BillingSetupListener(this));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The instruction screen opens only when the stored "enters" counter equals exactly 1.
    boolean showInstruction =
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
            .getInt("enters", 0) == 1;
    if (showInstruction) {
      Intent i = new Intent(this, InstructionActivity.class);
      startActivity(i);
    }

    this.appInfo.isOwned();
    setContentView(R.layout.activity_main_screen);

    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // Each entry pairs an icon, a label and the activity it opens; MenuItemClickListener works
    // from these rows.
    menuItems = new MenuEntry[] {
        new MenuEntry(R.drawable.ic_menu_learning, getString(R.string.menu_learning),
            LearningFlashcardActivity_.class),
        new MenuEntry(R.drawable.ic_menu_revision, getString(R.string.menu_revision),
            RevisionFlashcardActivity_.class),
        new MenuEntry(R.drawable.ic_menu_progress, getString(R.string.menu_progress),
            LearningProgressActivity_.class),
        new MenuEntry(R.drawable.ic_menu_flashcard_manager, getString(R.string.menu_flashcard_manager),
            FlashcardManagerActivity_.class),
        new MenuEntry(R.drawable.ic_menu_test, getString(R.string.menu_test), TestChoiceFlashcardActivity_.class),
        new MenuEntry(R.drawable.ic_menu_audio_course, getString(R.string.menu_audio_course),
            AudioCourseChoiceActivity_.class), new MenuEntry(R.drawable.ic_menu_settings,
        getString(R.string.menu_settings), PrefsActivity_.class) };

    packageAdapter = new MainMenuAdapter(MainScreenActivity.this, R.layout.main_menu_item, menuItems);
    headerView = getLayoutInflater().inflate(R.layout.main_menu_header, null);

    // Header and footer are added before setAdapter, as older platform versions require. The
    // header also makes it the first list position, so adapter items start at position 1 in click
    // callbacks.
    menuList.addHeaderView(headerView);
    menuList.addFooterView(new LinearLayout(MainScreenActivity.this));
    menuList.setAdapter(packageAdapter);
    menuList.setOnItemClickListener(new MenuItemClickListener(this, (byte) 0));

    // onResume starts another StartupTask, so a fresh launch runs it once here and once on resume.
    loadOwnedProducts();
    new StartupTask(this, (byte) 0).execute("");
    spacer.setLayoutParams(
        new LinearLayout.LayoutParams(0, slidingPanel.getMeasuredHeight()));


    // The header row toggles the panel. When closing, it first clears any highlighted entry so the
    // menu reopens with nothing selected.
    headerView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (menuOpen) {
          if (selectedIndex >= 0) {
            packageAdapter.deselectIndex(selectedIndex);
            selectedIndex = -1;
          }
          slideOutPanel();
        } else {
          slideInPanel();
        }
      }
    });

    titleView.setText(getString(R.string.main_screen_title));
    subtitleView.setText("");

    animationListener = new MenuSlideListener(this, (byte) 0);

    int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
    slideDistance = displayWidth - displayWidth / 5;

    // The side panel is exactly as wide as the slide, so moving the sliding panel by slideDistance
    // uncovers all of it.
    RelativeLayout.LayoutParams menuParam =
        new RelativeLayout.LayoutParams(slideDistance, LinearLayout.LayoutParams.MATCH_PARENT);

    sidePanel.setLayoutParams(menuParam);
    helpButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent openInstructionActivity = new Intent(MainScreenActivity.this, InstructionActivity.class);
        startActivity(openInstructionActivity);
      }
    });

    infoButton.setOnClickListener(new InfoButtonListener(this));

    buyButton.setVisibility(View.INVISIBLE);
    backButton.setVisibility(View.GONE);
    backButton.setOnClickListener(new MenuToggleListener(this, (byte) 0));
    menuButton.setOnClickListener(new WebPageListener(this));

    appInfo.isOwned();
    if (appInfo.isOwned()) {
      arrowImage.setVisibility(View.INVISIBLE);
    } else {
      arrowImage.setVisibility(View.INVISIBLE);
    }

    // Any exception in this block, including the two UnsupportedOperationExceptions thrown
    // deliberately, is only logged, so the screen keeps working without push messages.
    try {
      int androidVersion = Build.VERSION.SDK_INT;

      if (androidVersion < 8) {
        throw new UnsupportedOperationException(
            "Device must be at least API Level 8 (instead of " + androidVersion + ")");
      }

      PackageManager pm = getPackageManager();
      try {
        // Push registration needs the com.google.android.gsf package; a missing package is turned
        // into an exception that skips the rest of the block.
        pm.getPackageInfo("com.google.android.gsf", 0);
      } catch (PackageManager.NameNotFoundException e) {
        throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
      }

      // GCMRegistrar.checkManifest throws when the manifest lacks the required push setup, which
      // also ends up in the catch below.
      GCMRegistrar.checkManifest(this);

      registerReceiver(gcmReceiver, new IntentFilter("com.melsavia.ifiszki.DISPLAY_MESSAGE"));

      final String regId = GCMRegistrar.getRegistrationId(this);

      // An empty registration id means the device has no push registration yet, so it registers.
      // Otherwise, if the server does not know the id, the id is sent in a task kept in setupTask
      // so onDestroy can cancel it.
      if (regId.equals("")) {
        GCMRegistrar.register(this, new String[] { "YOUR_GCM_SENDER_ID" });
      } else {
        if (!GCMRegistrar.isRegisteredOnServer(this)) {
          setupTask = new GcmServerRegistrationTask(this, this, regId);
          setupTask.execute(null, null, null);
        }
      }
    } catch (Exception e) {
      logger.warn("Could not register device in GCM", e);
    }

    // Shows a push message when the launch intent carries "title" or "content" extras, e.g. when
    // the screen was opened from a notification.
    showPushMessage(getIntent());
    // Makes the hardware volume keys control the music stream used for audio playback.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);

    final SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // The rate prompt appears when the "enters" counter equals the stored "limit", which defaults
    // to 6 when absent. Both listeners receive the preferences so they can change these values.
    int limit = sharedPreferences.getInt("limit", 6);
    if (sharedPreferences.getInt("enters", 0) == limit) {
      activeDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
      activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      activeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      activeDialog.setContentView(R.layout.dialog_confirm);
      ((TextView) activeDialog.findViewById(R.id.overlay_hint_text)).setText(
          getString(R.string.rate_app_question));
      Button cancelButton = (Button) activeDialog.findViewById(R.id.overlay_action_button);
      cancelButton.setText(getText(R.string.not_now));
      cancelButton.setTextColor(getResources().getColor(R.color.dialog_button_text));

      Button confirmButton = (Button) activeDialog.findViewById(R.id.overlay_secondary_button);
      confirmButton.setText(getText(R.string.rate_now));
      confirmButton.setTextColor(getResources().getColor(R.color.dialog_button_text));
      // setBackground exists only from API 16, so older devices use the deprecated
      // setBackgroundDrawable.
      if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_button_background));
      } else {
        confirmButton.setBackground(getResources().getDrawable(R.drawable.dialog_button_background));
      }

      confirmButton.setOnClickListener(new RateNowListener(this, sharedPreferences));
      cancelButton.setOnClickListener(new RateLaterListener(this, limit, sharedPreferences));
      activeDialog.show();
    }

    // One-time check guarded by APP_INSTALLED_FROM_PLAY_FIX_KEY. It looks for the marker file
    // externalDataDir + "." + payload + "-" + NOT_FROM_PLAY_KEY and stores whether it exists under
    // APP_INSTALLED_FROM_PLAY_KEY. Readers such as trackPurchase treat true as not installed from
    // Google Play. Once the fix flag is written, the file is never checked again.
    if (prefs.getBoolean(com.melsavia.ifiszki.util.AppConstants.APP_INSTALLED_FROM_PLAY_FIX_KEY, false)
        == false) {
      String path = externalDataDir + "." + appInfo.getDeveloperPayload() + "-" + com.melsavia.ifiszki.util.AppConstants.NOT_FROM_PLAY_KEY;
      File f = new File(path);
      boolean notFromGooglePlay = f.exists();
      prefs.edit().putBoolean(com.melsavia.ifiszki.util.AppConstants.APP_INSTALLED_FROM_PLAY_KEY, notFromGooglePlay).commit();
      prefs.edit().putBoolean(com.melsavia.ifiszki.util.AppConstants.APP_INSTALLED_FROM_PLAY_FIX_KEY, true).commit();

      logger.debug("IsAppNotFromGooglePlay updated: " + path + (notFromGooglePlay ? " exists!"
          : " does not exist."));
    }

    logger.debug("IsAppNotFromGooglePlay: " + prefs.getBoolean(com.melsavia.ifiszki.util.AppConstants.APP_INSTALLED_FROM_PLAY_KEY, false));
    setupBilling();
  }

  /**
   * Makes sure an e-mail address is stored before running onSuccess. With none stored, the first
   * device account whose name matches the e-mail pattern is saved. If no account matches, the
   * e-mail dialog takes over instead of onSuccess. Posting through a Handler runs onSuccess after
   * the current UI message, not inside this call.
   */
  void runWithAccountEmail(final Runnable onSuccess) {
    if (!prefs.contains(com.melsavia.ifiszki.util.AppConstants.USER_EMAIL_KEY)) {
      Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
      Account[] accounts = AccountManager.get(MainScreenActivity.this).getAccounts();

      for (Account account : accounts) {
        if (emailPattern.matcher(account.name).matches()) {
          String possibleEmail = account.name;
          prefs.edit().putString(com.melsavia.ifiszki.util.AppConstants.USER_EMAIL_KEY, possibleEmail).commit();
          break;
        }
      }

      if (!prefs.contains(com.melsavia.ifiszki.util.AppConstants.USER_EMAIL_KEY)) {
        showEmailDialog(onSuccess);
      } else {
        new Handler().post(onSuccess);
      }
    } else {
      if (onSuccess != null) {
        new Handler().post(onSuccess);
      }
    }
  }

  /**
   * Reuses the generic input dialog. Save hands label, field and callback to EmailSaveListener.
   * Skip only dismisses, leaving any follow-up to EmailDialogDismissListener.
   */
  public void showEmailDialog(final Runnable onEmail) {
    activeDialog = new Dialog(MainScreenActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
    activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    activeDialog.setContentView(R.layout.dialog_input);
    activeDialog.setOnDismissListener(new EmailDialogDismissListener(this));

    final Button redeemButton = (Button) activeDialog.findViewById(R.id.overlay_redeem_button);
    final Button cancelButton = (Button) activeDialog.findViewById(R.id.overlay_cancel_button);
    final EditText edit = (EditText) activeDialog.findViewById(R.id.edit);
    final TextView label = (TextView) activeDialog.findViewById(R.id.overlay_hint_text);

    label.setText(getString(R.string.enter_email));
    edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

    cancelButton.setText(getString(R.string.skip));

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        activeDialog.dismiss();
      }
    });

    redeemButton.setText(getString(R.string.save));
    redeemButton.setOnClickListener(new EmailSaveListener(this, label, edit, onEmail));
    activeDialog.show();
  }

  /**
   * Also called directly by gcmReceiver. setIntent is not called, so getIntent() keeps the launch
   * intent.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showPushMessage(intent);
  }

  /**
   * Shows the dialog when either extra is present; a missing one leaves its TextView empty. A
   * newer message replaces the messageDialog reference.
   */
  private void showPushMessage(Intent intent) {
    if (intent.getStringExtra("content") != null || intent.getStringExtra("title") != null) {

      String title = intent.getStringExtra("title");
      String msg = intent.getStringExtra("content");

      logger.debug("Showing push message with title: [{}] and content: [{}]", title, msg);

      messageDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
      messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      messageDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      messageDialog.setContentView(R.layout.dialog_message);

      ((TextView) messageDialog.findViewById(R.id.overlay_hint_text)).setText(title);
      ((TextView) messageDialog.findViewById(R.id.overlay_message_content)).setText(msg);
      messageDialog.findViewById(R.id.overlay_ok_button).setOnClickListener(
          new View.OnClickListener() {

            @Override public void onClick(View v) {
              messageDialog.dismiss();
            }
          });
      messageDialog.show();
    }
  }

  /**
   * A database error is only logged, so the product list adapter is not set up in that case.
   */
  void loadOwnedProducts() {
    try {
      List<OwnedProduct> ownedProducts = ownedProductDao.queryForAll();

      showOwnedProducts(ownedProducts);
    } catch (SQLException e) {
      logger.warn("Could not get owned products", e);
    }
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  /**
   * Results that arrive while billingHelper is null, before setupBilling or after onDestroy, are
   * dropped without reaching the superclass.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    logger.debug("onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");
    if (billingHelper == null)
      return;
    handlePurchaseResult(requestCode, resultCode, data);
  }

  /**
   * The billing helper returns true when it recognises the purchase request; all other results go
   * to the default activity handling.
   */
  void handlePurchaseResult(int requestCode, int resultCode, Intent data) {
    // Pass on the activity result to the helper for handling

    if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
      // not handled by the billing helper, so handle it ourselves
      callSuperActivityResult(requestCode, resultCode, data);
    } else {
      logger.debug("onActivityResult handled by IABUtil.");
    }
  }

  /**
   * Lets code outside this override reach the superclass handler, which is needed because
   * onActivityResult is overridden here.
   */
  void callSuperActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Needs at least one owned product: the first product's id selects the current package without
   * moving the menu. The loading overlay then covers the list until downloadProductList finishes.
   * The e-mail is resolved first because that download sends it to the server to find coupon
   * purchases.
   */
  void showOwnedProducts(List<OwnedProduct> ownedProducts) {
    productAdapter = new ProductAdapter(MainScreenActivity.this, ownedProducts, appInfo.getSmallFlagImage());
    productAdapter.refresh();
    ProductDto dto = new ProductDto();
    dto.id = ownedProducts.get(0).productId;
    loadPackage(findOwnedProduct(dto).productId, false);
    appInfo.isOwned();

    productList.setAdapter(productAdapter);
    Toast.makeText(MainScreenActivity.this, getText(R.string.loading_products), Toast.LENGTH_SHORT).show();
    loadingView.setEnabled(false);
    loadingView.setFocusable(false);
    loadingView.setClickable(true);
    loadingView.setVisibility(View.VISIBLE);

    runWithAccountEmail(new Runnable() {
      @Override public void run() {
        downloadProductList();
      }
    });

    productList.setOnItemClickListener(new ProductClickListener(this, (byte) 0));
  }

  /**
   * Package rows are looked up by package_name, which holds the product id. The first match's id
   * goes into the shared AppConstants.currentPackageId, and the due-flashcard count is refreshed.
   * A missing package is only logged and leaves currentPackageId unchanged.
   */
  void loadPackage(final String packageId, final boolean moveMenu) {
    List<FlashcardPackage> packages;

    try {
      packages = packageDao.queryForEq("package_name", packageId);

      if (packages != null && !packages.isEmpty()) {
        AppConstants.currentPackageId = packages.get(0).id;

        logger.debug("currentPackageId set to " + AppConstants.currentPackageId);

        if (!menuOpen && moveMenu) {
          slideInPanel();
        }
        refreshFlashcardCount();
      } else {
        logger.error("Could not find package with name: {}", packageId);
      }
    } catch (SQLException e) {
      logger.warn("Exception occurred while trying to load packages list", e);
    }
  }

  /**
   * Returns the first owned row for dto.id, or null when there is no match or the query fails.
   */
  final OwnedProduct findOwnedProduct(ProductDto dto) {
    List<OwnedProduct> owned = null;
    try {
      owned = ownedProductDao.queryForEq("product_id", dto.id);
    } catch (SQLException e) {
      logger.warn("Exception occurred while trying to get owned product", e);
      return null;
    }
    return (owned == null || owned.isEmpty()) ? null : owned.get(0);
  }

  /**
   * Result codes: 1 rejected, -1 invalid, -2 no response body, 2 request failed, any other value
   * (0 from showBuyDialog) is the plain prompt. Here overlay_redeem_button is Back and
   * overlay_cancel_button is Redeem, and the IME Done action listener is given the redeem button.
   */
  public void showPurchaseError(final ProductDto finalDto, final int result) {
    activeDialog = new Dialog(MainScreenActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
    activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    activeDialog.setContentView(R.layout.dialog_input);

    final Button closeButton = (Button) activeDialog.findViewById(R.id.overlay_redeem_button);
    final Button redeemButton = (Button) activeDialog.findViewById(R.id.overlay_cancel_button);
    final EditText edit = (EditText) activeDialog.findViewById(R.id.edit);
    edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    edit.setOnEditorActionListener(new CouponEditorActionListener(this, redeemButton));

    final TextView label = (TextView) activeDialog.findViewById(R.id.overlay_hint_text);
    if (result == 1) {
      label.setText(getString(R.string.coupon_rejected));
    } else if (result == -1) {
      label.setText(getString(R.string.coupon_invalid));
    } else if (result == -2) {
      label.setText(getString(R.string.coupon_no_response));
    } else if (result == 2) {
      label.setText(getString(R.string.coupon_request_failed));
    } else {
      label.setText(getString(R.string.enter_coupon));
    }
    closeButton.setText(R.string.back);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        activeDialog.dismiss();
      }
    });

    redeemButton.setText(R.string.redeem);
    redeemButton.setOnClickListener(new RedeemCouponListener(this, edit, finalDto));

    activeDialog.show();
  }

  /**
   * Sends coupon, e-mail, product id, app code and install source through the store API. On
   * success it stores an OwnedProduct that is not yet downloaded, uses the server's download url,
   * reloads products via ensureAccountEmail and records an analytics event. A server error code
   * goes to showPurchaseError, a missing body becomes -2 and any exception becomes 2.
   */
  public void redeemCoupon(String coupon, ProductDto dto, boolean notFromGooglePlay, String email) {
    MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
    params.add("coupon", coupon);
    params.add("email", email);
    params.add("product_id", dto.id);
    params.add("app_code", appInfo.getDeveloperPayload());
    params.add("app_type",
        notFromGooglePlay ? "isNotFromGooglePlay" : "isFromGooglePlay");
    try {
      CouponPurchaseDto response = apiClient.purchaseCoupon(params).getBody();
      if (response != null && response.success) {

        showPurchaseSuccess();
        OwnedProduct product = new OwnedProduct();
        product.productName = dto.name;
        product.downloaded = false;
        product.level = dto.level;
        product.productDescription = dto.description;
        product.productId = dto.id;
        product.productPrice = dto.price;
        product.quantity = 1;
        product.url = response.url;
        try {
          ownedProductDao.create(product);
          ensureAccountEmail();
          trackPurchase(product.productId);
        } catch (SQLException e) {
          // A failed insert skips the e-mail check and tracking, but the success dialog has
          // already been shown.
          e.printStackTrace();
        }
      } else {
        if (response != null) {
          showPurchaseError(dto, response.error);
        } else {
          showPurchaseError(dto, -2);
        }
      }
    } catch (Exception e) {
      showPurchaseError(dto, 2);
      e.printStackTrace();
    }
  }

  /**
   * The success dialog closes itself 2.5 s later through a Handler on the calling thread.
   */
  public void showPurchaseSuccess() {
    purchaseDialog = new Dialog(MainScreenActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
    purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    purchaseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    purchaseDialog.setContentView(R.layout.dialog_progress);
    ((TextView) purchaseDialog.findViewById(R.id.overlay_hint_text)).setText(
        getString(R.string.purchase_successful));

    purchaseDialog.show();
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        purchaseDialog.dismiss();
      }
    }, 2500);
  }

  @UiThread public void ensureAccountEmail() {
    runWithAccountEmail(new OwnedProductsReloadTask(this));
  }

  /**
   * Runs on a background thread. It fetches the catalogue and marks each product owned if a local
   * row exists, filling in missing details of owned rows. It then adds coupon purchases made with
   * the stored e-mail and drops hidden products the user does not own. The result is handed to the
   * UI thread. A null response, missing body, non-200 status or any exception ends in
   * showLoadError.
   */
  @Background void downloadProductList() {
    try {
      ResponseEntity<ProductList> response = apiClient.getProducts(appInfo.getDeveloperPayload());

      logger.debug("Download packages response: {}", response);

      if (response == null || response.getBody() == null
          || response.getStatusCode().value() != HttpStatus.OK.value()) {
        showLoadError();
        return;
      }

      logger.debug("Products list: {}", response.getBody());
      List<ProductDto> products = response.getBody().products;

      for (ProductDto dto : products) {
        List<OwnedProduct> owned = ownedProductDao.queryForEq("product_id", dto.id);
        dto.owned = owned != null && !owned.isEmpty();

        // Only owned rows without a name are filled. TextUtils.isEmpty keeps the stored value when
        // the server sends an empty field, e.g. an empty price leaves productPrice as it was.
        if (dto.owned && owned.get(0).productName == null) {
          logger.debug("Filling additional information about product ID: ", dto.id);
          OwnedProduct product = owned.get(0);
          product.productName =
              TextUtils.isEmpty(dto.name) ? product.productName : dto.name;
          product.productDescription =
              TextUtils.isEmpty(dto.description) ? product.productDescription : dto.description;
          product.productPrice =
              TextUtils.isEmpty(dto.price) ? product.productPrice : dto.price;
          product.level = TextUtils.isEmpty(dto.level) ? product.level : dto.level;

          ownedProductDao.update(product);
        }
      }

      // With no stored e-mail an empty string is sent. The coupon list is used only when the body
      // reports success and the status is 200; otherwise the empty list makes the loop below do
      // nothing.
      ResponseEntity<MyProductFromCouponList> myProductsResponse =
          apiClient.getMyProducts(appInfo.getDeveloperPayload(), prefs.getString(
              com.melsavia.ifiszki.util.AppConstants.USER_EMAIL_KEY, ""));

      List<MyProductFromCouponDto> myPurchases = new ArrayList<MyProductFromCouponDto>();

      if (myProductsResponse != null && myProductsResponse.getBody() != null
          && myProductsResponse.getBody().success && myProductsResponse.getStatusCode().value() == HttpStatus.OK.value()) {
        myPurchases = myProductsResponse.getBody().products;
      }

      // A coupon purchase becomes an owned row only when its id is in the catalogue and no row
      // exists yet, so repeated runs add no duplicates. The download url comes from the coupon
      // entry.
      for (MyProductFromCouponDto dto : myPurchases) {
        if (dto.id != null) {
          for (ProductDto pdto : products) {
            try {
              if (dto.id.equals(pdto.id)
                  && ownedProductDao.queryForEq("product_id", pdto.id).isEmpty()) {
                OwnedProduct product = new OwnedProduct();
                product.productName = pdto.name;
                product.downloaded = false;
                product.level = pdto.level;
                product.productDescription = pdto.description;
                product.productId = pdto.id;
                product.productPrice = pdto.price;
                product.quantity = 1;
                product.url = dto.url;
                ownedProductDao.create(product);
              }
            } catch (SQLException e) {
              // a product that cannot be stored is skipped
            }
          }
        }
      }

      List<OwnedProduct> owned = ownedProductDao.queryForAll();
      // Removes through the iterator, because removing from the list inside a for-each loop would
      // throw ConcurrentModificationException. Hidden products stay in the list only when owned.
      for (Iterator<ProductDto> it = products.iterator(); it.hasNext();) {
        ProductDto pdto = it.next();
        if (pdto.owned == false && pdto.hidden == true) {
          it.remove();
        }
      }

      updateProductAdapter(products, owned);
    } catch (Exception e) {
      logger.warn("An error occurred while trying to download packages list", e);
      showLoadError();
    }
  }

  @UiThread void showLoadError() {
    hideLoading();
    Toast.makeText(MainScreenActivity.this, getText(R.string.products_download_error), Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * Adapter changes must happen on the UI thread; the loading overlay is removed only after the
   * adapter has refreshed.
   */
  @UiThread void updateProductAdapter(List<ProductDto> products, List<OwnedProduct> owned) {
    productAdapter.setOwnedProducts(owned);
    productAdapter.replaceProducts(products);
    productAdapter.refresh();
    hideLoading();
  }

  private void hideLoading() {
    loadingView.setVisibility(View.GONE);
  }

  /**
   * Runs StartupTask again on every return to this screen.
   */
  @Override protected void onResume() {
    super.onResume();

    new StartupTask(this, (byte) 0).execute("");
  }

  /**
   * Both directions translate from the current layout position, to slideDistance here and to
   * -slideDistance in slideOutPanel, and share animationListener. setFillEnabled alone does not
   * keep the moved position after the animation ends.
   */
  public void slideInPanel() {
    TranslateAnimation animation = new TranslateAnimation(0, slideDistance, 0, 0);

    animation.setDuration(slideDuration);
    animation.setFillEnabled(true);
    animation.setAnimationListener(animationListener);

    slidingPanel.startAnimation(animation);
  }

  public final void slideOutPanel() {
    TranslateAnimation animation = new TranslateAnimation(0, -slideDistance, 0, 0);
    animation.setDuration(slideDuration);
    animation.setFillEnabled(true);
    animation.setAnimationListener(animationListener);

    slidingPanel.startAnimation(animation);
  }

  /**
   * Counts due flashcards through dbManager and passes the number to the menu adapter. It runs
   * when a package is loaded and whenever the window regains focus.
   */
  public void refreshFlashcardCount() {
    int reviewCount = dbManager.getDueFlashcards().size();
    logger.debug("Flashcards for review number (package with id {}): {}",
        AppConstants.currentPackageId, reviewCount);

    packageAdapter.setAnyReview(reviewCount);
  }

  /**
   * The position comes straight from productList, which has no header, so it indexes
   * productAdapter directly. item.owned is unboxed, so it must be non-null; downloadProductList
   * sets it for every catalogue product. Buy is shown only for products not owned and Download
   * only for owned ones, and buying first makes sure an e-mail address is stored.
   */
  public final void showPackageInfo(int position) {
    logger.debug("Showing package nr {} info", position);
    ProductDetailFragment fragment = new ExtendedProductDetailFragment();
    fragment.setProduct((ProductDto) productAdapter.getItem(position));
    getSupportFragmentManager().beginTransaction().replace(R.id.package_info_fragment, fragment)
        .commit();
    infoPanel.setVisibility(View.VISIBLE);
    backButton.setVisibility(View.VISIBLE);
    menuButton.setVisibility(View.INVISIBLE);
    final ProductDto item = (ProductDto) productAdapter.getItem(position);
    buyButton.setVisibility(item.owned.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    downloadButton.setVisibility(!item.owned.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    arrowImage.setVisibility(View.INVISIBLE);
    buyButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        runWithAccountEmail(new Runnable() {
          @Override public void run() {
            showBuyDialog(item);
          }
        });
      }
    });
    downloadButton.setOnClickListener(new DownloadButtonListener(this, item));
  }

  /**
   * Back has three cases: an open menu slides out, the product list asks whether to exit, and open
   * package details close back to the list. In all three the key is reported as handled.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = false;
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      handled = super.onKeyDown(keyCode, event);
    } else {
      logger.debug("Key Back pressed");
      if (menuOpen) {
        slideOutPanel();
      } else if (infoPanel.getVisibility() != View.VISIBLE) {
        activeDialog = new Dialog(MainScreenActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activeDialog.setContentView(R.layout.dialog_confirm);
        ((TextView) activeDialog.findViewById(R.id.overlay_hint_text)).setText(
            getString(R.string.exit_question));
        // Here the secondary button finishes the activity and the action button only closes the
        // dialog.
        final Button exitButton = (Button) activeDialog.findViewById(R.id.overlay_secondary_button);
        final Button closeButton = (Button) activeDialog.findViewById(R.id.overlay_action_button);

        closeButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            activeDialog.dismiss();
          }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            MainScreenActivity.this.finish();
          }
        });
        activeDialog.show();
      } else {
        infoPanel.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.GONE);
        buyButton.setVisibility(View.INVISIBLE);
        downloadButton.setVisibility(View.INVISIBLE);
        if (progressDialog == null || !progressDialog.isShowing()) {
          appInfo.isOwned();
          arrowImage.setVisibility(View.INVISIBLE);
        }

        menuButton.setVisibility(View.VISIBLE);
      }
      handled = true;
    }
    return handled;
  }

  /**
   * Regaining focus covers returning from learning or revision screens, so the due count shown in
   * the menu stays current.
   */
  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      refreshFlashcardCount();
    }
  }

  /**
   * Cancels the GCM task, unregisters the receiver and disposes billing. unregisterReceiver throws
   * IllegalArgumentException when the receiver was never registered, e.g. when the GCM block
   * failed before registerReceiver. billingHelper is set to null so a late onActivityResult is
   * ignored.
   */
  @Override protected void onDestroy() {
    if (setupTask != null) {
      setupTask.cancel(true);
    }

    try {
      unregisterReceiver(gcmReceiver);
    } catch (IllegalArgumentException e) {
      logger.warn("Could not unregister GCM receiver, ignoring error.");
    }

    if (GCMRegistrar.isRegistered(this)) {
      try {
        GCMRegistrar.onDestroy(this);
      } catch (Exception e) {
        logger.debug("Some unknown exception: {}", e.toString());
      }
    }

    logger.debug("Destroying IAB helper.");
    if (billingHelper != null) {
      billingHelper.dispose();
      billingHelper = null;
    }
    super.onDestroy();
  }

  /**
   * Deletes every package with this name, first the flashcards of each of its categories, then its
   * categories, then the packages. It then creates one empty package. Returns null on a database
   * error, which downloadPackage treats as a failed download.
   */
  private FlashcardPackage recreatePackage(String publicId) {
    logger.debug("Creating a package");
    FlashcardPackage flashcardPackage;
    try {
      List<FlashcardPackage> packages = packageDao.queryForEq("package_name", publicId);

      logger.debug("Found {} old packages with the same package name: {}", packages.size(), publicId);

      for (FlashcardPackage p : packages) {
        for (Category category : p.categories) {
          DeleteBuilder<Flashcard, Long> flashcardDeleteBuilder = flashcardDao.deleteBuilder();
          flashcardDeleteBuilder.where().eq("category_id", category.id);
          int flashcardDeleteCount = flashcardDeleteBuilder.delete();

          logger.debug("Deleted {} flashcards for category ID: {} in package: {}",
              new Object[] { flashcardDeleteCount, category.categoryId, publicId });
        }
        DeleteBuilder<Category, Long> builder = categoryDao.deleteBuilder();
        builder.where().eq("flashcard_package_id", p.id);
        int categoryDeleteCount = builder.delete();

        logger.debug("Deleted {} categories for package: {}", categoryDeleteCount, publicId);
      }

      int packageDeleteCount = packageDao.delete(packages);

      logger.debug("Deleted {} packages with name: {}", packageDeleteCount, publicId);

      flashcardPackage = new FlashcardPackage();
      flashcardPackage.packageName = publicId;
      packageDao.create(flashcardPackage);
    } catch (SQLException e) {
      flashcardPackage = null;
      logger.warn("Exception occurred while trying to create flashcard package", e);
    }

    return flashcardPackage;
  }

  /**
   * REUSE runs the body at once when already on the UI thread and posts it otherwise. Below 80 it
   * shows megabytes, e.g. 1572864 of 3145728 bytes prints "1.50 MB of 3.00 MB". From 80 to 99 both
   * values print as whole numbers, and at 100 only the finishing message remains. fullSize is
   * unboxed, so it must not be null.
   */
  @UiThread(propagation = Propagation.REUSE) void updateDownloadProgress(int progress,
      Double downloadedSize, Double fullSize) {
    progressDialog.setProgress(progress);

    double fullSizeInMB = fullSize / (1024 * 1024);

    if (progress < 80) {
      progressDialog.setMessage(getString(R.string.downloading) + " ");
      progressDialog.setDetailText(
          megabyteFormat.format(downloadedSize / (1024 * 1024)) + " MB " + getString(R.string.of)
              + " " + megabyteFormat.format(fullSizeInMB) + " MB");
    } else if (progress < 100) {
      progressDialog.setMessage(getString(R.string.unpacking) + " ");
      progressDialog.setDetailText(
          sizeFormat.format(downloadedSize) + " " + getString(R.string.of) + " " + sizeFormat
              .format(fullSize));
    } else {
      progressDialog.setMessage(getString(R.string.finishing) + " ");
      progressDialog.setDetailText(null);
    }
  }

  /**
   * Resets all shared flags before the background work, so a failure or cancel from an earlier
   * download is not reported again. The progress dialog must exist before downloadPackage calls
   * updateDownloadProgress and finishDownload.
   */
  void startDownload(boolean updateMode, String url, String packageName) {
    this.updateMode = updateMode;
    cancelled = false;
    downloadSuccess = true;
    notOutOfSpace = true;
    downloadPercent = 0;

    if (activeDialog != null) {
      activeDialog.dismiss();
    }
    progressDialog = new UnzipProgressDialog(MainScreenActivity.this, this);
    progressDialog.show();

    downloadPackage(url, packageName);
  }

  /**
   * The local archive name is the last path segment of the url; the archive is expected to unpack
   * into externalDataDir + packageName + "/". Every exit path calls finishDownload exactly once:
   * the early returns call it themselves, and the normal path reaches the call at the end.
   */
  @Background void downloadPackage(String url, String packageName) {
    logger.debug("Downloading file: {} for product: {}", url, packageName);

    if (!cancelled) {
      String zipFileDl = url;
      File file = new File(zipFileDl);
      String zipFileName = file.getName();

      downloadFile(zipFileDl, zipFileName);

      if (!downloadSuccess || cancelled) {
        finishDownload();
        return;
      }

      String packageDir = externalDataDir + packageName + "/";
      FlashcardPackage flashcardPackage;

      if (updateMode) {
        flashcardPackage = findPackage(packageName);
      } else {
        // In rebuild mode the old package is deleted and categories are imported before
        // flashcards, because importFlashcards reads the package's categories to link each card.
        flashcardPackage = recreatePackage(packageName);
      }

      if (flashcardPackage == null) {
        logger.error("Could not create package");
        downloadSuccess = false;
      } else {
        if (cancelled) {
          finishDownload();
          return;
        }

        if (!updateMode) {
          importCategories(packageDir, flashcardPackage);
        }

        importFlashcards(packageDir, flashcardPackage);

        // The product is marked downloaded only when every earlier step kept downloadSuccess true;
        // a failure to store that mark also counts as a failed download.
        if (downloadSuccess) {
          try {
            List<OwnedProduct> products = ownedProductDao.queryForEq("product_id", packageName);
            if (products != null && !products.isEmpty()) {
              OwnedProduct product = products.get(0);
              product.downloaded = true;

              ownedProductDao.update(product);
            }
          } catch (SQLException e) {
            logger.warn("Exception occurred: ", e);
            downloadSuccess = false;
          }
        }
      }
    }

    finishDownload();
  }

  /**
   * The toast is chosen in this order: cancelled shows nothing, then success, then a general
   * failure, and a failure after the low-space warning gets the no-space message.
   */
  @UiThread(propagation = Propagation.REUSE) void finishDownload() {
    progressDialog.dismiss();

    if (cancelled) {
      logger.debug("Package download cancelled");
    } else if (downloadSuccess) {
      logger.debug("Package download successful");
      helper.showToast(this, R.string.package_download_success);
    } else if (notOutOfSpace) {
      logger.debug("Package download failed");
      helper.showToast(this, R.string.package_download_failed);
    } else {
      logger.debug("Package download aborted - not enough space on SD card available");
      helper.showToast(this, R.string.package_download_no_space);
    }
  }

  /**
   * Reads all of baza.json into memory and parses it as a JSON array of flashcard objects.
   * Categories are loaded once and shared by every row. A database error on one row only skips
   * that row. A missing key throws JSONException, which stops the loop and marks the download
   * failed. The logged count is the number of JSON rows, not of stored cards.
   */
  private void importFlashcards(String packageDir, FlashcardPackage flashcardPackage) {
    try {
      InputStream is = new FileInputStream(packageDir + "baza.json");

      try {
        int size = is.available();

        byte[] buffer = new byte[size];
        is.read(buffer);
        List<Category> categories =
            categoryDao.queryForEq("flashcard_package_id", flashcardPackage.id);

        // new String(buffer) decodes with the platform default charset, which is UTF-8 on Android.
        JSONArray array = new JSONArray(new String(buffer));
        for (int i = 0; i < array.length(); i++) {
          JSONObject row = array.getJSONObject(i);
          try {
            if (updateMode) {
              updateFlashcard(row, packageDir, flashcardPackage, categories);
            } else {
              createFlashcard(row, packageDir, flashcardPackage, categories);
            }
          } catch (SQLException e) {
            logger.warn("Could not create flashcard for JSON object: {}", row);
          }
        }

        logger.debug("{} flashcards created", array.length());

        updateCategoryCounts(flashcardPackage);
      } catch (IOException e) {
        logger.warn("{}", e);
        downloadSuccess = false;
      } catch (JSONException e) {
        logger.warn("{}", e);
        downloadSuccess = false;
      } catch (SQLException e) {
        logger.warn("{}", e);
        downloadSuccess = false;
      } finally {
        is.close();
      }
    } catch (IOException e) {
      logger.warn("{}", e);
      downloadSuccess = false;
    }
  }

  /**
   * Stores each category's own flashcard count. The category whose categoryId equals
   * AppConstants.NO_ID then gets the count of all flashcards in the package, e.g. 10 cards in one
   * category and 5 in another give it 15. If that category is missing, only a warning is logged.
   */
  private void updateCategoryCounts(FlashcardPackage flashcardPackage) {
    try {
      List<Category> categories =
          categoryDao.queryForEq("flashcard_package_id", flashcardPackage.id);

      Category allCategory = null;
      for (Category c : categories) {
        QueryBuilder<Flashcard, Long> queryBuilder = flashcardDao.queryBuilder();
        queryBuilder.setCountOf(true);
        queryBuilder.where().eq("category_id", c.id);
        c.flashcardCount = flashcardDao.countOf(queryBuilder.prepare());
        categoryDao.update(c);

        if (c.categoryId.equals(AppConstants.NO_ID)) {
          allCategory = c;
        }
      }
      if (allCategory != null) {
        allCategory.flashcardCount =
            (long) flashcardDao.queryForEq("package_id", flashcardPackage.id).size();
        categoryDao.update(allCategory);
        logger.debug("Categories flashcard counters updated");
      } else {
        logger.warn("Categories flashcard counters not updated - category for all flashcards not found");
      }
    } catch (SQLException e) {
      logger.error("ERROR...!");
      downloadSuccess = false;
    }
  }

  /**
   * Maps the JSON keys wd, tr, sent and sent_tr to texts and gr to a category id. When no category
   * has that id, the card is stored without one. New cards start in box 0 with no reviews and not
   * marked as favourite.
   */
  private void createFlashcard(JSONObject row, String packageDir, FlashcardPackage flashcardPackage,
      List<Category> categories) throws SQLException, JSONException {
    Flashcard flashcard = new Flashcard();
    flashcard.word = row.getString("wd");
    flashcard.translation = row.getString("tr");
    flashcard.sentence = row.getString("sent");
    flashcard.sentenceTranslation = row.getString("sent_tr");

    long categoryId = row.getLong("gr");

    for (Category c : categories) {
      if (c.categoryId.equals(categoryId)) {
        flashcard.category = c;
        break;
      }
    }

    flashcard.packageId = flashcardPackage.id;
    flashcard.reviewCount = 0;
    flashcard.isFavourite = false;
    // A recording name becomes a file path under the package's Audio folder, e.g. "dog" gives
    // packageDir + "Audio/dog.mp3". An empty name stores "", but for tr_sen_rec the no-recording
    // value is "0" instead of an empty string.
    String wordRecording = row.getString("rec");
    if (!org.apache.commons.lang3.StringUtils.isEmpty(wordRecording)) {
      flashcard.wordRecording = packageDir + "Audio/" + wordRecording + ".mp3";
    } else {
      flashcard.wordRecording = "";
    }
    String sentenceRecording = row.getString("sen_rec");
    if (!sentenceRecording.equals("")) {
      flashcard.sentenceRecording = packageDir + "Audio/" + sentenceRecording + ".mp3";
    } else {
      flashcard.sentenceRecording = "";
    }

    String translationRecording = row.getString("tr_rec");
    if (!translationRecording.equals("")) {
      flashcard.translationRecording = packageDir + "Audio/" + translationRecording + ".mp3";
    } else {
      flashcard.translationRecording = "";
    }
    String sentenceTranslationRecording = row.getString("tr_sen_rec");
    if (!sentenceTranslationRecording.equals("0")) {
      flashcard.sentenceTranslationRecording =
          packageDir + "Audio/" + sentenceTranslationRecording + ".mp3";
    } else {
      flashcard.sentenceTranslationRecording = "";
    }
    flashcard.currentBox = 0;

    flashcardDao.create(flashcard);
  }

  /**
   * Existing cards are found by package id plus the full word-recording path, so that path acts as
   * the card's key. Only texts, category and the other recordings are rewritten; box, review count
   * and favourite are kept. An empty rec builds packageDir + "Audio/.mp3", which matches no card
   * created with an empty recording.
   */
  private void updateFlashcard(JSONObject row, String packageDir, FlashcardPackage flashcardPackage,
      List<Category> categories) throws SQLException, JSONException {
    String wordRecording = row.getString("rec");

    Map<String, Object> criteria = new HashMap<String, Object>();
    criteria.put("package_id", flashcardPackage.id);
    criteria.put("wordRecording", packageDir + "Audio/" + wordRecording + ".mp3");
    List<Flashcard> flashcards = flashcardDao.queryForFieldValues(criteria);
    if (!flashcards.isEmpty()) {
      logger.debug("Found {} flashcards with word recording name: {}", flashcards.size(), wordRecording);
    }

    for (Flashcard flashcard : flashcards) {
      flashcard.word = row.getString("wd");
      flashcard.translation = row.getString("tr");
      flashcard.sentence = row.getString("sent");
      flashcard.sentenceTranslation = row.getString("sent_tr");

      long categoryId = row.getLong("gr");
      for (Category c : categories) {
        if (c.categoryId.equals(categoryId)) {
          flashcard.category = c;
          break;
        }
      }

      String sentenceRecording = row.getString("sen_rec");
      if (!sentenceRecording.equals("")) {
        flashcard.sentenceRecording = packageDir + "Audio/" + sentenceRecording + ".mp3";
      } else {
        flashcard.sentenceRecording = "";
      }

      String translationRecording = row.getString("tr_rec");
      if (!translationRecording.equals("")) {
        flashcard.translationRecording = packageDir + "Audio/" + translationRecording + ".mp3";
      } else {
        flashcard.translationRecording = "";
      }
      String sentenceTranslationRecording = row.getString("tr_sen_rec");
      if (!sentenceTranslationRecording.equals("0")) {
        flashcard.sentenceTranslationRecording =
            packageDir + "Audio/" + sentenceTranslationRecording + ".mp3";
      } else {
        flashcard.sentenceTranslationRecording = "";
      }

      flashcardDao.update(flashcard);
    }
  }

  /**
   * Downloads with HTTP Basic authentication into externalDataDir and unpacks the archive there
   * unless cancelled. On an IOException the partial file is deleted. Every failure clears
   * downloadSuccess, and the connection and file stream are closed in all cases.
   */
  private void downloadFile(String fileUrl, String fileName) {
    FileOutputStream fos = null;
    File file = null;
    HttpURLConnection urlConnection = null;
    try {
      logger.debug("Downloading");
      URL url = new URL(fileUrl);
      String basicAuth = "Basic "
          + Base64.encodeToString("android:YOUR_DOWNLOAD_PASSWORD".getBytes(), Base64.NO_WRAP);
      urlConnection = (HttpURLConnection) url.openConnection();

      urlConnection.setRequestMethod("GET");
      urlConnection.setRequestProperty("Authorization", basicAuth);
      urlConnection.setDoOutput(false);

      urlConnection.connect();

      double fullSize = urlConnection.getContentLength();
      StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
      long freeSpace = ((long) stats.getBlockSize() * (long) stats.getAvailableBlocks());

      logger.debug("Bytes available on SD card: {}", freeSpace);
      logger.debug("Bytes required for package: {}", ((long) fullSize));

      // Requires four times the archive size in free space, e.g. a 50 MB archive needs 200 MB. Too
      // little space only warns: the flag is set on the UI thread and the download continues.
      if (freeSpace < 4 * ((long) fullSize)) {
        runOnUiThread(new Runnable() {
          @Override public void run() {
            notOutOfSpace = false;
            Toast.makeText(MainScreenActivity.this,
                getText(R.string.package_download_no_space),
                Toast.LENGTH_SHORT).show();
          }
        });
        logger.warn("Low free space on SD card, download might not succeed");
      }

      file = new File(externalDataDir, fileName);
      file.getParentFile().mkdirs();

      fos = new FileOutputStream(file);
      InputStream is = urlConnection.getInputStream();
      byte[] buffer = new byte[64 * 1024]; // buffer = 64 KB
      int len = 0;

      double progress = 0;
      // read returns -1 at the end of the stream, which ends the loop; cancelled is checked before
      // each read, so a cancel stops after the current chunk.
      while (!cancelled && (len = is.read(buffer)) > 0) {
        fos.write(buffer, 0, len);
        progress += len;

        // Maps the downloaded bytes onto 0..80. For a 1,000,000 byte file the first 65,536 byte
        // chunk gives 5, yet downloadPercent only rises from 0 to 1, so the bar catches up one
        // step per chunk.
        int percentProgress = (int) (80 * progress / fullSize);
        if (downloadPercent < percentProgress) {
          downloadPercent++;
          logger.debug("Download(" + downloadPercent + "%): {}/{}", (int) progress, ((double) fullSize));
        }

        // Called from the background thread; the REUSE propagation posts the update to the UI
        // thread.
        updateDownloadProgress(downloadPercent, progress * 1.0, ((double) fullSize));
      }

      fos.close();
      fos = null;

      if (!cancelled) {
        new UnzipTask(this, file, externalDataDir).unzip();
      }
    } catch (MalformedURLException e) {
      logger.warn("Exception occurred: ", e);
      downloadSuccess = false;
    } catch (IOException e) {
      logger.warn("Exception occurred: ", e);
      if (file != null && file.exists()) {
        file.delete();
      }
      downloadSuccess = false;
    } finally {
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          logger.info("Could not close file", e);
        }
      }
    }
  }

  /**
   * Reads categorie.json after skipping a byte order mark, which would otherwise make the JSON
   * parse fail. Each row is an array whose index 0 is the category id and index 2 its name. Every
   * category starts with zero counters and lastTestScore -1. When no row carries
   * AppConstants.DEMO_ID, a category for the user's own flashcards is added with that id.
   */
  private void importCategories(String packageDir, FlashcardPackage flashcardPackage) {
    logger.debug("Updating category list");
    InputStream is;
    try {
      is = new BomInputStream(new FileInputStream(packageDir + "categorie.json"));
      ((BomInputStream) is).skipBom();
      final int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();

      JSONArray array = new JSONArray(new String(buffer));

      // whether the JSON already contains the category for the user's own flashcards
      boolean myCards = false;

      for (int i = 0; i < array.length(); i++) {
        JSONArray row = array.getJSONArray(i);
        if (!myCards) {
          if (row.getLong(0) == com.melsavia.ifiszki.util.AppConstants.DEMO_ID.longValue()) {
            myCards = true;
          }
        }
        Category category = new Category();
        category.categoryId = row.getLong(0);
        category.flashcardCount = 0L;
        category.flashcardKnownCount = 0L;
        category.flashcardInLearningCount = 0L;
        category.categoryName = row.getString(2);
        category.flashcardPackage = flashcardPackage;
        category.lastTestScore = -1;
        categoryDao.create(category);
        logger.debug("Category:\"{}\" with category:{} created", category.categoryName,
            category.categoryId);
      }
      if (!myCards) {
        Category category = new Category();
        category.categoryId = com.melsavia.ifiszki.util.AppConstants.DEMO_ID;
        category.flashcardCount = 0L;
        category.flashcardKnownCount = 0L;
        category.flashcardInLearningCount = 0L;
        category.categoryName = getString(R.string.my_flashcards_category);
        category.flashcardPackage = flashcardPackage;
        category.lastTestScore = -1;
        categoryDao.create(category);
        logger.debug("User flashcards category not found in JSON.. added manually.");
      }
    } catch (SQLException e) {
      logger.warn("{}", e);
      downloadSuccess = false;
    } catch (JSONException e) {
      logger.warn("{}", e);
      downloadSuccess = false;
    } catch (IOException e) {
      logger.warn("{}", e);
      downloadSuccess = false;
    }
  }

  /**
   * Returns the first package with this name, or null when none exists or the query fails;
   * downloadPackage then treats the update as a failure.
   */
  private FlashcardPackage findPackage(String publicId) {
    logger.debug("Searching for package with ID: {}", publicId);
    FlashcardPackage flashcardPackage;
    try {
      List<FlashcardPackage> packages = packageDao.queryForEq("package_name", publicId);

      logger.debug("Found {} packages with the same package name: {}", packages.size(), publicId);

      if (packages.isEmpty()) {
        flashcardPackage = null;
      } else {
        flashcardPackage = packages.get(0);
      }
    } catch (SQLException e) {
      flashcardPackage = null;
      logger.warn("Exception occurred while trying to create flashcard package", e);
    }

    return flashcardPackage;
  }

  /**
   * Sends an analytics event for a purchase. The category is "inAppBillingPurchaseStatistics", the
   * action is the install source stored in onCreate (true meaning not from Google Play) and the
   * label is the product's name. When no stored name is found, the fixed text "No package name
   * found" is used.
   */
  final void trackPurchase(String id) {
    String title = null;
    try {
      List<OwnedProduct> filtered = ownedProductDao.queryForEq("product_id", id);
      if (filtered != null && !filtered.isEmpty() && filtered.get(0).productName != null
          && filtered.get(0).productName.length() > 0) {
        title = filtered.get(0).productName;
      } else {
        title = null;
      }
    } catch (SQLException e) {
      title = null;
    }
    if (title == null) {
      logger.info("Cannot find product purchased name");
      title = "No package name found";
    }

    boolean notFromGooglePlay =
        prefs.getBoolean(com.melsavia.ifiszki.util.AppConstants.APP_INSTALLED_FROM_PLAY_KEY, false);
    Tracker tracker = IFiszkiApplication.getTracker(getApplication(),
        TrackerName.ECOMMERCE_TRACKER);
    HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
    event.set("&ec", "inAppBillingPurchaseStatistics");
    event.set("&ea", notFromGooglePlay ? "isNotFromGooglePlay" : "isFromGooglePlay");
    event.set("&el", title);
    tracker.send(event.build());
  }
}
