// Stand-in for Minecraft's net.minecraft.locale.Language: en_us strings from lang/en_us.json files on the class path.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.server.packs.resources.ResourceManager;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (Map.Entry<net.minecraft.resources.ResourceLocation, JsonObject> file : ResourceManager.list("assets", "lang").entrySet()) {
                if (file.getKey().m_135815_().equals("en_us")) {
                    for (Map.Entry<String, JsonElement> entry : file.getValue().entrySet()) {
                        instance.strings.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
