/*
 * ORMLite DAO type for OwnedProduct rows keyed by Long ids.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.Dao;
import com.melsavia.ifiszki.entity.OwnedProduct;

public interface OwnedProductDao extends Dao<OwnedProduct,Long> {
}
