// Stand-in for Minecraft 1.20.1: chat text; translatable text resolves through the en_us lang files on the classpath.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); } // literal

    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); } // translatable

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); } // translatable with args
}
