/*
 * Guice module for this app variant: it keeps every binding of IFiszkiApplicationModule and adds
 * that PurchaseInfo resolves to GermanConfig.
 */
package com.melsavia.ifiszki.german;

import android.content.Context;

import com.melsavia.ifiszki.IFiszkiApplicationModule;
import com.melsavia.ifiszki.german.config.GermanConfig;
import com.melsavia.ifiszki.util.splash.PurchaseInfo;

public class ApplicationModule extends IFiszkiApplicationModule {

    public ApplicationModule(Context context) {
        super(context);
    }

    @Override
    protected void configure() {
        super.configure();

        bind(PurchaseInfo.class).to(GermanConfig.class);
    }
}
