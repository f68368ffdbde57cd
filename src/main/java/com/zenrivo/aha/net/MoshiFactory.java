/*
 * Builds a Moshi instance with the app's date, Void and BigDecimal adapters registered, so JSON
 * parsing uses these conversions for those types.
 */
package com.zenrivo.aha.net;

import com.squareup.moshi.Moshi;
import com.zenrivo.aha.common.converter.BigDecimalAdapter;
import com.zenrivo.aha.common.converter.DateJsonAdapter;
import com.zenrivo.aha.common.converter.VoidJsonAdapter;

public class MoshiFactory {

    public static Moshi create() {
        return new Moshi.Builder()
                .add(new DateJsonAdapter())
                .add(new VoidJsonAdapter())
                .add(new BigDecimalAdapter())
                .build();
    }

}
