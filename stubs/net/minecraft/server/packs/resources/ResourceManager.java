// Stand-in for Minecraft's resource and data pack reading: JSON files under assets/ or data/ on the class path.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    private ResourceManager() {
    }

    /** Every {@code <root>/<namespace>/<folder>/<path>.json}, keyed by namespace and path, in class path order. */
    public static Map<ResourceLocation, JsonObject> list(String root, String folder) {
        Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(root))) {
                // Only directory class path roots are listed and resources inside jar files are
                // skipped, unlike the game, which reads packs from jars too.
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                Path base = Paths.get(url.toURI());
                try (Stream<Path> namespaces = Files.list(base)) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) {
                            continue;
                        }
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                                String path = dir.relativize(file).toString().replace('\\', '/');
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    found.put(new ResourceLocation(ns.getFileName().toString(), path.substring(0, path.length() - 5)),
                                            JsonParser.parseReader(reader).getAsJsonObject());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read " + root + "/*/" + folder, e);
        }
        return found;
    }

    /** Same as list, but each file of the same id across the class path, for merging tags. */
    public static List<JsonObject> all(String root, String folder, ResourceLocation id) {
        List<JsonObject> out = new java.util.ArrayList<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(root + "/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + ".json"))) {
                try (Reader reader = new java.io.InputStreamReader(url.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                    out.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
