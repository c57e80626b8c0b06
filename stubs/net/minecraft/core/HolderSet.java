// Stand-in for Minecraft's net.minecraft.core.HolderSet (a direct list of holders).
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public class HolderSet<T> {
    private final List<Holder<T>> contents;

    public HolderSet(List<Holder<T>> contents) {
        this.contents = List.copyOf(contents);
    }

    public int size() {
        return contents.size();
    }

    public Stream<Holder<T>> stream() {
        return contents.stream();
    }
}
