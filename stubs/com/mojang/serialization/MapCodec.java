// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: decodes fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface MapCodec<A> {
    DataResult<A> decode(JsonObject o);

    // Any failure (absent or malformed) gives the value.
    default MapCodec<A> orElse(A value) {
        return o -> {
            DataResult<A> r = decode(o);
            return r.error().isPresent() ? DataResult.success(value) : r;
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }

    default Codec<A> codec() {
        return json -> json.isJsonObject() ? decode(json.getAsJsonObject()) : DataResult.error("Not a JSON object: " + json);
    }
}
