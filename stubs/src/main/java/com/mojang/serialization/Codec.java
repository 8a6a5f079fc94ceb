package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Stand-in for DataFixerUpper's Codec. */
public interface Codec<A> {
    /**
     * DataFixerUpper's decode takes DynamicOps and an input and returns a DataResult, not the
     * value.
     */
    A decode(JsonElement json);

    static <A> Codec<A> unit(A value) {
        return json -> value;
    }
}
