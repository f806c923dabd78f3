/*
 * Subclass of MainScreenActivity that reroutes many of its methods: each override wraps its
 * arguments in a small Runnable, which is either posted to this activity's Handler or submitted to
 * BackgroundExecutor, and returns at once. When that Runnable runs, it calls a static invoke
 * method here, which calls a private super method, which finally runs the MainScreenActivity
 * implementation. onCreate wires an auth interceptor, timeouts and message converters into
 * apiClient before the superclass's onCreate runs. Each setContentView overload rebinds the view
 * fields after the content changes, so superclass code can use them.
 */
package com.melsavia.ifiszki.activity.main;

import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.ifiszki.dto.ProductDto;
import com.melsavia.ifiszki.entity.OwnedProduct;
import com.melsavia.ifiszki.api.AuthInterceptorSingleton;
import com.melsavia.ifiszki.api.StoreApiClient;

import java.util.ArrayList;
import java.util.List;

public final class MainScreenActivity_
		extends MainScreenActivity {

	/**
	 * Created with the no-argument Handler constructor while the activity instance is built, so it
	 * posts to the Looper of that thread; posted runnables run in the order they were posted.
	 */
	private Handler handler = new Handler();

	// Entry points for the posted runnables to reach the superclass implementations.
	static void invokeEnsureAccountEmail(MainScreenActivity_ activity) {
		// Goes through superEnsureAccountEmail, not ensureAccountEmail: the override in this class
		// would post a fresh runnable instead of doing the work, so calling it here would requeue
		// the same request again and again.
		activity.superEnsureAccountEmail();
	}

	static void invokeCallSuperActivityResult(MainScreenActivity_ activity, int requestCode, int resultCode, Intent data) {
		activity.superCallSuperActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The Double arguments are boxed and passed on as they are, so a null reaches the superclass
	 * unchanged.
	 */
	static void invokeUpdateDownloadProgress(MainScreenActivity_ activity, int progress, Double downloadedSize, Double fullSize) {
		activity.superUpdateDownloadProgress(progress, downloadedSize, fullSize);
	}

	static void invokeShowPurchaseError(MainScreenActivity_ activity, ProductDto product, int code) {
		activity.superShowPurchaseError(product, code);
	}

	/**
	 * The emailEntered callback is only passed through; this class never runs it itself.
	 */
	static void invokeShowEmailDialog(MainScreenActivity_ activity, Runnable emailEntered) {
		activity.superShowEmailDialog(emailEntered);
	}

	static void invokeRedeemCoupon(MainScreenActivity_ activity, String coupon, ProductDto dto, boolean notFromGooglePlay, String email) {
		activity.superRedeemCoupon(coupon, dto, notFromGooglePlay, email);
	}

	static void invokeDownloadPackage(MainScreenActivity_ activity, String url, String packageName) {
		activity.superDownloadPackage(url, packageName);
	}

	static void invokeLoadPackage(MainScreenActivity_ activity, String packageId, boolean moveMenu) {
		activity.superLoadPackage(packageId, moveMenu);
	}

	/**
	 * Takes a raw List, so element types are not checked here; the list object goes on exactly as
	 * received.
	 */
	static void invokeShowOwnedProducts(MainScreenActivity_ activity, List ownedProducts) {
		activity.superShowOwnedProducts(ownedProducts);
	}

	static void invokeUpdateProductAdapter(MainScreenActivity_ activity, List products, List owned) {
		activity.superUpdateProductAdapter(products, owned);
	}

	static void invokeStartDownload(MainScreenActivity_ activity, boolean updateMode, String url, String packageName) {
		activity.superStartDownload(updateMode, url, packageName);
	}

	static void invokeShowLoadError(MainScreenActivity_ activity) {
		activity.superShowLoadError();
	}

	static void invokeHandlePurchaseResult(MainScreenActivity_ activity, int requestCode, int resultCode, Intent data) {
		activity.superHandlePurchaseResult(requestCode, resultCode, data);
	}

	static void invokeFinishDownload(MainScreenActivity_ activity) {
		activity.superFinishDownload();
	}

	static void invokeShowPurchaseSuccess(MainScreenActivity_ activity) {
		activity.superShowPurchaseSuccess();
	}

	static void invokeSlideInPanel(MainScreenActivity_ activity) {
		activity.superSlideInPanel();
	}

	static void invokeRefreshFlashcardCount(MainScreenActivity_ activity) {
		activity.superRefreshFlashcardCount();
	}

	static void invokeLoadOwnedProducts(MainScreenActivity_ activity) {
		activity.superLoadOwnedProducts();
	}

	static void invokeDownloadProductList(MainScreenActivity_ activity) {
		activity.superDownloadProductList();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Every field here is assigned before super.onCreate runs at the end, so the superclass's
		// onCreate can already use inflater, apiClient and the configured client.
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		apiClient = new StoreApiClient();
		// Built with this activity as context; bindViews later casts this field back to
		// AuthInterceptorSingleton.
		authInterceptor = AuthInterceptorSingleton.getInstance(this);
		// setInterceptors gets a new list whose only entry is the auth interceptor.
		List<ClientHttpRequestInterceptor> interceptors = new ArrayList<>();
		interceptors.add(authInterceptor);
		apiClient.getClient().setInterceptors(interceptors);
		// Extra setup depends on the concrete type returned; a type that is neither factory gets
		// none. getRequestFactory() is called again for each check and cast, so it must keep returning
		// the same object.
		if (apiClient.getClient().getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
			SimpleClientHttpRequestFactory simpleRequestFactory = ((SimpleClientHttpRequestFactory)apiClient.getClient().getRequestFactory());
			// Both timeouts are 10000 ms, that is 10 seconds; the other factory branch sets the
			// same two values.
			simpleRequestFactory.setConnectTimeout(10000);
			simpleRequestFactory.setReadTimeout(10000);
		} else if (apiClient.getClient().getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
			HttpComponentsClientHttpRequestFactory httpComponentsRequestFactory = ((HttpComponentsClientHttpRequestFactory)apiClient.getClient().getRequestFactory());
			httpComponentsRequestFactory.setConnectTimeout(10000);
			httpComponentsRequestFactory.setReadTimeout(10000);
		}
		// Clearing before adding leaves exactly the form and JSON converters in this list, dropping
		// whatever it held before.
		apiClient.getClient().getMessageConverters().clear();
		// Form converter goes in first, so it precedes the Gson converter in the list's order.
		apiClient.getClient().getMessageConverters().add(new FormHttpMessageConverter());
		apiClient.getClient().getMessageConverters().add(new GsonHttpMessageConverter());
		// Called last, after client setup; if the superclass calls setContentView, the overrides
		// here run bindViews on that content.
		super.onCreate(savedInstanceState);
	}

	/**
	 * Looks up every view field from the current content; an id absent from that layout leaves its
	 * field null. The cast at the end throws ClassCastException if authInterceptor holds another
	 * type.
	 */
	private void bindViews() {
		// findViewById searches only the current content, and each cast throws ClassCastException
		// if the view under that id has another type.
		buyButton = ((Button)findViewById(com.melsavia.ifiszki.ResourceIds.buy_button));
		infoButton = ((Button)findViewById(com.melsavia.ifiszki.ResourceIds.info_button));
		// No cast: loadingView, spacer, slidingPanel, overlay and sidePanel accept any View type.
		loadingView = findViewById(com.melsavia.ifiszki.ResourceIds.loading_view);
		titleView = ((TextView)findViewById(com.melsavia.ifiszki.ResourceIds.title_view));
		hintText = ((TextView)findViewById(com.melsavia.ifiszki.ResourceIds.hint_text));
		spacer = findViewById(com.melsavia.ifiszki.ResourceIds.spacer);
		infoPanel = ((ViewGroup)findViewById(com.melsavia.ifiszki.ResourceIds.info_panel));
		subtitleView = ((TextView)findViewById(com.melsavia.ifiszki.ResourceIds.subtitle_view));
		menuButton = ((Button)findViewById(com.melsavia.ifiszki.ResourceIds.menu_button));
		downloadButton = ((Button)findViewById(com.melsavia.ifiszki.ResourceIds.download_button));
		productList = ((ListView)findViewById(com.melsavia.ifiszki.ResourceIds.product_list));
		actionButton = ((Button)findViewById(com.melsavia.ifiszki.ResourceIds.action_button));
		secondaryButton = ((Button)findViewById(com.melsavia.ifiszki.ResourceIds.secondary_button));
		slidingPanel = findViewById(com.melsavia.ifiszki.ResourceIds.sliding_panel);
		overlay = findViewById(com.melsavia.ifiszki.ResourceIds.overlay);
		arrowImage = ((ImageView)findViewById(com.melsavia.ifiszki.ResourceIds.arrow_image));
		menuList = ((ListView)findViewById(com.melsavia.ifiszki.ResourceIds.menu_list));
		extraButton = ((Button)findViewById(com.melsavia.ifiszki.ResourceIds.extra_button));
		logoImage = ((ImageView)findViewById(com.melsavia.ifiszki.ResourceIds.logo_image));
		infoText = ((TextView)findViewById(com.melsavia.ifiszki.ResourceIds.info_text));
		helpButton = ((Button)findViewById(com.melsavia.ifiszki.ResourceIds.help_button));
		backButton = ((Button)findViewById(com.melsavia.ifiszki.ResourceIds.back_button));
		sidePanel = findViewById(com.melsavia.ifiszki.ResourceIds.side_panel);
		((AuthInterceptorSingleton)authInterceptor).verifyContext();
	}

	@Override
	public final void setContentView(int layoutResID) {
		// The content is set first so bindViews looks views up in the new layout; in the other
		// order it would bind against the old content.
		super.setContentView(layoutResID);
		bindViews();
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		// Same order as the layout-id overload: attach the content, then rebind.
		super.setContentView(view, layoutParams);
		bindViews();
	}

	@Override
	public final void setContentView(View view) {
		// Same order again: attach, then rebind.
		super.setContentView(view);
		bindViews();
	}

	// Platforms before API level 5 do not call onBackPressed on their own.
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// A repeat count of 0 limits the call to the first event of a held key. The event still goes
		// to super afterwards, so both paths run.
		if ((com.googlecode.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) &&
				(keyCode == KeyEvent.KEYCODE_BACK) &&
				(keyEvent.getRepeatCount() == 0)) {
			onBackPressed();
		}
		// The boolean returned is super's; running onBackPressed does not change it.
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public final void updateDownloadProgress(final int progress, final Double downloadedSize, final Double fullSize) {
		// Arguments are captured in the runnable now; the superclass method runs later, when the
		// Handler's Looper reaches it.
		handler.post(new UpdateDownloadProgressOnUiThread(this, progress, downloadedSize, fullSize));
	}

	@Override
	public final void ensureAccountEmail() {
		handler.post(new EnsureAccountEmailOnUiThread(this));
	}

	@Override
	public final void showEmailDialog(final Runnable emailEntered) {
		handler.post(new ShowEmailDialogOnUiThread(this, emailEntered));
	}

	@Override
	public final void showLoadError() {
		handler.post(new ShowLoadErrorOnUiThread(this));
	}

	@Override
	public final void finishDownload() {
		handler.post(new FinishDownloadOnUiThread(this));
	}

	@Override
	public final void updateProductAdapter(final List<ProductDto> products, final List<OwnedProduct> owned) {
		// Both lists are held by reference in the runnable, so changes made to them before it runs
		// are what the superclass sees.
		handler.post(new UpdateProductAdapterOnUiThread(this, products, owned));
	}

	@Override
	public final void showPurchaseSuccess() {
		handler.post(new ShowPurchaseSuccessOnUiThread(this));
	}

	@Override
	public final void slideInPanel() {
		handler.post(new SlideInPanelOnUiThread(this));
	}

	@Override
	public final void showPurchaseError(final ProductDto product, final int code) {
		handler.post(new ShowPurchaseErrorOnUiThread(this, product, code));
	}

	@Override
	public final void refreshFlashcardCount() {
		handler.post(new RefreshFlashcardCountOnUiThread(this));
	}

	@Override
	public final void callSuperActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Deferred like the others, so the superclass receives the result only after this call has
		// returned.
		handler.post(new CallSuperActivityResultOnUiThread(this, requestCode, resultCode, data));
	}

	@Override
	public final void showOwnedProducts(final List<OwnedProduct> ownedProducts) {
		handler.post(new ShowOwnedProductsOnUiThread(this, ownedProducts));
	}

	@Override
	public final void startDownload(final boolean updateMode, final String url, final String packageName) {
		handler.post(new StartDownloadOnUiThread(this, updateMode, url, packageName));
	}

	@Override
	public final void redeemCoupon(final String coupon, final ProductDto dto, final boolean notFromGooglePlay, final String email) {
		// Runs the superclass method on BackgroundExecutor instead of the calling thread; returns
		// before the work starts or ends.
		com.googlecode.androidannotations.api.BackgroundExecutor.execute(new RedeemCouponInBackground(this, coupon, dto, notFromGooglePlay, email));
	}

	@Override
	public final void downloadPackage(final String url, final String packageName) {
		com.googlecode.androidannotations.api.BackgroundExecutor.execute(new DownloadPackageInBackground(this, url, packageName));
	}

	@Override
	public final void loadPackage(final String packageId, final boolean moveMenu) {
		com.googlecode.androidannotations.api.BackgroundExecutor.execute(new LoadPackageInBackground(this, packageId, moveMenu));
	}

	@Override
	public final void loadOwnedProducts() {
		com.googlecode.androidannotations.api.BackgroundExecutor.execute(new LoadOwnedProductsInBackground(this));
	}

	@Override
	public final void handlePurchaseResult(final int requestCode, final int resultCode, final Intent data) {
		// This goes to BackgroundExecutor while callSuperActivityResult goes to the Handler, so
		// the two run on different paths with no fixed order between them.
		com.googlecode.androidannotations.api.BackgroundExecutor.execute(new HandlePurchaseResultInBackground(this, requestCode, resultCode, data));
	}

	@Override
	public final void downloadProductList() {
		// Each call submits a new task; nothing here merges or cancels earlier ones.
		com.googlecode.androidannotations.api.BackgroundExecutor.execute(new DownloadProductListInBackground(this));
	}

	private void superEnsureAccountEmail() {
		// Private, so only the invoke entry points reach it; super runs the MainScreenActivity
		// body on whichever thread runs the runnable.
		super.ensureAccountEmail();
	}

	private void superCallSuperActivityResult(int requestCode, int resultCode, Intent data) {
		super.callSuperActivityResult(requestCode, resultCode, data);
	}

	private void superUpdateDownloadProgress(int progress, Double downloadedSize, Double fullSize) {
		super.updateDownloadProgress(progress, downloadedSize, fullSize);
	}

	private void superShowPurchaseError(ProductDto product, int code) {
		super.showPurchaseError(product, code);
	}

	private void superShowEmailDialog(Runnable emailEntered) {
		super.showEmailDialog(emailEntered);
	}

	private void superRedeemCoupon(String coupon, ProductDto dto, boolean notFromGooglePlay, String email) {
		super.redeemCoupon(coupon, dto, notFromGooglePlay, email);
	}

	private void superDownloadPackage(String url, String packageName) {
		super.downloadPackage(url, packageName);
	}

	private void superLoadPackage(String packageId, boolean moveMenu) {
		super.loadPackage(packageId, moveMenu);
	}

	private void superShowOwnedProducts(List ownedProducts) {
		super.showOwnedProducts(ownedProducts);
	}

	private void superUpdateProductAdapter(List products, List owned) {
		super.updateProductAdapter(products, owned);
	}

	private void superStartDownload(boolean updateMode, String url, String packageName) {
		super.startDownload(updateMode, url, packageName);
	}

	private void superShowLoadError() {
		super.showLoadError();
	}

	private void superHandlePurchaseResult(int requestCode, int resultCode, Intent data) {
		super.handlePurchaseResult(requestCode, resultCode, data);
	}

	private void superFinishDownload() {
		// Reached from FinishDownloadOnUiThread.run, so the superclass call happens on the
		// Handler's Looper thread.
		super.finishDownload();
	}

	private void superShowPurchaseSuccess() {
		super.showPurchaseSuccess();
	}

	private void superSlideInPanel() {
		super.slideInPanel();
	}

	private void superRefreshFlashcardCount() {
		super.refreshFlashcardCount();
	}

	private void superLoadOwnedProducts() {
		// Reached from LoadOwnedProductsInBackground.run, so the superclass call happens on a
		// BackgroundExecutor thread.
		super.loadOwnedProducts();
	}

	private void superDownloadProductList() {
		// Reached from DownloadProductListInBackground.run, likewise on a BackgroundExecutor
		// thread.
		super.downloadProductList();
	}

	/**
	 * Holds a context and an explicit Intent whose component is MainScreenActivity_.
	 */
	public static class IntentBuilder_ {

		private Context context;
		private final Intent intent;

		public IntentBuilder_(Context context) {
			this.context = context;
			// Targets this subclass, so a launch through this Intent goes through its onCreate
			// setup rather than the superclass alone.
			intent = new Intent(context, MainScreenActivity_.class);
		}

	}

}
