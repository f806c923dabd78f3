/*
 * Backs the product list: owned products are turned into entries, merged with incoming ones
 * without duplicates, sorted by ProductDto.Comparator, and split by header entries marked as
 * sections. It overrides getItems, createHolder and bindHolder of its base class, so each row's
 * views are looked up once into a ViewHolder and then filled per item. Rows are restyled for
 * header or product on every bind, and the first button forwards a tap to the list's own item
 * click.
 */
package com.melsavia.ifiszki.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.android.ui.adapter.base.ViewHolderAdapter;
import com.melsavia.ifiszki.ColorIds;
import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.ViewIds;
import com.melsavia.ifiszki.activity.main.MainScreenActivity;
import com.melsavia.ifiszki.dto.ProductDto;
import com.melsavia.ifiszki.entity.OwnedProduct;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProductAdapter extends ViewHolderAdapter {

	private static final Logger logger = LoggerFactory.getLogger(ProductAdapter.class);

	/**
	 * Headers live in this list as ProductDto entries with isSection set, so positions passed to
	 * bindHolder count them.
	 */
	private List<ProductDto> products = new LinkedList<ProductDto>();

	private List<OwnedProduct> ownedProducts = new LinkedList<OwnedProduct>();

	MainScreenActivity activity;

	private int placeholderResId;

	public ProductAdapter(MainScreenActivity activity,
			List<OwnedProduct> ownedProducts, int placeholder) {
		super(activity, LayoutIds.productItem);
		this.activity = activity;
		this.placeholderResId = placeholder;
		this.ownedProducts = ownedProducts;

		addOwnedProducts();

		Collections.sort(products, ProductDto.Comparator);

		addSectionHeaders();
	}
	
	/**
	 * Only stores the list; it takes effect at the next replaceProducts, which rebuilds from it.
	 */
	public final void setOwnedProducts(List<OwnedProduct> ownedProducts) {
		this.ownedProducts = ownedProducts;
	}

	@Override
	protected final List<ProductDto> getItems() {
		return products;
	}

	public final void replaceProducts(List<ProductDto> incomingProducts) {

		products.clear();

		// Owned entries go in first, so an incoming product equal to an owned one under
		// ProductDto's equals is skipped and the owned copy is kept.
		addOwnedProducts();

		for (ProductDto incomingProduct : incomingProducts)
			if (!products.contains(incomingProduct))
				products.add(incomingProduct);

		Collections.sort(products, ProductDto.Comparator);

		addSectionHeaders();

	}

	private void addSectionHeaders() {

		// Run after sorting because header places depend on order: sorted [A1, A2, B1] becomes [A
		// header, A1, A2, other header, B1]. If no product has a level outside the A group, only
		// the first header is added; a null level never triggers the second.
		products.add(0, new ProductDto(activity.getString(
				StringIds.levelASectionHeader), true));

		// the second header goes before the first product whose level is not an "A" level
		for (int i = 1; i < products.size(); i++) {
			if (products.get(i).level != null
					&& !products.get(i).level.contains("A")) {
				products.add(i, new ProductDto(activity.getString(
				StringIds.otherLevelsSectionHeader), true));
				// Ends the loop after one insertion so only one second header is added.
				i = products.size();
			}
		}

	}

	private void addOwnedProducts() {

		for (OwnedProduct ownedProduct : this.ownedProducts) {

			ProductDto dto = new ProductDto();
			dto.name = ownedProduct.productName;
			dto.owned = true;
			dto.id = ownedProduct.productId;
			dto.description = ownedProduct.productDescription;
			dto.level = ownedProduct.level;

			products.add(dto);
		}

	}

	@Override
	protected final Object createHolder(View view) {

		ViewHolder holder = new ViewHolder();

		holder.titleView = (TextView) view.findViewById(ViewIds.productTitle);
		holder.subtitleView = (TextView) view.findViewById(ViewIds.productSubtitle);

		holder.detailView = (TextView) view.findViewById(ViewIds.productDetail);

		holder.firstButton = (Button) view.findViewById(ViewIds.productFirstButton);
		// Buttons are made unfocusable so the row itself can still receive list item clicks.
		holder.firstButton.setFocusable(false);
		holder.secondButton = (Button) view.findViewById(ViewIds.productSecondButton);
		holder.secondButton.setFocusable(false);

		holder.imageView = (ImageView) view.findViewById(ViewIds.productImage);
		holder.imageView.setImageResource(placeholderResId);

		return holder;

	}

	@Override
	protected final void bindHolder(Object viewHolder, Object item, int position) {

		ViewHolder holder = (ViewHolder) viewHolder;
		ProductDto productDto = (ProductDto) item;

		// Every property changed for a header is reset in the product branch, because a recycled
		// row may switch between the two kinds.
		if (productDto.isSection) {
			holder.titleView.setText(productDto.name);
			holder.titleView.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			holder.titleView.setTextSize(16f);
			holder.titleView.setTextColor(activity.getResources().getColor(
					ColorIds.blue));
			holder.subtitleView.setVisibility(View.GONE);
			holder.detailView.setVisibility(View.GONE);
			holder.firstButton.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			holder.secondButton.setVisibility(View.GONE);
		} else {
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
			holder.titleView.setTextColor(activity.getResources().getColor(
					ColorIds.white));
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.titleView.setGravity(Gravity.LEFT);
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.VISIBLE);

			holder.titleView.setText(productDto.name);

			holder.subtitleView
					.setVisibility(productDto.price != null ? View.VISIBLE
							: View.GONE);
			holder.subtitleView.setText(productDto.price != null ? productDto.price
					: "");

			holder.detailView
					.setVisibility(productDto.level != null ? View.VISIBLE : View.GONE);
			holder.detailView.setText(productDto.level != null ? productDto.level : "");

			// Owned products get the plain list selector on the first button, others the buy
			// selector.
			if (productDto.owned)
				holder.firstButton.setBackgroundResource(DrawableIds.selector_listelement);
			else
				holder.firstButton.setBackgroundResource(DrawableIds.selector_buy);

			holder.firstButton
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public final void onClick(View v) {
							// Passes the tap on as a list item click with position used as both
							// position and id, so the list's item click listener handles it;
							// getView(position, null, null) builds a fresh row view just for the
							// call.
							ListView itemListView = (ListView) ProductAdapter.this.activity
									.findViewById(ViewIds.productList);
							ListAdapter adapter = itemListView
									.getAdapter();
							itemListView
									.performItemClick(
											adapter.getView(position, null,
													null), position, position);
						}
					});

			holder.secondButton
					.setOnClickListener(new ButtonClickListener(this, position));

		}

	}

}
