/*
 * ORMLite DAO type for Flashcard rows keyed by Long ids.
 */
package com.melsavia.ifiszki.dao;

import com.j256.ormlite.dao.Dao;
import com.melsavia.ifiszki.entity.Flashcard;

public interface FlashcardDao extends Dao<Flashcard,Long>{
}
