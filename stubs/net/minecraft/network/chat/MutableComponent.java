// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (text, or a key resolved through Language).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // The format is dropped; Minecraft's applies it to this component's style.
        return this;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        if (text != null) {
            return text;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        String pattern = Language.getInstance().getOrDefault(key);
        return shown.length == 0 ? pattern : String.format(pattern, shown);
    }

    @Override
    public String toString() {
        return getString();
    }
}
