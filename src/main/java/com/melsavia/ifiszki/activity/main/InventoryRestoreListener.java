/*
 * Reconciles the local owned-product table with the store inventory after the billing query. It
 * loads every stored row and leaves out of the comparison the free products listed by appInfo. It
 * then walks the store's owned SKUs: a match still in the purchased state is kept and dropped from
 * both working lists, while a match in any other state has its database rows deleted. Purchased
 * SKUs left over are inserted as new rows. Finally the product list is reloaded and the
 * IAB-initialized flag is stored.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.SharedPreferences;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.melsavia.ifiszki.entity.OwnedProduct;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.billing.ErrorInfo;
import com.melsavia.ifiszki.util.billing.Inventory;
import com.melsavia.ifiszki.util.billing.Purchase;
import com.melsavia.ifiszki.util.billing.RestoreListener;
import com.melsavia.ifiszki.util.billing.TransactionState;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class InventoryRestoreListener implements RestoreListener {

    final MainScreenActivity activity;

    InventoryRestoreListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryInventoryFinished(final ErrorInfo errorInfo, final Inventory inventory) {
        MainScreenActivity.logger.debug("Query inventory finished.");
        // Stops when the billing helper has been cleared, so no database work happens without it.
        if (activity.billingHelper == null) {
            MainScreenActivity.logger.debug("Error querying: BillingHelper is null");
            return;
        }
        // A null errorInfo also counts as failure; the log then prints null.
        if (errorInfo == null || errorInfo.isFailure()) {
            MainScreenActivity.logger.debug("Failed to query inventory: " + errorInfo);
            return;
        }
        if (inventory == null) {
            MainScreenActivity.logger.debug("Error querying: Inventory is null");
            return;
        }
        MainScreenActivity.logger.debug("Query inventory was successful.");
        final List<OwnedProduct> list = new ArrayList<OwnedProduct>();
        try {
            // If this query fails, the list stays empty and reconciliation goes on. Every
            // purchased store SKU then takes the insert path below.
            list.addAll(activity.ownedProductDao.queryForAll());
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        // free products are left out of the comparison with the store
        for (final OwnedProduct freeProduct : activity.appInfo.getOwnedProducts()) {
            for (final OwnedProduct ownedProduct : list) {
                if (ownedProduct.productId.equals(freeProduct.productId)) {
                    // Only the first row with a free product's ID is removed. The break is
                    // required, because removing inside a for-each and then continuing would throw
                    // ConcurrentModificationException.
                    list.remove(ownedProduct);
                    break;
                }
            }
        }
        MainScreenActivity.logger.debug("OwnedProducts (without free ones):");
        for (final OwnedProduct ownedProduct : list) {
            MainScreenActivity.logger.debug(ownedProduct.productId);
        }
        // These SKUs double as the work list: matched purchased ones are removed below, and
        // whatever remains is treated as bought but not recorded.
        final List<String> allOwnedSkus = inventory.getAllOwnedSkus();
        MainScreenActivity.logger.debug("IAB owned item: " + allOwnedSkus);
        final Iterator<String> skuIterator = allOwnedSkus.iterator();
        while (skuIterator.hasNext()) {
            final String sku = skuIterator.next();
            // Explicit iterators are used so that both lists can be shrunk while looping. The
            // comparison ignores case.
            final Iterator<OwnedProduct> productIterator = list.iterator();
            while (productIterator.hasNext()) {
                final OwnedProduct element = productIterator.next();
                if (element.productId.equalsIgnoreCase(sku)) {
                    // Example: SKU deck_a matches row DECK_A. If the store state is PURCHASED,
                    // both are dropped from the lists and the row stays in the database. Any other
                    // state deletes every row with that product_id but leaves the SKU in the list.
                    if (TransactionState.fromString(inventory.getPurchase(sku).getPurchaseState()).equals(TransactionState.PURCHASED)) {
                        MainScreenActivity.logger.debug("SKIPPING:" + element.productId + ". Product already purchased in IAB cache matches in database.");
                        productIterator.remove();
                        skuIterator.remove();
                        break;
                    }
                    MainScreenActivity.logger.debug("REFUNDED: " + element.productId + ". Products in database that have been refunded or canceled in in-app billing.");
                    final DeleteBuilder<OwnedProduct, Long> deleteBuilder = activity.ownedProductDao.deleteBuilder();
                    try {
                        deleteBuilder.where().eq("product_id", element.productId);
                        deleteBuilder.delete();
                        MainScreenActivity.logger.debug("DELETED: " + element.productId + ".");
                        break;
                    }
                    catch (SQLException ex) {
                        MainScreenActivity.logger.debug("Failed to delete: " + element.productId + ".");
                        ex.printStackTrace();
                        // A failed delete is only logged; the row stays in place and the scan
                        // moves to the next SKU, just as after a successful delete.
                        break;
                    }
                }
            }
        }
        // Non-purchased SKUs are still in the list here, but the state check below filters them
        // out, so only purchased ones are inserted.
        if (!allOwnedSkus.isEmpty()) {
            MainScreenActivity.logger.debug("Found products bought, but not in database.");
            for (final String sku : allOwnedSkus) {
                final Purchase purchase = inventory.getPurchase(sku);
                if (TransactionState.fromString(inventory.getPurchase(sku).getPurchaseState()).equals(TransactionState.PURCHASED)) {
                    final OwnedProduct ownedProduct = new OwnedProduct();
                    ownedProduct.productId = sku;
                    // Rows restored this way always get quantity 1, with the download URL taken
                    // from the store purchase.
                    ownedProduct.quantity = 1;
                    ownedProduct.url = purchase.getUrl();
                    try {
                        activity.ownedProductDao.create(ownedProduct);
                        MainScreenActivity.logger.debug("ADDED: " + sku);
                    }
                    catch (SQLException ex) {
                        ex.printStackTrace();
                        MainScreenActivity.logger.debug("Failed to add: " + sku);
                    }
                }
            }
        }
        MainScreenActivity.logger.debug("Initial inventory query finished; enabling main UI.");
        // This runs even when some inserts or deletes failed, since those errors are only logged.
        activity.downloadProductList();
        final SharedPreferences.Editor edit = activity.prefs.edit();
        // The flag is set only when this point is reached. The early returns above leave it
        // unchanged.
        edit.putBoolean(AppConstants.IAB_TABLE_INITIALIZED_KEY, true);
        edit.commit();
    }

}
