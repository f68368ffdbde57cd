package com.zenrivo.aha.common.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

/**
 * Void results: whatever the server sends is skipped, null is written.
 */
public class VoidJsonAdapter {

    @ToJson
    public void toJson(JsonWriter writer, Void value) throws IOException {
        writer.nullValue();
    }

    @FromJson
    public Void fromJson(JsonReader reader) throws IOException {
        reader.skipValue();
        return null;
    }
}
