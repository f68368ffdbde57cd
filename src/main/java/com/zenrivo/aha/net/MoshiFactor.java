package com.zenrivo.aha.net;

import com.c.a.r;
import com.zenrivo.aha.common.converter.BigDecimalAdapter;
import com.zenrivo.aha.common.converter.DateJsonAdapter;
import com.zenrivo.aha.common.converter.VoidJsonAdapter;

public class MoshiFactor {

    /**
     * Every call builds and returns a new instance with the same three adapters; nothing is
     * cached.
     */
    public static r create() {
        return new r.a_2()
                .a(new DateJsonAdapter())
                .a(new VoidJsonAdapter())
                .a(new BigDecimalAdapter())
                .a();
    }

}
