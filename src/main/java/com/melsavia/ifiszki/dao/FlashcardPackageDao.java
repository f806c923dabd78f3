/*
 * ORMLite DAO type for FlashcardPackage rows keyed by Long ids.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.Dao;
import com.melsavia.ifiszki.entity.FlashcardPackage;

public interface FlashcardPackageDao extends Dao<FlashcardPackage,Long> {
}
