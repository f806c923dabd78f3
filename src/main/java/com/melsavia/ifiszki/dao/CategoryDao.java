/*
 * ORMLite DAO type for Category rows keyed by Long ids.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.Dao;
import com.melsavia.ifiszki.entity.Category;

public interface CategoryDao extends Dao<Category,Long>{
}
