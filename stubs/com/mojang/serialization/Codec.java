// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (decodes Gson JSON only).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean);
    /**
     * A fractional number such as 1.5 is an error here, whereas DataFixerUpper's INT reads any
     * number and truncates it with Number.intValue.
     */
    Codec<Integer> INT = primitive("int", p -> p.isNumber() && p.getAsDouble() == p.getAsInt(), JsonPrimitive::getAsInt);
    Codec<Float> FLOAT = primitive("float", JsonPrimitive::isNumber, JsonPrimitive::getAsFloat);
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString);

    DataResult<A> parse(JsonElement json);

    private static <T> Codec<T> primitive(String what, Predicate<JsonPrimitive> is, Function<JsonPrimitive, T> get) {
        return json -> json.isJsonPrimitive() && is.test(json.getAsJsonPrimitive())
                ? DataResult.success(get.apply(json.getAsJsonPrimitive())) : DataResult.error("Expected " + what + ": " + json);
    }

    // The reverse functions serve encoding, which the stand-in leaves out.
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return json -> parse(json).map(to);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return json -> parse(json).flatMap(to);
    }

    default Codec<List<A>> listOf() {
        return json -> {
            if (!json.isJsonArray()) return DataResult.error("Not a list: " + json);
            List<A> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) {
                DataResult<A> r = parse(e);
                if (r.error().isPresent()) return DataResult.error(r.error().get());
                list.add(r.getOrThrow());
            }
            return DataResult.success(list);
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return o -> o.has(name) ? parse(o.get(name)) : DataResult.error("No key " + name + " in " + o);
    }

    // Absent: the default; present but malformed: an error.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return o -> o.has(name) ? parse(o.get(name)) : DataResult.success(defaultValue);
    }
}
