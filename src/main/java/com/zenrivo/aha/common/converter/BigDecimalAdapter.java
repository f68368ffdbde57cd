/*
 * Moshi adapter that writes a BigDecimal as a JSON number and reads it back from the token's text,
 * keeping every digit.
 */
package com.zenrivo.aha.common.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * BigDecimal as a JSON number, read without going through double.
 */
public class BigDecimalAdapter {

    @ToJson
    public void toJson(JsonWriter writer, BigDecimal value) throws IOException {
        writer.value(value);
    }

    @FromJson
    public BigDecimal fromJson(JsonReader reader) throws IOException {
        // nextString also accepts a numeric token and returns its literal text, so digits are not
        // rounded.
        return new BigDecimal(reader.nextString());
    }
}
