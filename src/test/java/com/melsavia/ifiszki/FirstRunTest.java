package com.melsavia.ifiszki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;

import com.melsavia.ifiszki.dao.OwnedProductDao;
import com.melsavia.ifiszki.entity.OwnedProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void firstRunSeedsTheConfiguredProductsAndALaterRunRefreshesThem() throws Exception {
        IFiszkiApplication app = (IFiszkiApplication) RuntimeEnvironment.getApplication();
        app.b();
        app.c();
        app.a();

        OwnedProductDao dao = RoboGuice.getInjector(app).getInstance(OwnedProductDao.class);
        List<OwnedProduct> products = dao.queryForAll();
        assertEquals(2, products.size());
        OwnedProduct first = products.get(0);
        assertEquals(app.getString(R.string.firstProductId), first.productId);
        assertEquals(app.getString(R.string.firstProductName), first.productName);
        assertEquals(app.getString(R.string.firstProductUrl), first.url);
        assertEquals(app.getString(R.string.firstProductLevel), first.level);
        assertEquals(Integer.valueOf(1), first.quantity);
        assertFalse(first.downloaded);
        assertEquals(app.getString(R.string.secondProductLevel), products.get(1).level);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("enters", 0));

        OwnedProduct second = products.get(1);
        second.productName = "Old name";
        dao.update(second);
        app.d();

        assertEquals(app.getString(R.string.secondProductName), dao.queryForId(second.id).productName);
        assertEquals(2, dao.queryForAll().size());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("enters", 0));
    }
}
