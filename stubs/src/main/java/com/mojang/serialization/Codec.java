package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Stand-in for DataFixerUpper's Codec: reads a value from the JSON of an advancement criterion. */
public interface Codec<A> {
    A decode(JsonElement json);

    static <A> Codec<A> unit(A value) {
        return json -> value;
    }
}
